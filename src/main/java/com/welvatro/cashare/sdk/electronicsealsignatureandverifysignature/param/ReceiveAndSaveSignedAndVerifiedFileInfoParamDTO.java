/*
 * Records the outcome of a file signing run as twelve plain fields: a trading system code, a
 * status string, three page and seal counts, four identifiers of the machine used, the file's hash
 * before and after signing, and the completion time. It is a mutable bean with one getter and
 * setter per field and no other logic. Any check on how the values fit together must therefore
 * happen where the object is filled or read.
 */
package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param;

/**
 * ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO
 */
public class ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO {
    private String tradingSystemCode;// ("交易系统编码") String
    /**
     * Typed as a String rather than an enum or boolean, so this class does not limit the success
     * or failure value to a fixed set.
     */
    private String fileSignatureStatus;// ("文件签名状态(成功/失败)") String
    /**
     * The three counts are boxed Integers, so each is null until set; auto-unboxing a null one, as
     * in int n = getFileTotalPages(), throws a NullPointerException.
     */
    private Integer fileTotalPages;// ("文件总页数") Integer
    private Integer fileSealCount;// ("文件已盖章数") Integer
    /**
     * Nothing here keeps fileCurrentSealCount at or below fileSealCount, or ties either count to
     * fileTotalPages.
     */
    private Integer fileCurrentSealCount;// ("文件当前盖章数") Integer
    private String ipAddress;// ("IP地址") String
    private String macAddress;// ("Mac地址") String
    private String cpuSN;// ("CPU标识") String
    private String hardDiskSN;// ("硬盘标识") String
    /**
     * Both hashes are plain text, so neither their length nor their format is checked.
     */
    private String awaitingSignatureFileHash;// ("待签文件Hash摘要值") String
    private String signatureFileHash;// ("签章后文件Hash摘要值") String
    /**
     * The completion time is held as a String, so no date format is enforced or parsed here.
     */
    private String completedSignatureTime;// ("完成签名时间") String

    public String getTradingSystemCode() {
        return tradingSystemCode;
    }

    public void setTradingSystemCode(String tradingSystemCode) {
        this.tradingSystemCode = tradingSystemCode;
    }

    public String getFileSignatureStatus() {
        return fileSignatureStatus;
    }

    public void setFileSignatureStatus(String fileSignatureStatus) {
        this.fileSignatureStatus = fileSignatureStatus;
    }

    public Integer getFileTotalPages() {
        return fileTotalPages;
    }

    public void setFileTotalPages(Integer fileTotalPages) {
        this.fileTotalPages = fileTotalPages;
    }

    public Integer getFileSealCount() {
        return fileSealCount;
    }

    public void setFileSealCount(Integer fileSealCount) {
        this.fileSealCount = fileSealCount;
    }

    public Integer getFileCurrentSealCount() {
        return fileCurrentSealCount;
    }

    public void setFileCurrentSealCount(Integer fileCurrentSealCount) {
        this.fileCurrentSealCount = fileCurrentSealCount;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getCpuSN() {
        return cpuSN;
    }

    public void setCpuSN(String cpuSN) {
        this.cpuSN = cpuSN;
    }

    public String getHardDiskSN() {
        return hardDiskSN;
    }

    public void setHardDiskSN(String hardDiskSN) {
        this.hardDiskSN = hardDiskSN;
    }

    public String getAwaitingSignatureFileHash() {
        return awaitingSignatureFileHash;
    }

    public void setAwaitingSignatureFileHash(String awaitingSignatureFileHash) {
        this.awaitingSignatureFileHash = awaitingSignatureFileHash;
    }

    public String getSignatureFileHash() {
        return signatureFileHash;
    }

    public void setSignatureFileHash(String signatureFileHash) {
        this.signatureFileHash = signatureFileHash;
    }

    public String getCompletedSignatureTime() {
        return completedSignatureTime;
    }

    public void setCompletedSignatureTime(String completedSignatureTime) {
        this.completedSignatureTime = completedSignatureTime;
    }

}

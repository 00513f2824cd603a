/*
 * Describes one signing request in full. It holds the type and location of the file to sign, where
 * the sealed result is saved, the seal to apply and how to position it, the signer's
 * CommitSignInfoDTO and the SDK initialization properties. validate turns a JSON string into an
 * instance and runs the bean validator on it and on the nested signing info. That call is where
 * the @NotBlank and @NotNull rules declared on the fields take effect. The remaining members are
 * plain accessors plus equals, hashCode and toString over all sixteen fields.
 */
package com.velvivan.modules.electronicSealSignature.param;

import com.alibaba.fastjson.JSON;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.valid.BeanValidator;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 签名  接口参数
 */
public class StartSignDTO {

    /**
     * 文件类型
     */
    @NotBlank(message = "文件类型不能为空")
    private String awaitingSignatureFileType;

    /**
     * 待签文件存储路径
     */
    @NotBlank(message = "本地文件地址不能为空")
    private String localFilePath;

    /**
     * 本地文件名
     */
    @NotBlank(message = "文件名称不能为空")
    private String fileName;

    /**
     * 签章后文件的保存路径
     */
    @NotBlank(message = "签章后文件的保存路径不能为空")
    private String signatureFileSaveFilePath;

    /**
     * 签章后文件的保存文件名称
     */
    @NotBlank(message = "签章后文件的保存文件名称不能为空")
    private String signatureFileSaveFileName;

    /**
     * 签署信息
     */
    @NotNull(message = "签署信息不能为空")
    private CommitSignInfoDTO signatureInfo;

    /**
     * 二维码唯一标识
     */
    private String pid;

    /**
     * 定位模式
     */
    @NotBlank(message = "定位模式不能为空")
    private String positionType;

    /**
     * 文件id
     */
    private String fileId;

    /**
     * 印章id
     */
    @NotBlank(message = "印章id不能为空")
    private String sealSn;


    /**
     *
     * 四要素
     */
    @NotBlank(message = "二维码唯一标识不能为空")
    private String tid;


    /**
     * 印章类型
     */
    @NotBlank(message = "印章类型不能为空")
    private String sealType;

    /**
     * 是否连续签章
     */
    @NotBlank(message = "是否连续签章不能为空")
    private String signContinued;

    /**
     *
     * 图片最大高度
     */
    private float sealImgMaxValue;

    /**
     * 关键字
     */
    private String signatureKeyWord;

    /**
     * sdk初始化参数
     */
    @NotNull(message = "初始化CA信息不能为空")
    private CebsSdkProperties cebsSdkProperties;

    /**
     * Parses businessData and then validates it in two steps: first the DTO's own field
     * constraints, then the nested signatureInfo. A key with no matching property is ignored by
     * fastjson, and a property missing from the JSON keeps its default, which is null for objects
     * and 0.0f for sealImgMaxValue.
     */
    public static StartSignDTO validate(String businessData) {
        StartSignDTO dto = JSON.parseObject(businessData, StartSignDTO.class);
        // 基本属性校验
        BeanValidator.validateReturnException(dto);
        // Only signatureInfo is passed to the validator as a nested object. For cebsSdkProperties,
        // the @NotNull on the DTO checks only that it is present; its own fields are not passed to
        // the validator by this method.
        BeanValidator.validateReturnException(dto.getSignatureInfo());
        return dto;
    }
    public String getAwaitingSignatureFileType() {
        return this.awaitingSignatureFileType;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getSignatureFileSaveFilePath() {
        return this.signatureFileSaveFilePath;
    }

    public String getSignatureFileSaveFileName() {
        return this.signatureFileSaveFileName;
    }

    /**
     * Returns the nested signing info by reference, so edits made through it change this request.
     */
    public CommitSignInfoDTO getSignatureInfo() {
        return this.signatureInfo;
    }

    /**
     * pid and fileId carry no constraint, so either may be null even after validate has run.
     */
    public String getPid() {
        return this.pid;
    }

    public String getPositionType() {
        return this.positionType;
    }

    public String getFileId() {
        return this.fileId;
    }

    public String getSealSn() {
        return this.sealSn;
    }

    public String getTid() {
        return this.tid;
    }

    public String getSealType() {
        return this.sealType;
    }

    public String getSignContinued() {
        return this.signContinued;
    }

    /**
     * A primitive float cannot be null, so an unset value reads as 0.0f, and callers cannot tell
     * an explicit zero from an absent one.
     */
    public float getSealImgMaxValue() {
        return this.sealImgMaxValue;
    }

    /**
     * The keyword carries no constraint, so it may be null even after validate has run.
     */
    public String getSignatureKeyWord() {
        return this.signatureKeyWord;
    }

    /**
     * Returns the SDK properties by reference; only their presence, not their contents, is checked
     * by validate.
     */
    public CebsSdkProperties getCebsSdkProperties() {
        return this.cebsSdkProperties;
    }

    public void setAwaitingSignatureFileType(final String awaitingSignatureFileType) {
        this.awaitingSignatureFileType = awaitingSignatureFileType;
    }

    public void setLocalFilePath(final String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setSignatureFileSaveFilePath(final String signatureFileSaveFilePath) {
        this.signatureFileSaveFilePath = signatureFileSaveFilePath;
    }

    public void setSignatureFileSaveFileName(final String signatureFileSaveFileName) {
        this.signatureFileSaveFileName = signatureFileSaveFileName;
    }

    public void setSignatureInfo(final CommitSignInfoDTO signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public void setPositionType(final String positionType) {
        this.positionType = positionType;
    }

    public void setFileId(final String fileId) {
        this.fileId = fileId;
    }

    public void setSealSn(final String sealSn) {
        this.sealSn = sealSn;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setSealType(final String sealType) {
        this.sealType = sealType;
    }

    public void setSignContinued(final String signContinued) {
        this.signContinued = signContinued;
    }

    /**
     * Any float is accepted, including negative values and NaN, since this class places no bound
     * on the value.
     */
    public void setSealImgMaxValue(final float sealImgMaxValue) {
        this.sealImgMaxValue = sealImgMaxValue;
    }

    public void setSignatureKeyWord(final String signatureKeyWord) {
        this.signatureKeyWord = signatureKeyWord;
    }

    public void setCebsSdkProperties(final CebsSdkProperties cebsSdkProperties) {
        this.cebsSdkProperties = cebsSdkProperties;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StartSignDTO)) return false;
        final StartSignDTO other = (StartSignDTO) o;
        // canEqual is asked of the other object so that a subclass overriding it can refuse
        // equality in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // The float is compared first and with Float.compare rather than ==. As a result, NaN
        // equals NaN while 0.0f and -0.0f differ, which matches the bit-based hash below.
        if (Float.compare(this.getSealImgMaxValue(), other.getSealImgMaxValue()) != 0) return false;
        final Object this$awaitingSignatureFileType = this.getAwaitingSignatureFileType();
        final Object other$awaitingSignatureFileType = other.getAwaitingSignatureFileType();
        // Each reference field is compared null-safely: two nulls match, while a null against a
        // non-null does not. The method returns at the first field that differs.
        if (this$awaitingSignatureFileType == null ? other$awaitingSignatureFileType != null : !this$awaitingSignatureFileType.equals(other$awaitingSignatureFileType))
            return false;
        final Object this$localFilePath = this.getLocalFilePath();
        final Object other$localFilePath = other.getLocalFilePath();
        if (this$localFilePath == null ? other$localFilePath != null : !this$localFilePath.equals(other$localFilePath))
            return false;
        final Object this$fileName = this.getFileName();
        final Object other$fileName = other.getFileName();
        if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) return false;
        final Object this$signatureFileSaveFilePath = this.getSignatureFileSaveFilePath();
        final Object other$signatureFileSaveFilePath = other.getSignatureFileSaveFilePath();
        if (this$signatureFileSaveFilePath == null ? other$signatureFileSaveFilePath != null : !this$signatureFileSaveFilePath.equals(other$signatureFileSaveFilePath))
            return false;
        final Object this$signatureFileSaveFileName = this.getSignatureFileSaveFileName();
        final Object other$signatureFileSaveFileName = other.getSignatureFileSaveFileName();
        if (this$signatureFileSaveFileName == null ? other$signatureFileSaveFileName != null : !this$signatureFileSaveFileName.equals(other$signatureFileSaveFileName))
            return false;
        final Object this$signatureInfo = this.getSignatureInfo();
        final Object other$signatureInfo = other.getSignatureInfo();
        // signatureInfo is compared through CommitSignInfoDTO's own equals, so this result depends
        // on how that type defines equality.
        if (this$signatureInfo == null ? other$signatureInfo != null : !this$signatureInfo.equals(other$signatureInfo))
            return false;
        final Object this$pid = this.getPid();
        final Object other$pid = other.getPid();
        if (this$pid == null ? other$pid != null : !this$pid.equals(other$pid)) return false;
        final Object this$positionType = this.getPositionType();
        final Object other$positionType = other.getPositionType();
        if (this$positionType == null ? other$positionType != null : !this$positionType.equals(other$positionType))
            return false;
        final Object this$fileId = this.getFileId();
        final Object other$fileId = other.getFileId();
        if (this$fileId == null ? other$fileId != null : !this$fileId.equals(other$fileId)) return false;
        final Object this$sealSn = this.getSealSn();
        final Object other$sealSn = other.getSealSn();
        if (this$sealSn == null ? other$sealSn != null : !this$sealSn.equals(other$sealSn)) return false;
        final Object this$tid = this.getTid();
        final Object other$tid = other.getTid();
        if (this$tid == null ? other$tid != null : !this$tid.equals(other$tid)) return false;
        final Object this$sealType = this.getSealType();
        final Object other$sealType = other.getSealType();
        if (this$sealType == null ? other$sealType != null : !this$sealType.equals(other$sealType)) return false;
        final Object this$signContinued = this.getSignContinued();
        final Object other$signContinued = other.getSignContinued();
        if (this$signContinued == null ? other$signContinued != null : !this$signContinued.equals(other$signContinued))
            return false;
        final Object this$signatureKeyWord = this.getSignatureKeyWord();
        final Object other$signatureKeyWord = other.getSignatureKeyWord();
        if (this$signatureKeyWord == null ? other$signatureKeyWord != null : !this$signatureKeyWord.equals(other$signatureKeyWord))
            return false;
        final Object this$cebsSdkProperties = this.getCebsSdkProperties();
        final Object other$cebsSdkProperties = other.getCebsSdkProperties();
        // cebsSdkProperties is likewise compared through its own equals; only after every field
        // matches does the method return true.
        if (this$cebsSdkProperties == null ? other$cebsSdkProperties != null : !this$cebsSdkProperties.equals(other$cebsSdkProperties))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StartSignDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // floatToIntBits keeps the hash consistent with Float.compare. 0.0f contributes 0, so the
        // first step gives 59, while -0.0f contributes Integer.MIN_VALUE and gives 59 +
        // Integer.MIN_VALUE = -2147483589.
        result = result * PRIME + Float.floatToIntBits(this.getSealImgMaxValue());
        final Object $awaitingSignatureFileType = this.getAwaitingSignatureFileType();
        // Each later step multiplies the running total by 59 and adds the field's hash, with 43
        // for a null field, so the order of these steps affects the final value.
        result = result * PRIME + ($awaitingSignatureFileType == null ? 43 : $awaitingSignatureFileType.hashCode());
        final Object $localFilePath = this.getLocalFilePath();
        result = result * PRIME + ($localFilePath == null ? 43 : $localFilePath.hashCode());
        final Object $fileName = this.getFileName();
        result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
        final Object $signatureFileSaveFilePath = this.getSignatureFileSaveFilePath();
        result = result * PRIME + ($signatureFileSaveFilePath == null ? 43 : $signatureFileSaveFilePath.hashCode());
        final Object $signatureFileSaveFileName = this.getSignatureFileSaveFileName();
        result = result * PRIME + ($signatureFileSaveFileName == null ? 43 : $signatureFileSaveFileName.hashCode());
        final Object $signatureInfo = this.getSignatureInfo();
        // Nested objects contribute their own hashCode, so equal nested values must hash equally
        // for two equal requests to share a hash.
        result = result * PRIME + ($signatureInfo == null ? 43 : $signatureInfo.hashCode());
        final Object $pid = this.getPid();
        result = result * PRIME + ($pid == null ? 43 : $pid.hashCode());
        final Object $positionType = this.getPositionType();
        result = result * PRIME + ($positionType == null ? 43 : $positionType.hashCode());
        final Object $fileId = this.getFileId();
        result = result * PRIME + ($fileId == null ? 43 : $fileId.hashCode());
        final Object $sealSn = this.getSealSn();
        result = result * PRIME + ($sealSn == null ? 43 : $sealSn.hashCode());
        final Object $tid = this.getTid();
        result = result * PRIME + ($tid == null ? 43 : $tid.hashCode());
        final Object $sealType = this.getSealType();
        result = result * PRIME + ($sealType == null ? 43 : $sealType.hashCode());
        final Object $signContinued = this.getSignContinued();
        result = result * PRIME + ($signContinued == null ? 43 : $signContinued.hashCode());
        final Object $signatureKeyWord = this.getSignatureKeyWord();
        result = result * PRIME + ($signatureKeyWord == null ? 43 : $signatureKeyWord.hashCode());
        final Object $cebsSdkProperties = this.getCebsSdkProperties();
        // int arithmetic wraps silently over the sixteen steps, so the result can be any int,
        // including a negative one.
        result = result * PRIME + ($cebsSdkProperties == null ? 43 : $cebsSdkProperties.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The float prints in Java's default form, such as 0.0 for an unset value. Nested objects
        // print through their own toString, and nothing in the output is masked.
        return "StartSignDTO(awaitingSignatureFileType=" + this.getAwaitingSignatureFileType() + ", localFilePath=" + this.getLocalFilePath() + ", fileName=" + this.getFileName() + ", signatureFileSaveFilePath=" + this.getSignatureFileSaveFilePath() + ", signatureFileSaveFileName=" + this.getSignatureFileSaveFileName() + ", signatureInfo=" + this.getSignatureInfo() + ", pid=" + this.getPid() + ", positionType=" + this.getPositionType() + ", fileId=" + this.getFileId() + ", sealSn=" + this.getSealSn() + ", tid=" + this.getTid() + ", sealType=" + this.getSealType() + ", signContinued=" + this.getSignContinued() + ", sealImgMaxValue=" + this.getSealImgMaxValue() + ", signatureKeyWord=" + this.getSignatureKeyWord() + ", cebsSdkProperties=" + this.getCebsSdkProperties() + ")";
    }
}

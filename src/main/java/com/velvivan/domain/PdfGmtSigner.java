/*
 * Acts as an iText external signature container that produces a GM/T SES_Signature for a PDF. The
 * constructor picks an SM2 or RSA private key from static SignatureConfig getters and prepares the
 * Filter and SubFilter entries that modifySigningDictionary copies into iText's dictionary. sign
 * digests the byte range and builds a TBS_Sign from the digest, the seal set by setSeSeal, the
 * current time and extension data. It signs that TBS_Sign's DER bytes and returns the DER-encoded
 * SES_Signature; a value given to setExternalSignatureValue replaces all of this.
 */
package com.velvivan.domain;

import com.alibaba.fastjson.JSON;
import com.velvivan.enums.AlgorithmEnum;
import org.ofdrw.gm.ses.v4.SESeal;
import org.ofdrw.gm.ses.v1.ExtData;
import org.ofdrw.gm.ses.v1.ExtensionDatas;
import org.ofdrw.gm.ses.v4.SES_Signature;
import org.ofdrw.gm.ses.v4.TBS_Sign;
import com.velvivan.utils.GBTSignatureUtil;
import com.velvivan.utils.SystemUtil;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.signatures.IExternalSignatureContainer;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.Arrays;

/**
 * @packageName: com.velvivan.domain
 * @className: PdfGmtSigner
 * @description: GMT6 pdf移动签章对象
 */
public class PdfGmtSigner implements IExternalSignatureContainer {

    /**
     * 签名配置信息
     */
    protected SignatureConfig signInfoConfig;
    /**
     * 证书链
     */
    protected Certificate[] signCerts;
    /**
     * 签名人证书
     */
    protected Certificate signCert = null;
    /**
     * 接口类型签章数据
     */
    protected SESeal seSeal;
    /**
     * 算法类型
     */
    private AlgorithmEnum algorithmEnum;

    /**
     * Starts at 40000 bytes and is replaced by the real DER length after each successful sign;
     * getEstimatedSize reports twice this value plus two.
     */
    private int estimatedSize = 40000;

    /**
     * Digest of the last signed byte range, kept so getHashValue can return it after sign runs; it
     * is null before that.
     */
    private byte[] hashValue=null;
    /**
     * 签名人私钥
     */
    protected PrivateKey privatekey;

    private PdfDictionary sigDic;

    /**
     * When this is non-empty, sign returns it unchanged and does not read the input stream.
     */
    private byte[] externalSignatureValue;



    public PdfGmtSigner(SignatureConfig signatureConfig){
        this.signInfoConfig=signatureConfig;
        this.algorithmEnum = signatureConfig.getAlgorithmType();
        // Only the hash algorithm names are compared here: an algorithm whose hash matches SM3's
        // gets the SM2 key, and every other algorithm gets the RSA key.
        if (AlgorithmEnum.SM3.getHashAlg().equals(algorithmEnum.getHashAlg())) {
            this.privatekey = SignatureConfig.getSm2PrivateKey();
        } else {
            this.privatekey = SignatureConfig.getRsaPrivateKey();
        }
        this.signCerts=signatureConfig.getCertChain();
        this.signCert=signatureConfig.getSigCert();

        sigDic = new PdfDictionary();
        sigDic.put(PdfName.Filter, new PdfName("GM.PKILite"));
        sigDic.put(PdfName.SubFilter, new PdfName("GM.sm2seal"));
    }

    @Override
    public void modifySigningDictionary(PdfDictionary signDic) {
        // putAll overwrites any Filter or SubFilter already in iText's dictionary with the GM
        // values set in the constructor.
        signDic.putAll(sigDic);
    }

    /**
     * 主要签名逻辑函数，已设置外部签名值时直接返回该值
     * @param inputStream 待签名的数据流
     * @return 签名数据
     * @throws GeneralSecurityException
     */
    @Override
    public byte[] sign(InputStream inputStream) throws GeneralSecurityException {
        // Any failure below is wrapped in a RuntimeException, so callers get an unchecked error
        // rather than GeneralSecurityException.
        try {
            if (!Arrays.isNullOrEmpty(externalSignatureValue)) {
                return externalSignatureValue;
            }
            // Reads the whole stream into memory and digests it with the hash of algorithmEnum.
            hashValue = GBTSignatureUtil.buildSignDataDigest(IOUtils.toByteArray(inputStream), algorithmEnum);
            //扩展属性
            ExtensionDatas extdatas = new ExtensionDatas();
            //扩展属性14
            ExtData extData14 = new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.5"),
                    ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes("")));
            // Each ExtData pairs an OID with a critical flag of TRUE and a DEROctetString of
            // fastjson-serialized bytes; entries 15 to 18 hold the JSON of SystemUtil call
            // results.
            extdatas.add(extData14);
            //扩展属性15
            ExtData extData15 = new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.1"),
                    ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.DiskSerialNumber())));
            extdatas.add(extData15);
            //扩展属性16
            ExtData extData16 = new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.2"),
                    ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.getMacAddress())));
            extdatas.add(extData16);
            //扩展属性17
            ExtData extData17 = new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.3"),
                    ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.getCpuSerialNumber())));
            extdatas.add(extData17);
            //扩展属性18
            ExtData extData18 = new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.4"),
                    ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.getLocalIpAddress())));
            extdatas.add(extData18);

            //待签名数据构造
            TBS_Sign tbs_sign = new TBS_Sign()
                    .setVersion(new ASN1Integer(4L))
                    .setEseal(seSeal)
                    .setTimeInfo(new ASN1GeneralizedTime(new Date(), Locale.CHINA))
                    .setDataHash(hashValue)
                    .setPropertyInfo("")
                    .setExtDatas(extdatas);
            //待签名数据签名值结果，签名算法，证书传递算法对应
            byte[] signedValue = GBTSignatureUtil.buildSignedValue(privatekey, tbs_sign.getEncoded("DER"), algorithmEnum);
            //签名数据结构
            SES_Signature signature = GBTSignatureUtil.buildSESSignature(tbs_sign, signedValue, signCert, algorithmEnum);
            // The signed value covers the DER bytes of tbs_sign, so the timestamp, seal and
            // extensions are fixed into it; if setSeSeal was never called, a null seal is passed.
            byte[] signData = signature.getEncoded("DER");
            // Records the true size, so a signature of 3000 bytes makes a later getEstimatedSize
            // return 3000 * 2 + 2 = 6002.
            estimatedSize = signData.length;
            return signData;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
    public int getEstimatedSize() {
        // With the default of 40000 this returns 80002.
        return (estimatedSize * 2) + 2;
    }

    public SignatureConfig getSignInfoConfig() {
        return signInfoConfig;
    }

    public void setSeSeal(final SESeal seSeal) {
        this.seSeal = seSeal;
    }

    public AlgorithmEnum getAlgorithmEnum() {
        return algorithmEnum;
    }

    public void setEstimatedSize(final int estimatedSize) {
        this.estimatedSize = estimatedSize;
    }

    public byte[] getHashValue() {
        return hashValue;
    }

    /**
     * Non-empty bytes make every later sign call return them as the signature; null or an empty
     * array restores normal signing.
     */
    public void setExternalSignatureValue(final byte[] externalSignatureValue) {
        this.externalSignatureValue = externalSignatureValue;
    }
}

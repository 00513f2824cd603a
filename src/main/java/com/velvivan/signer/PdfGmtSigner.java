/*
 * Acts as an iText external signature container that produces an SES_Signature over the bytes
 * iText hands it. The constructor fixes the algorithm, picks the SM2 or RSA private key and
 * prepares the Filter and SubFilter entries that modifySigningDictionary copies into the PDF
 * signature dictionary. sign reads the stream and digests it, then puts the digest, the seal from
 * setSeSeal and five host-derived extension entries into a TBS_Sign. It signs the DER encoding of
 * that TBS_Sign and returns the DER-encoded SES_Signature. A value supplied through
 * setExternalSignatureValue replaces all of that work.
 */
package com.velvivan.signer;

import com.alibaba.fastjson.JSON;
import com.velvivan.domain.SignatureConfig;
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

public class PdfGmtSigner implements IExternalSignatureContainer {

    protected SignatureConfig signInfoConfig;
    protected Certificate[] signCerts;
    protected Certificate signCert = null;
    /**
     * Read only inside sign, so setSeSeal must be called before sign for the seal to be part of
     * the signed TBS_Sign.
     */
    protected SESeal seSeal;

    private AlgorithmEnum algorithmEnum;

    /**
     * Byte length that getEstimatedSize is based on; it starts at 40000 and is replaced by the
     * real encoded length each time sign builds a signature.
     */
    private int estimatedSize = 40000;
    /**
     * Digest from the most recent sign call that built a signature; it is null until then and is
     * left untouched when the external value is returned instead.
     */
    private byte[] hashValue = null;
    protected PrivateKey privatekey;
    private PdfDictionary sigDic;

    /**
     * When non-empty, sign returns this array unchanged and never reads its stream.
     */
    private byte[] externalSignatureValue;

    public PdfGmtSigner(SignatureConfig signatureConfig) {
        this.signInfoConfig = signatureConfig;
        this.algorithmEnum = signatureConfig.getAlgorithmType();
        // The key is chosen by hash algorithm: an AlgorithmEnum whose hash algorithm equals SM3's
        // gets the SM2 key, and every other entry gets the RSA key.
        if(AlgorithmEnum.SM3.getHashAlg().equals(algorithmEnum.getHashAlg())){
            this.privatekey = SignatureConfig.getSm2PrivateKey();
        }else{
            this.privatekey = SignatureConfig.getRsaPrivateKey();
        }
        this.signCerts = signatureConfig.getCertChain();
        this.signCert = signatureConfig.getSigCert();
        // Built once here, so every modifySigningDictionary call copies the same two entries.
        this.sigDic = new PdfDictionary();
        sigDic.put(PdfName.Filter, new PdfName("GM.PKILite"));
        sigDic.put(PdfName.SubFilter, new PdfName("GM.sm2seal"));
    }
    @Override
    public void modifySigningDictionary(PdfDictionary signDic) {
        // putAll overwrites any Filter or SubFilter entry already present in iText's dictionary.
        signDic.putAll(sigDic);
    }

    @Override
    public byte[] sign(InputStream sap) throws GeneralSecurityException {
        try {
            if(!Arrays.isNullOrEmpty(externalSignatureValue)){
                return externalSignatureValue;
            }
            ExtensionDatas extdatas = new ExtensionDatas();
            // Five extension entries, each flagged TRUE and holding a JSON-encoded value under a
            // fixed OID; the first holds an empty string, and the others hold the disk serial, MAC
            // address, CPU serial and local IP as SystemUtil reports them.
            extdatas.add(new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.5"),ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(""))));
            extdatas.add(new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.1"),ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.DiskSerialNumber()))));
            extdatas.add(new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.2"),ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.getMacAddress()))));
            extdatas.add(new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.3"),ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.getCpuSerialNumber()))));
            extdatas.add(new ExtData(new ASN1ObjectIdentifier("1.2.840.113549.1.1.4"),ASN1Boolean.TRUE,new DEROctetString(JSON.toJSONBytes(SystemUtil.getLocalIpAddress()))));

            // The whole stream is read into memory before hashing, so memory use grows with the
            // size of the signed byte ranges.
            hashValue = GBTSignatureUtil.buildSignDataDigest(IOUtils.toByteArray(sap),algorithmEnum);

            // The TBS_Sign carries version 9, the current time, the digest, an empty property info
            // and the extension list; its DER encoding, not the raw digest, is what the next step
            // signs.
            TBS_Sign tbs_sign = new TBS_Sign().setVersion(new ASN1Integer(9L)).setEseal(this.seSeal).setTimeInfo(new ASN1GeneralizedTime(new Date(), Locale.CHINA)).setDataHash(hashValue).setPropertyInfo("").setExtDatas(extdatas);
            byte[] signedValue = GBTSignatureUtil.buildSignedValue(privatekey, tbs_sign.getEncoded("DER"),algorithmEnum);
            SES_Signature signature = GBTSignatureUtil.buildSESSignature(tbs_sign, signedValue, signCert,algorithmEnum);
            byte[] signData = signature.getEncoded("DER");
            this.estimatedSize = signData.length;
            return signData;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including encoding and signing errors, reaches the caller as an
            // unchecked RuntimeException, not as a GeneralSecurityException.
            throw new RuntimeException(e);
        }
    }

    public int getEstimatedSize() {
        // Doubles the byte count and adds two; the initial 40000 gives 80002, and after a sign
        // that produced 3000 bytes it gives 6002.
        return this.estimatedSize * 2 + 2;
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

    public void setExternalSignatureValue(final byte[] externalSignatureValue) {
        this.externalSignatureValue = externalSignatureValue;
    }
}

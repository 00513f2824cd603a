// Stand-in for the CEBS cloud signing service: its CA, its one signer (SM2 certificate, seals as GB/T 38540 SESeal) and its pictures.
package cebs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.ofdrw.gm.ses.v1.SES_ESPictrueInfo;
import org.ofdrw.gm.ses.v1.SES_Header;
import org.ofdrw.gm.ses.v4.CertInfoList;
import org.ofdrw.gm.ses.v4.SESeal;
import org.ofdrw.gm.ses.v4.SES_CertList;
import org.ofdrw.gm.ses.v4.SES_ESPropertyInfo;
import org.ofdrw.gm.ses.v4.SES_SealInfo;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * 挡板的密码材料：SM2 根CA、一张由它签发的签名证书、若干枚 GB/T 38540 v4 电子印章（SESeal）。
 */
class CebsSigner {
    static final Provider BC = new BouncyCastleProvider();
    static final String ALG = "SM3withSM2";
    private static final long DAY = 24L * 3600 * 1000;

    final String caOrgCertChainCode;
    final KeyPair caKeys;
    final X509Certificate caCert;
    final KeyPair signerKeys;
    final X509Certificate signerCert;
    final List<Seal> seals = new ArrayList<>();

    /** 一枚印章：列表信息、PNG 图片和制好的 SESeal（DER） */
    static class Seal {
        String sn, type, name, belongType;
        byte[] png, seSeal;
    }

    CebsSigner(String caOrgCertChainCode, String orgName, String personalName, String crlUrl) throws Exception {
        this.caOrgCertChainCode = caOrgCertChainCode;
        SecureRandom random = new SecureRandom();
        Date now = new Date();
        JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();

        caKeys = newKeyPair();
        X500Name caName = name(caOrgCertChainCode, "CEBS Stand-in SM2 Root CA");
        X509v3CertificateBuilder ca = new JcaX509v3CertificateBuilder(caName, new BigInteger(63, random),
                new Date(now.getTime() - DAY), new Date(now.getTime() + 3650 * DAY), caName, caKeys.getPublic());
        ca.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        ca.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyCertSign | KeyUsage.cRLSign));
        ca.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(caKeys.getPublic()));
        caCert = toCert(ca);

        signerKeys = newKeyPair();
        X509v3CertificateBuilder user = new JcaX509v3CertificateBuilder(caCert, new BigInteger(63, random),
                new Date(now.getTime() - DAY), new Date(now.getTime() + 730 * DAY), name(orgName, personalName), signerKeys.getPublic());
        user.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        user.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        user.addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(caCert));
        user.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(signerKeys.getPublic()));
        GeneralNames crl = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl));
        user.addExtension(Extension.cRLDistributionPoints, false,
                new CRLDistPoint(new DistributionPoint[]{new DistributionPoint(new DistributionPointName(crl), null, null)}));
        signerCert = toCert(user);

        seals.add(seal("01", orgName + "公章", true, 200, 40, now));
        seals.add(seal("05", personalName + "法定代表人章", false, 100, 20, now));
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    private static X500Name name(String o, String cn) {
        return new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.C, "CN").addRDN(BCStyle.O, o).addRDN(BCStyle.CN, cn).build();
    }

    private X509Certificate toCert(X509v3CertificateBuilder builder) throws Exception {
        return new JcaX509CertificateConverter().setProvider(BC)
                .getCertificate(builder.build(new JcaContentSignerBuilder(ALG).setProvider(BC).build(caKeys.getPrivate())));
    }

    /** 制章：印章信息由根CA私钥签名（根CA证书为制章者证书，故含 digitalSignature 用法），证书列表里是签章者证书 */
    private Seal seal(String type, String name, boolean round, int px, int mm, Date now) throws Exception {
        Seal seal = new Seal();
        seal.sn = caOrgCertChainCode + "-" + type + "-" + Hex.toHexString(signerCert.getSerialNumber().toByteArray());
        seal.type = type;
        seal.name = name;
        seal.belongType = "1";
        seal.png = drawSeal(round, px);
        SES_ESPropertyInfo property = new SES_ESPropertyInfo()
                .setType(new ASN1Integer(Integer.parseInt(type)))
                .setName(new DERUTF8String(name))
                .setCertListType(SES_ESPropertyInfo.CertListType)
                .setCertList(new SES_CertList(new CertInfoList().add(new DEROctetString(signerCert.getEncoded()))))
                .setCreateDate(new ASN1GeneralizedTime(now))
                .setValidStart(new ASN1GeneralizedTime(new Date(now.getTime() - DAY)))
                .setValidEnd(new ASN1GeneralizedTime(new Date(now.getTime() + 730 * DAY)));
        SES_ESPictrueInfo picture = new SES_ESPictrueInfo().setType("PNG").setData(seal.png).setWidth(mm).setHeight(mm);
        SES_SealInfo info = new SES_SealInfo().setHeader(new SES_Header(SES_Header.V4, new DERIA5String("CEBS-STUB")))
                .setEsID(seal.sn).setProperty(property).setPicture(picture);
        seal.seSeal = new SESeal().seteSealInfo(info).setCert(caCert).setSignAlgID(GMObjectIdentifiers.sm2sign_with_sm3)
                .setSignedValue(sign(caKeys.getPrivate(), info.getEncoded("DER"))).getEncoded("DER");
        return seal;
    }

    /** SM3withSM2 签名，值为 DER 编码的 (r, s) */
    static byte[] sign(PrivateKey key, byte[] data) throws Exception {
        Signature signature = Signature.getInstance(ALG, BC);
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    byte[] signAsSigner(byte[] data) throws Exception {
        return sign(signerKeys.getPrivate(), data);
    }

    /** 当前的吊销列表（DER），由根CA签名；挡板不吊销证书 */
    byte[] crl() throws Exception {
        Date now = new Date();
        X509v2CRLBuilder builder = new X509v2CRLBuilder(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()), now);
        builder.setNextUpdate(new Date(now.getTime() + 7 * DAY));
        return builder.build(new JcaContentSignerBuilder(ALG).setProvider(BC).build(caKeys.getPrivate())).getEncoded();
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static String sm3Hex(String text) {
        SM3Digest digest = new SM3Digest();
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[digest.getDigestSize()];
        digest.update(in, 0, in.length);
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }

    /** 红色印章图片：圆形带五角星，或方形田字格 */
    private static byte[] drawSeal(boolean round, int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(220, 20, 20));
        g.setStroke(new BasicStroke(size / 25f));
        int m = size / 20;
        if (round) {
            g.drawOval(m, m, size - 2 * m, size - 2 * m);
            Polygon star = new Polygon();
            for (int i = 0; i < 10; i++) {
                double r = i % 2 == 0 ? size / 5.0 : size / 12.0;
                double a = Math.PI / 5 * i - Math.PI / 2;
                star.addPoint((int) Math.round(size / 2.0 + r * Math.cos(a)), (int) Math.round(size / 2.0 + r * Math.sin(a)));
            }
            g.fillPolygon(star);
        } else {
            g.drawRect(m, m, size - 2 * m, size - 2 * m);
            g.drawLine(size / 2, m, size / 2, size - m);
            g.drawLine(m, size / 2, size - m, size / 2);
        }
        g.dispose();
        return png(img);
    }

    /** 二维码 PNG：每个模块 4 像素 */
    static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 4;
        BufferedImage img = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

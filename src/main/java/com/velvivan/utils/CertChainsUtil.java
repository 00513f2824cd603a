/*
 * Static helpers for X.509 material: decoding a Base64 blob into certificates, finding the
 * verified issuer of a certificate, loading a CRL, reading a certificate-chain list from JSON, and
 * fetching an issuer's chain from a remote lookup. CRL loading peeks at the first byte and routes
 * to the DER reader or the PEM reader. The PEM reader drops the marker lines, Base64-decodes the
 * rest and passes the bytes to the DER reader. Certificate and CRL parsing use the Bouncy Castle
 * "BC" provider, which must be registered in Security; convertBase64StringToCertificates registers
 * it. Most errors come back as null or an empty list.
 */
package com.velvivan.utils;

import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.GetCAOrgCertChainInfo;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryCAOrgCertChainInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.BatchGetCAOrgCertChainInfoResultDTO;
import com.velvivan.enums.CertAlgEnum;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Base64Utils;

@Component
public class CertChainsUtil {
    private static final Logger log = LoggerFactory.getLogger(CertChainsUtil.class);


    public static Collection<X509Certificate> convertBase64StringToCertificates(String base64CertChain) {
        try {
            // Only LF characters are removed; a null argument throws here and ends in the null
            // return below.
            base64CertChain = base64CertChain.replaceAll("\n", "");

            Collection<X509Certificate> certificates = new ArrayList<>();
            byte[] certChainBytes = Base64Utils.decodeFromString(base64CertChain);

            // addProvider leaves the provider list unchanged when a provider with the same name is
            // already installed, so repeated calls do not add copies.
            Security.addProvider(new BouncyCastleProvider());

            CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");

            ByteArrayInputStream in = new ByteArrayInputStream(certChainBytes);
            // The decoded bytes may hold several concatenated certificates; each
            // generateCertificate call consumes one, and the loop ends when no bytes remain, so
            // empty input yields an empty collection.
            while (in.available() > 0) {
                X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
                certificates.add(cert);
            }
            return certificates;
        } catch (Exception e) {
            // Any decoding or parsing failure returns null, never a partly filled collection.
            return null;
        }
    }


    // 查找签发该证书的CA证书并验证签名
    public static X509Certificate findCACert(X509Certificate userCert, Collection<X509Certificate> certChain) {
        // Returns the first certificate whose subject equals the user certificate's issuer and
        // whose public key verifies the user certificate; a name match that fails verification is
        // skipped, and null means no candidate passed.
        for (Iterator certIt = certChain.iterator(); certIt.hasNext(); ) {
            X509Certificate cert = (X509Certificate) certIt.next();
            // 通过证书主题(Subject)找证书
            if (cert.getSubjectDN().equals(userCert.getIssuerDN())) {
                try {
                    userCert.verify(cert.getPublicKey());
                    return cert;
                } catch (Exception ex) { //ignore
                }
            }
        }
        return null;
    }


    public static X509CRL generateCRL(
            InputStream inStream)
            throws CRLException {
        // Peeking at the first byte needs mark and reset, so streams that lack them are wrapped.
        if (!inStream.markSupported()) {
            inStream = new BufferedInputStream(inStream);
        }
        try {
            inStream.mark(10);

            // A DER CRL starts with the SEQUENCE tag byte 0x30, which is the character '0'; any
            // other first byte is treated as PEM text.
            if (inStream.read() != '0') {
                inStream.reset();

                return readPEMCRL(inStream);
            } else {
                inStream.reset();

                return readDERCRL(inStream);
            }
        } catch (Exception e) {
            // Any failure, including a missing BC provider, becomes a CRLException that carries
            // the original exception's text; a PEM stream with no Base64 lines returns null
            // instead of throwing.
            throw new CRLException(e.toString());
        }

    }

    private static X509CRL readDERCRL(
            InputStream inStream)
            throws IOException, CRLException, CertificateException, NoSuchProviderException {
        // Closes the stream it was given, so after a DER read the caller's stream is closed.
        X509CRL cRL = (X509CRL) CertificateFactory.getInstance("X.509", "BC").generateCRL(inStream);
        inStream.close();
        return cRL;
    }

    private static X509CRL readPEMCRL(
            InputStream inStream)
            throws IOException, CRLException, CertificateException, NoSuchProviderException {
        String line;
        StringBuffer pemBuf = new StringBuffer();
        // Reads to the end of the stream and drops only the four listed marker lines, so every
        // other line, including lines from further blocks, is joined into one Base64 buffer.
        while ((line = CertChainsUtil.readLine(inStream)) != null) {
            if (line.equals("-----BEGIN CRL-----") || line.equals("-----BEGIN X509 CRL-----") || line.equals("-----END CRL-----") || line.equals("-----END X509 CRL-----")) {
                continue;
            }
            pemBuf.append(line);
        }
        if (pemBuf.length() != 0) {
            ByteArrayInputStream bIn = new ByteArrayInputStream(Base64.decode(pemBuf.toString()));
            return readDERCRL(bIn);
        }
        return null;
    }

    /**
     * Reads one byte at a time, casting each to a char, up to LF or end of stream, and drops CR
     * bytes, so "AB\r\n" gives "AB". An empty line returns "", and null comes back only at end of
     * stream with nothing read.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuffer l = new StringBuffer();
        int c;
        while ((c = in.read()) != '\n' && c >= 0) {
            if (c == '\r') {
                continue;
            }
            l.append((char) c);
        }
        if (l.length() == 0 && c < 0) {
            return null;
        }
        return l.toString();
    }


    /**
     * Returns an empty list for a null or empty path and for any IOException, which includes
     * Jackson parse errors, so a missing file looks the same as an empty array.
     */
    public static List<BatchGetCAOrgCertChainInfoResultDTO> readAndConvert(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return new ArrayList<>();
        }

        try {
            byte[] jsonData = Files.readAllBytes(Paths.get(filePath));
            String jsonString = new String(jsonData, StandardCharsets.UTF_8);

            ObjectMapper objectMapper = new ObjectMapper();
            List<BatchGetCAOrgCertChainInfoResultDTO> resultList = objectMapper.readValue(jsonString,
                    objectMapper.getTypeFactory().constructCollectionType(List.class, BatchGetCAOrgCertChainInfoResultDTO.class));
            log.info("读取并转换证书链JSON文件成功");
            return resultList;
        } catch (IOException e) {
            log.error("读取并转换证书链JSON文件失败");
            // 在异常情况下返回空列表
            return new ArrayList<>();
        }
    }


    /**
     * 根据证书获取证书链
     */
    public static String certificateChain(Certificate certificate){
        try {
            X509Certificate x509Certificate = IFCAUtil.readX509Certificate(certificate.getEncoded());
            String issuerDN = x509Certificate.getIssuerDN().getName();

            // The issuer's O attribute is the chain code sent to the lookup; it is null when the
            // issuer DN has no O.
            String issuerO = ICertUtil.convertToKeyValues(issuerDN).get("O");
            String sigAlgName = x509Certificate.getSigAlgName();

            String keyAlg = null;
            // Code "01" is used when the signature algorithm name matches the RSA PKCS#10 name,
            // ignoring case, and "00" for every other algorithm; lookup results are filtered by
            // this code.
            if(CertAlgEnum.RSA.getPkcs10SignAlg().equalsIgnoreCase(sigAlgName)){
                keyAlg = "01";
            }else{
                keyAlg = "00";
            }

            List<String> caOrgCertChainCodes = new ArrayList<>();
            caOrgCertChainCodes.add(issuerO);
            QueryCAOrgCertChainInfoParamDTO queryCAOrgCertChainInfoParamDTO = new QueryCAOrgCertChainInfoParamDTO();
            queryCAOrgCertChainInfoParamDTO.setCaOrgCertChainCodes(caOrgCertChainCodes);

            List<BatchGetCAOrgCertChainInfoResultDTO> batchGetCAOrgCertChainInfoResultDTOS = GetCAOrgCertChainInfo.queryCAOrgCertChainInfo(queryCAOrgCertChainInfoParamDTO);
            if (!batchGetCAOrgCertChainInfoResultDTOS.isEmpty()) {
                for (BatchGetCAOrgCertChainInfoResultDTO batchGetCAOrgCertChainInfoResultDTO : batchGetCAOrgCertChainInfoResultDTOS) {
                    String publicKeyAlgorithm = batchGetCAOrgCertChainInfoResultDTO.getPublicKeyAlgorithm();
                    // The first result whose public key algorithm code equals keyAlg is returned;
                    // later matches are ignored, and no match falls through to null.
                    if(keyAlg.equals(publicKeyAlgorithm)){
                        return batchGetCAOrgCertChainInfoResultDTO.getCertificateChain();
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged without the exception and ends in null, the same result as no
            // match.
            log.error("根据证书获取证书链失败");
        }
        return null;
    }
}

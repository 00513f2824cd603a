/*
 * Checks that the CA chain the stub returns holds the issuer of a real signer's certificate. The
 * signer certificate comes from a confirmed session through the SDK user-info call and is parsed
 * with the BouncyCastle provider. CertChainsUtil then searches the decoded chain for that
 * certificate's issuer.
 */
package com.velvivan.modules.verify;

import com.velvivan.TestCebs;
import com.velvivan.utils.CertChainsUtil;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.ElectronicSealSignature;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.BatchGetCAOrgCertChainInfoResultDTO;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** GetCertChain：CEBS 返回的 CA 证书链能找到签章者证书的签发者 */
class CertChainServiceTest {

    @Test
    void certChainHoldsTheSignersIssuer() throws Exception {
        List<BatchGetCAOrgCertChainInfoResultDTO> chains = CertChainService.getCertChain(TestCebs.properties()).getData();
        // Exactly one chain is expected, with algorithm code "00", and its chain string is decoded
        // into certificates for the issuer search.
        assertEquals(1, chains.size());
        assertEquals("00", chains.get(0).getPublicKeyAlgorithm());
        Collection<X509Certificate> chain = CertChainsUtil.convertBase64StringToCertificates(chains.get(0).getCertificateChain());

        GetElectronicSealSignatureUserInfoParamDTO param = new GetElectronicSealSignatureUserInfoParamDTO();
        param.setTid(TestCebs.signedSession());
        String cert = ElectronicSealSignature.getElectronicSealSignatureUserInfo(param).getSignatureCert();
        X509Certificate signer = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert)));
        X509Certificate ca = CertChainsUtil.findCACert(signer, chain);
        assertNotNull(ca);
        // The found CA's subject must contain O= followed by the chain code, which ties the
        // certificate to its chain entry.
        assertTrue(ca.getSubjectX500Principal().getName().contains("O=" + chains.get(0).getCaOrgCertChainCode()));
    }
}

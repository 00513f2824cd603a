package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import com.velvivan.TestCebs;
import com.velvivan.domain.CebsConfiguration;
import com.velvivan.domain.CebsSdkProperties;
import com.welvatro.DefaultCebsClient;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.GetSealControlInfoRequest;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.BatchGetCAOrgCertChainInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetAppOperateStatusParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetElectronicSealSignatureUserInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetOriginalTextSignatureValueParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.GetSealControlInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.QueryCAOrgCertChainInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.SignatureOriginalText;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.param.UploadSignatureOriginalTextParamDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.BatchGetCAOrgCertChainInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetElectronicSealSignatureUserInfoResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetOriginalTextSignatureValueResultDTO;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.result.GetSealControlInfoResultDTO;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** SDK 的其余公开调用，各一次请求到 CEBS 挡板 */
class SdkCallsTest {

    @BeforeAll
    static void init() {
        CebsConfiguration.init(TestCebs.properties());
    }

    private static GetElectronicSealSignatureUserInfoResultDTO user(String tid) {
        GetElectronicSealSignatureUserInfoParamDTO param = new GetElectronicSealSignatureUserInfoParamDTO();
        param.setTid(tid);
        return ElectronicSealSignature.getElectronicSealSignatureUserInfo(param);
    }

    @Test
    void initCallbackUrlForElecSeal() {
        assertTrue(CallbackUrlInitialize.initCallbackUrlForElecSeal(Collections.singletonList("http://127.0.0.1:1/callback")));
        assertFalse(CallbackUrlInitialize.initCallbackUrlForElecSeal(Collections.<String>emptyList()));
    }

    /** 生成的 token 可作为 CAShareToken 调用 CEBS */
    @Test
    void generateTokenIssuesAUsableCaShareToken() throws Exception {
        String token = ElectronicSealSignatureTokenGenerator.generateToken().getToken();
        CebsSdkProperties p = TestCebs.properties();
        DefaultCebsClient client = new DefaultCebsClient(p.getTradingSystemCode(), p.getServiceUrl(), token, p.getAccessKeySecret());
        assertFalse(client.getListResult(new GetSealControlInfoRequest(new GetSealControlInfoParamDTO()), GetSealControlInfoResultDTO.class).isEmpty());
    }

    @Test
    void getSealControlInfo() {
        List<GetSealControlInfoResultDTO> list = ElectronicSealSignature.getSealControlInfo();
        assertFalse(list.isEmpty());
        assertNotNull(list.get(0).getSealControlSn());
    }

    @Test
    void getAppOperateStatus() {
        GetAppOperateStatusParamDTO param = new GetAppOperateStatusParamDTO();
        param.setTid(TestCebs.signedSession());
        assertEquals("1", ElectronicSealSignature.getAppOperateStatus(param).getOperateStatus());
    }

    @Test
    void receiveAndSaveSignedAndVerifiedFileInfo() {
        ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO param = new ReceiveAndSaveSignedAndVerifiedFileInfoParamDTO();
        param.setTradingSystemCode(TestCebs.properties().getTradingSystemCode());
        param.setFileSignatureStatus("20");
        param.setSignatureFileHash("00ff");
        assertTrue(ElectronicSealSignature.receiveAndSaveSignedAndVerifiedFileInfo(param));
    }

    /** 上传待签原文后取回的签名值能用签章者证书验证 */
    @Test
    void uploadSignatureOriginalTextThenGetItsSignatureValue() throws Exception {
        String tid = TestCebs.signedSession();
        GetElectronicSealSignatureUserInfoResultDTO user = user(tid);
        byte[] toSign = "待签原文".getBytes(StandardCharsets.UTF_8);
        SignatureOriginalText text = new SignatureOriginalText();
        text.setsignatureOriginalTextId("t1");
        text.setSignatureOriginalText(Base64.getEncoder().encodeToString(toSign));
        UploadSignatureOriginalTextParamDTO upload = new UploadSignatureOriginalTextParamDTO();
        upload.setTid(tid);
        upload.setAccessToken(user.getAccessToken());
        upload.setSignatureOriginalTextList(Collections.singletonList(text));
        assertEquals(tid, ElectronicSealSignature.uploadSignatureOriginalText(upload).getTid());

        GetOriginalTextSignatureValueParamDTO get = new GetOriginalTextSignatureValueParamDTO();
        get.setTid(tid);
        get.setAccessToken(user.getAccessToken());
        GetOriginalTextSignatureValueResultDTO values = ElectronicSealSignature.getOriginalTextSignatureValue(get);
        assertEquals("t1", values.getSignatureOriginalTextList().get(0).getSignatureOriginalTextId());
        Signature verify = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        verify.initVerify(CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(user.getSignatureCert()))));
        verify.update(toSign);
        assertTrue(verify.verify(Base64.getDecoder().decode(values.getSignatureOriginalTextList().get(0).getOriginalTextSignatureValue())));
    }

    @Test
    void queryCAOrgCertChainInfo() {
        String code = GetCAOrgCertChainInfo.batchGetCAOrgCertChainInfo(new BatchGetCAOrgCertChainInfoParamDTO()).get(0).getCaOrgCertChainCode();
        QueryCAOrgCertChainInfoParamDTO param = new QueryCAOrgCertChainInfoParamDTO();
        param.setCaOrgCertChainCodes(Arrays.asList(code));
        List<BatchGetCAOrgCertChainInfoResultDTO> chains = GetCAOrgCertChainInfo.queryCAOrgCertChainInfo(param);
        assertEquals(code, chains.get(0).getCaOrgCertChainCode());
        param.setCaOrgCertChainCodes(Arrays.asList("NO-SUCH-CA"));
        assertTrue(GetCAOrgCertChainInfo.queryCAOrgCertChainInfo(param).isEmpty());
    }
}

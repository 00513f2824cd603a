package com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.velvivan.TestCebs;
import com.velvivan.domain.CebsConfiguration;
import com.velvivan.domain.CebsSdkProperties;
import com.welvatro.DefaultCebsClient;
import com.welvatro.exceptions.ClientException;
import com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.model.BatchGetCAOrgCertChainInfoRequest;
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
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.time.Duration;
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

    /** 以错误客户端密钥换入单例：证书链调用仍返回空列表，但失败原因记入日志，不再无声 */
    @Test
    void certChainCallsLogWhyTheyFail() throws Exception {
        Field instance = ElectronicSealSignatureAndVerifySignatureSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object kept = instance.get(null);
        CebsSdkProperties p = TestCebs.properties();
        instance.set(null, new DefaultCebsClient(p.getTradingSystemCode(), p.getServiceUrl(), p.getClientId(), "wrong-secret", p.getAccessKeySecret()));
        Logger logger = (Logger) LoggerFactory.getLogger(GetCAOrgCertChainInfo.class);
        ListAppender<ILoggingEvent> logged = new ListAppender<>();
        logged.start();
        logger.addAppender(logged);
        try {
            assertTrue(GetCAOrgCertChainInfo.batchGetCAOrgCertChainInfo(new BatchGetCAOrgCertChainInfoParamDTO()).isEmpty());
            assertTrue(GetCAOrgCertChainInfo.queryCAOrgCertChainInfo(new QueryCAOrgCertChainInfoParamDTO()).isEmpty());
        } finally {
            logger.detachAppender(logged);
            instance.set(null, kept);
        }
        assertEquals(2, logged.list.size());
        for (ILoggingEvent event : logged.list) {
            assertEquals(Level.ERROR, event.getLevel());
            assertEquals(ClientException.class.getName(), event.getThrowableProxy().getClassName());
        }
    }

    /** 服务接受连接却不应答：按读超时失败，而不是一直阻塞 */
    @Test
    void stalledServiceTimesOut() throws Exception {
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CebsSdkProperties p = TestCebs.properties();
            DefaultCebsClient client = new DefaultCebsClient(p.getTradingSystemCode(), "http://127.0.0.1:" + stalled.getLocalPort(),
                    p.getClientId(), p.getClientSecret(), p.getAccessKeySecret());
            client.setReadTimeout(500);
            ClientException e = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertThrows(ClientException.class,
                    () -> client.getListResult(new BatchGetCAOrgCertChainInfoRequest(new BatchGetCAOrgCertChainInfoParamDTO()), BatchGetCAOrgCertChainInfoResultDTO.class)));
            assertInstanceOf(SocketTimeoutException.class, e.getCause());
        }
    }
}

// Stand-in for the CEBS cloud signing service: speaks the SDK's wire (POST /CAShare/Components/) on 127.0.0.1, see stubs/cebs.properties.
package cebs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvatro.auth.signers.HmacSM3Signer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static com.welvatro.cashare.sdk.electronicsealsignatureandverifysignature.constant.CebsConstant.*;

/**
 * CEBS 挡板：校验客户端凭证、交易系统编码和 HMAC-SM3 请求签名，按 ServiceCode/FeatureCode 分发，
 * 保存扫码会话，用自己的 SM2 证书和印章做真实的签名。
 * 启动：{@code java -cp ... cebs.CebsStub [stubs/cebs.properties]}（port=0 时用空闲端口）。
 */
public class CebsStub {
    private static final String NOT_SCANNED = "0", SIGNED = "1", EXITED = "2";
    private static final String ORG_NAME = "示例科技有限公司", PERSONAL_NAME = "张三";

    private final Properties settings;
    private final String url;
    private final CebsSigner signer;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<String> callbackUrls = Collections.synchronizedList(new ArrayList<>());
    private final List<JSONObject> fileReports = Collections.synchronizedList(new ArrayList<>());

    /** 一次扫码会话（签章或撤章） */
    private static class Session {
        String tid, status = NOT_SCANNED, accessToken, revokeCertSn;
        boolean revoke;
        final Map<String, String[]> texts = new LinkedHashMap<>();
    }

    /** 拒绝或失败的调用：应答 code 与 message */
    private static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(args.length > 0 ? args[0] : "stubs/cebs.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        System.out.println("CEBS stand-in listening at " + start(settings));
    }

    /** 按配置在 127.0.0.1 上启动挡板，返回其地址（serviceUrl） */
    public static String start(Properties settings) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty("port", "0"))), 0);
        CebsStub stub = new CebsStub(settings, "http://127.0.0.1:" + server.getAddress().getPort());
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return stub.url;
    }

    private CebsStub(Properties settings, String url) throws Exception {
        this.settings = settings;
        this.url = url;
        this.signer = new CebsSigner(settings.getProperty("caOrgCertChainCode", "CEBSSTUBCA"), ORG_NAME, PERSONAL_NAME, url + "/crl");
        String caShareToken = settings.getProperty("caShareToken", "");
        if (!caShareToken.isEmpty()) {
            tokens.add(caShareToken);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_PATH)) {
                JSONObject answer = new JSONObject(true);
                try {
                    Object data = call(ex);
                    answer.put("code", "0");
                    answer.put("message", "success");
                    answer.put("data", data);
                } catch (Refused r) {
                    answer.put("code", r.code);
                    answer.put("message", r.getMessage());
                } catch (Exception e) {
                    answer.put("code", "500");
                    answer.put("message", "处理失败：" + e);
                }
                send(ex, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/crl")) {
                send(ex, 200, "application/pkix-crl", signer.crl());
            } else if (path.startsWith("/scan/")) {
                Session s = sessions.get(path.substring("/scan/".length()));
                if (s == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "二维码不存在".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                confirm(s);
                send(ex, 200, "text/plain;charset=UTF-8", ("扫码状态：" + s.status).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/seals/")) {
                String sn = path.substring("/seals/".length()).replace(".png", "");
                for (CebsSigner.Seal seal : signer.seals) {
                    if (seal.sn.equals(sn)) {
                        send(ex, 200, "image/png", seal.png);
                        return;
                    }
                }
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 手机端扫码并确认：未扫码的会话变为已签署 */
    private synchronized void confirm(Session s) {
        if (NOT_SCANNED.equals(s.status)) {
            s.status = SIGNED;
            s.accessToken = UUID.randomUUID().toString().replace("-", "");
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 校验请求（凭证、交易系统编码、签名）后按服务与功能分发 */
    private Object call(HttpExchange ex) throws Exception {
        Headers h = ex.getRequestHeaders();
        Map<String, String> form = form(readAll(ex.getRequestBody()));
        String businessData = form.get("businessData");
        String token = h.getFirst(com.welvatro.utils.CebsConstant.CA_SHARE_TOKEN);
        String basic = h.getFirst("Authorization");
        String expectedBasic = "Basic " + Base64.getEncoder().encodeToString(
                (settings.getProperty("clientId") + ":" + settings.getProperty("clientSecret")).getBytes(StandardCharsets.UTF_8));
        if (token != null ? !token.startsWith("Bearer ") || !tokens.contains(token.substring(7)) : !expectedBasic.equals(basic)) {
            throw new Refused("401", "客户端认证失败");
        }
        if (!settings.getProperty("tradingSystemCode", "").equals(h.getFirst("TradingSystemCode"))) {
            throw new Refused("403", "交易系统编码不匹配");
        }
        String timestamp = h.getFirst("Timestamp"), nonce = h.getFirst("Nonce");
        if (timestamp == null || nonce == null || timestamp.length() < 3 || nonce.length() < 3) {
            throw new Refused("401", "缺少时间戳或随机数");
        }
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("businessData", businessData);
        signed.put("Timestamp", timestamp);
        signed.put("Nonce", nonce);
        signed.put(token != null ? "CAShareToken" : "Authorization", token != null ? token : basic);
        for (String name : new String[]{FEATURE_CODE, SERVICE_CODE, VERSION, "Cebs-Auth"}) {
            signed.put(name, h.getFirst(name));
        }
        StringBuilder toSign = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            if (e.getValue() != null) {
                toSign.append(toSign.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        String key = timestamp.substring(0, 3) + nonce.substring(0, 3);
        if (!HmacSM3Signer.signString(toSign + key, settings.getProperty("accessKeySecret", "")).equals(h.getFirst("Signature"))) {
            throw new Refused("401", "请求签名校验失败");
        }
        JSONObject p = businessData == null ? null : JSON.parseObject(businessData);
        return feature(h.getFirst(SERVICE_CODE) + ":" + h.getFirst(FEATURE_CODE), p == null ? new JSONObject() : p);
    }

    private Object feature(String code, JSONObject p) throws Exception {
        switch (code) {
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GESSQR:
                return open(false, null);
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_QRSS:
                return scanStatus(session(p.getString("tid"), false));
            case REVOKEESS_SERVICE_NAME + ":" + FEATURE_CODE_QRSS:
                return scanStatus(session(p.getString("tid"), true));
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GESSUI:
                return userInfo(confirmed(p.getString("tid")));
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GUSR:
                return userSeals(authorized(p.getString("tid"), p), p.getString("sealBelongType"));
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GUSI:
                return sealInfo(authorized(p.getString("tid"), p), p);
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_USOT:
                return upload(authorized(p.getString("tid") != null ? p.getString("tid") : p.getString("pid"), p), p);
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GOTSV:
                return signatureValues(authorized(p.getString("tid"), p));
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_EESS:
                return exit(authorized(p.getString("tid"), p));
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GAOS: {
                Session s = session(p.getString("tid"), false);
                return obj("tid", s.tid, "operateStatus", s.status);
            }
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_GSCI: {
                CebsSigner.Seal seal = signer.seals.get(0);
                return Collections.singletonList(obj("sealControlOrgName", ORG_NAME, "sealControlSn", "SC-" + seal.sn,
                        "sealControlLogo", CebsSigner.b64(seal.png)));
            }
            case ESS_SERVICE_NAME + ":" + FEATURE_CODE_RSSVINFO:
                fileReports.add(p);
                return true;
            case CALLBACK_SERVICE_NAME + ":" + FEATURE_CODE_ICFE: {
                JSONArray urls = p.getJSONArray("callbackUrlList");
                if (urls == null || urls.isEmpty()) {
                    throw new Refused("400", "回调地址不能为空");
                }
                callbackUrls.addAll(urls.toJavaList(String.class));
                return true;
            }
            case JWT_TOKEN_GENERATOR + ":" + GENERATE_TOKEN: {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                return obj("token", token);
            }
            case REVOKEESS_SERVICE_NAME + ":" + FEATURE_CODE_GRESSQR: {
                String sn = p.getString("signatureCertSn");
                if (!isSignerSn(sn)) {
                    throw new Refused("404", "证书不是本CA签发：" + sn);
                }
                return open(true, sn);
            }
            case REVOKEESS_SERVICE_NAME + ":" + FEATURE_CODE_GDSV:
                return dataSignature(session(p.getString("tid"), true));
            case GCACCI_SERVICE_NAME + ":" + FEATURE_CODE_BGCACCI:
                return chains(null);
            case GCACCI_SERVICE_NAME + ":" + FEATURE_CODE_QCAOCCI:
                return chains(p.getJSONArray("caOrgCertChainCodes"));
            default:
                throw new Refused("404", "未知的服务或功能：" + code);
        }
    }

    private JSONObject open(boolean revoke, String certSn) throws Exception {
        Session s = new Session();
        s.tid = UUID.randomUUID().toString().replace("-", "");
        s.revoke = revoke;
        s.revokeCertSn = certSn;
        sessions.put(s.tid, s);
        String jumpUrl = url + "/scan/" + s.tid;
        return obj("tid", s.tid, "qrCodeImageBase64", CebsSigner.b64(CebsSigner.qrPng(jumpUrl)),
                "qrCodeShowText", revoke ? "请使用手机扫码确认撤章" : "请使用手机扫码确认签章", "qrCodeJumpUrl", jumpUrl, "hyperLinkText", "打开确认页面");
    }

    private JSONObject scanStatus(Session s) {
        return obj("tid", s.tid, "scannedStatus", s.status, "qrCodeType", s.revoke ? "2" : "1");
    }

    private Session session(String tid, boolean revoke) {
        Session s = tid == null ? null : sessions.get(tid);
        if (s == null || s.revoke != revoke) {
            throw new Refused("404", "二维码会话不存在：" + tid);
        }
        return s;
    }

    /** 已扫码确认的签章会话（退出后仍可查询签章者信息，但不再给印章、不再签名） */
    private Session confirmed(String tid) {
        Session s = session(tid, false);
        if (NOT_SCANNED.equals(s.status)) {
            throw new Refused("400", "用户尚未扫码确认");
        }
        return s;
    }

    /** 已扫码确认且未退出的签章会话 */
    private Session signed(String tid) {
        Session s = session(tid, false);
        if (!SIGNED.equals(s.status)) {
            throw new Refused("400", EXITED.equals(s.status) ? "用户已退出签章" : "用户尚未扫码确认");
        }
        return s;
    }

    /** 已确认的会话，且访问令牌正确 */
    private Session authorized(String tid, JSONObject p) {
        Session s = signed(tid);
        if (!s.accessToken.equals(p.getString("accessToken"))) {
            throw new Refused("401", "访问令牌无效");
        }
        return s;
    }

    private String signerSn() {
        return org.bouncycastle.util.encoders.Hex.toHexString(signer.signerCert.getSerialNumber().toByteArray());
    }

    private boolean isSignerSn(String sn) {
        try {
            return sn != null && new BigInteger(sn, 16).equals(signer.signerCert.getSerialNumber());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private JSONObject userInfo(Session s) throws Exception {
        return obj("tid", s.tid, "signatureCertSn", signerSn(), "orgTransactionCode", "ORG-" + signer.caOrgCertChainCode,
                "personalTransactionCode", "PER-" + signer.caOrgCertChainCode, "personalName", PERSONAL_NAME,
                "orgCode", "91110000MA01234567", "orgName", ORG_NAME, "accessToken", s.accessToken, "sealSignatureUserType", "1",
                "idCardHash", CebsSigner.sm3Hex("110101199001011234"), "signatureCert", CebsSigner.b64(signer.signerCert.getEncoded()),
                "publicKeyAlgorithm", "00", "caOrgCode", signer.caOrgCertChainCode);
    }

    private List<JSONObject> userSeals(Session s, String belongType) {
        List<JSONObject> list = new ArrayList<>();
        for (CebsSigner.Seal seal : signer.seals) {
            if (belongType == null || belongType.equals(seal.belongType)) {
                list.add(obj("sealType", seal.type, "sealImage", CebsSigner.b64(seal.png), "sealBelongType", seal.belongType,
                        "sealUrl", url + "/seals/" + seal.sn + ".png", "sealName", seal.name, "sealSn", seal.sn));
            }
        }
        return list;
    }

    private JSONObject sealInfo(Session s, JSONObject p) {
        if (!isSignerSn(p.getString("signatureCertSn"))) {
            throw new Refused("400", "签名证书与用户不符");
        }
        for (CebsSigner.Seal seal : signer.seals) {
            if (seal.sn.equals(p.getString("sealSn"))) {
                return obj("sealInfo", CebsSigner.b64(seal.seSeal));
            }
        }
        throw new Refused("404", "印章不存在：" + p.getString("sealSn"));
    }

    /** 用签章者私钥对每段待签原文（base64）做 SM3withSM2 签名并保存 */
    private JSONObject upload(Session s, JSONObject p) throws Exception {
        JSONArray list = p.getJSONArray("signatureOriginalTextList");
        if (list == null || list.isEmpty()) {
            throw new Refused("400", "待签数据不能为空");
        }
        Map<String, String[]> values = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            String text = item.getString("signatureOriginalText");
            byte[] value = signer.signAsSigner(Base64.getDecoder().decode(text));
            values.put(item.getString("signatureOriginalTextId"), new String[]{text, CebsSigner.b64(value)});
        }
        synchronized (s) {
            s.texts.putAll(values);
        }
        return obj("tid", s.tid);
    }

    private JSONObject signatureValues(Session s) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (s) {
            for (Map.Entry<String, String[]> e : s.texts.entrySet()) {
                list.add(obj("signatureOriginalTextId", e.getKey(), "signatureOriginalText", e.getValue()[0],
                        "originalTextSignatureValue", e.getValue()[1]));
            }
        }
        return obj("tid", s.tid, "signatureOriginalTextList", list);
    }

    private synchronized boolean exit(Session s) {
        s.status = EXITED;
        return true;
    }

    /** 撤章会话确认后，签章者对本次撤章数据签名 */
    private JSONObject dataSignature(Session s) throws Exception {
        if (!SIGNED.equals(s.status)) {
            throw new Refused("400", "用户尚未扫码确认撤章");
        }
        String data = "revoke:" + s.tid + ":" + s.revokeCertSn;
        return obj("tid", s.tid, "publicKeyAlgorithm", "00", "signatureCert", CebsSigner.b64(signer.signerCert.getEncoded()),
                "signatureCertSn", signerSn(), "signatureData", data,
                "dataSignatureValue", CebsSigner.b64(signer.signAsSigner(data.getBytes(StandardCharsets.UTF_8))));
    }

    private List<JSONObject> chains(JSONArray codes) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        if (codes == null || codes.isEmpty() || codes.contains(signer.caOrgCertChainCode)) {
            list.add(obj("caOrgCertChainCode", signer.caOrgCertChainCode, "certificateChain", CebsSigner.b64(signer.caCert.getEncoded()),
                    "publicKeyAlgorithm", "00"));
        }
        return list;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}

/*
 * Starts the CEBS stub lazily, once per JVM, from stubs/cebs.properties, and gives each caller a
 * fresh CebsSdkProperties that points at it. The loaded settings and the stub URL are shared
 * static state, so properties() is synchronized to keep two tests from starting the stub twice.
 * signedSession combines properties() and get() to return a tid whose QR code has already been
 * confirmed.
 */
package com.velvivan;

import cebs.CebsStub;
import com.velvivan.domain.CebsSdkProperties;
import com.velvivan.modules.electronicSealSignature.ElectronicSealSignatureService;
import com.velvivan.modules.electronicSealSignature.result.GetSignQrCodeVO;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 测试共用：每个 JVM 启动一次 CEBS 挡板（stubs/，127.0.0.1 空闲端口），给出与之匹配的 SDK 配置
 */
public class TestCebs {
    private static Properties settings;
    /**
     * Stays null until the stub has started, so it also serves as the started flag; if start fails
     * it stays null and the next call tries again.
     */
    private static String serviceUrl;

    /** 挡板地址和凭证（每次新建对象） */
    public static synchronized CebsSdkProperties properties() {
        if (serviceUrl == null) {
            try (Reader in = new InputStreamReader(new FileInputStream("stubs/cebs.properties"), StandardCharsets.UTF_8)) {
                settings = new Properties();
                settings.load(in);
                // Port 0 lets the stub pick a free port, so parallel or repeated runs never clash
                // on a fixed one.
                settings.setProperty("port", "0");
                serviceUrl = CebsStub.start(settings);
            } catch (Exception e) {
                throw new IllegalStateException("CEBS 挡板启动失败", e);
            }
        }
        CebsSdkProperties p = new CebsSdkProperties();
        p.setServiceUrl(serviceUrl);
        p.setTradingSystemCode(settings.getProperty("tradingSystemCode"));
        p.setClientId(settings.getProperty("clientId"));
        p.setClientSecret(settings.getProperty("clientSecret"));
        p.setAccessKeySecret(settings.getProperty("accessKeySecret"));
        return p;
    }

    /** HTTP GET，返回应答正文（GET 二维码跳转地址即手机扫码确认） */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at end of stream, buffering the whole body before
            // decoding it as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 经 SignatureQrCode 打开签章会话并扫码确认，返回 tid */
    public static String signedSession() {
        // Requesting the jump URL is what confirms the scan on the stub, so the returned tid
        // belongs to a confirmed session that can list seals and sign.
        GetSignQrCodeVO qr = ElectronicSealSignatureService.getSignatureQrCode(properties()).getData();
        get(qr.getQrCodeJumpUrl());
        return qr.getTid();
    }
}

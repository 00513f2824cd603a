/*
 * Computes an HMAC over UTF-8 text with Bouncy Castle's SM3 digest, building a fresh HMac on every
 * call so no state is kept between calls.
 */
package com.welvatro.auth.signers;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

/**
 * HMAC-SM3 签名
 */
public class HmacSM3Signer {

    /**
     * 以密钥(UTF-8)对字符串做 HMAC-SM3，返回小写十六进制
     */
    public static String signString(String toSign, String secret) {
        HMac hmac = new HMac(new SM3Digest());
        hmac.init(new KeyParameter(secret.getBytes(StandardCharsets.UTF_8)));
        byte[] in = toSign.getBytes(StandardCharsets.UTF_8);
        hmac.update(in, 0, in.length);
        // SM3 gives a 32-byte MAC, so the result is always 64 hex characters; a null text or
        // secret throws at getBytes.
        byte[] out = new byte[hmac.getMacSize()];
        hmac.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}

/*
 * Builds a signed, expiring JWT whose claims carry application, user, business-number and
 * request-transaction identifiers.
 */
package com.velvivan.jwt;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JwtProvider {

    private static final Logger log = LoggerFactory.getLogger(JwtProvider.class);

    /**
     * 生成JWT令牌
     *
     * @return token
     */
    public static String createJWT(int expireSeconds, String appId, String userId, String bizNo, String reqTransactionId, String secretKey) {
        // hmacShaKeyFor rejects keys shorter than 256 bits, so the UTF-8 secret must be at least
        // 32 bytes long. The key length also decides whether signWith picks HS256, HS384 or HS512.
        SecretKey key = Keys.hmacShaKeyFor(secretKey.getBytes(StandardCharsets.UTF_8));
        // Expiry is the current time plus expireSeconds; for example, 1800 yields a token valid
        // for thirty minutes. No issued-at claim is added.
        JwtBuilder jwtBuilder = Jwts.builder().signWith(key).claim("appId", appId).claim("userId", userId).claim("reqTransactionId", reqTransactionId).claim("bizNo", bizNo).expiration(DateTime.now().plusSeconds(expireSeconds).toDate());
        return jwtBuilder.compact();

    }
}

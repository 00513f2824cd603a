/*
 * Holds the JWT signing key; each new instance loads jwt.key from jwt.properties on the classpath
 * as its default, and the Lombok setter can replace it.
 */
package com.velvivan.jwt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * JWT配置信息，默认密钥读取 jwt.properties 中的 jwt.key
 */
@Data
public class JwtProperties {

    /** 签名密钥（至少32字节） */
    @NotBlank(message = "JWT密钥不能为空")
    private String key = defaultKey();

    /**
     * An IOException while reading becomes an IllegalStateException; a missing entry returns null,
     * which the NotBlank constraint rejects once the object is validated.
     */
    private static String defaultKey() {
        Properties properties = new Properties();
        try (InputStream in = JwtProperties.class.getResourceAsStream("/jwt.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("读取jwt.properties失败", e);
        }
        return properties.getProperty("jwt.key");
    }
}

/*
 * String names of the asymmetric key algorithms EC, SM2 and RSA, kept as public static constants.
 */
package com.velvivan.domain;

/**
 * @packageName: com.velvivan.domain
 * @className: EncryptionAlgorithmConstants
 */
public class EncryptionAlgorithmConstants {
    public static final String ALGORITHM_EC = "EC";
    public static final String ALGORITHM_SM2 = "SM2";
    public static final String ALGORITHM_RSA = "RSA";
}

/*
 * Names certificate DN attributes with Bouncy Castle's short labels; getTypeName falls back to the
 * dotted OID string when no label is known, so it never returns null.
 */
package com.velvivan.utils.cert;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x500.style.BCStyle;

/**
 * 证书名称（DN）解析风格：属性名取 CN、O、OU、C 等简称
 */
public class CAPIStyle extends BCStyle {

    public static final X500NameStyle INSTANCE = new CAPIStyle();

    /**
     * 属性OID对应的简称，未知的OID返回其点分形式
     */
    public static String getTypeName(ASN1ObjectIdentifier oid) {
        String name = INSTANCE.oidToDisplayName(oid);
        return name != null ? name : oid.getId();
    }
}

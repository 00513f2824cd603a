/*
 * Turns certificate bytes into X509Certificate objects and reads names, key identifiers, a
 * signature OID and key usage from them. generateCertificate peeks at the first bytes to choose
 * between PEM text, a PKCS#7 container and plain DER. The PEM and PKCS#7 paths both end in
 * readDERCertificate, which asks the Bouncy Castle provider registered in the static block for an
 * X.509 factory. The alias methods chain from certificate to subject Principal to a CertNames
 * grouping built by getCertNames.
 */
package com.velvivan.utils;

import com.alibaba.fastjson.JSON;
import com.velvivan.utils.cert.CAPIStyle;
import com.velvivan.utils.cert.CertNames;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Base64Utils;

/**
 * @title 证书工具类
 * @description 负责从证书中获取 DN 和公钥信息
 **/
public class ICertUtil {

	//region"证书处理"
	static
	{
		// Registers Bouncy Castle once at class load. readDERCertificate requests its factory by
		// the provider name "BC", which throws NoSuchProviderException if that provider is not
		// installed; the null check leaves an already registered provider in place.
		if (Security.getProvider("BC") == null)
		{
			Security.addProvider(new BouncyCastleProvider());
		}
	}
	
	private static final Logger log = LoggerFactory.getLogger(ICertUtil.class);

	/**
	 * Provider name passed to CertificateFactory.getInstance; it must match the name checked in
	 * the static block.
	 */
	public static final String BC = "BC";
	
	/**
	 * 生成证书名称组.
	 *
	 * @param name 名称字符串
	 * @return 证书名称组
	 */
	public static CertNames getCertNames(String name)
	{
		// The DN string is parsed with CAPIStyle.INSTANCE as the X500 style, and
		// CAPIStyle.getTypeName below maps type OIDs back to names with the same class.
		X500Name x500Name = new X500Name(CAPIStyle.INSTANCE, name);

		CertNames names = new CertNames();

		RDN[] rdns = x500Name.getRDNs();
		for (RDN rdn : rdns)
		{
			// Only the first attribute of each RDN is read, so a multi-valued RDN contributes one
			// value; the value is stored in its string form.
			String tName = CAPIStyle.getTypeName(rdn.getFirst().getType());
			String tValue = rdn.getFirst().getValue().toString();

			// Repeated attribute types share one key, e.g. "OU=a,OU=b" gives OU with the vector
			// [a, b], filled in the order getRDNs returns the RDNs.
			if (names.containsKey(tName))
			{
				Vector vector = names.get(tName);
				vector.add(tValue);
			}
			else
			{
				Vector vector = new Vector<>();
				vector.add(tValue);
				names.put(tName, vector);
			}
		}

		return names;
	}

	/**
	 * 生成证书
	 *
	 * @param encoded 证书数据
	 * @return 通用证书类
	 * @throws CertificateException 证书异常
	 */
	public static java.security.cert.X509Certificate generateCertificate(byte[] encoded) throws CertificateException
	{
		// Delegates to the stream overload, so byte arrays get the same format detection.
		return generateCertificate(new ByteArrayInputStream(encoded));
	}

	/**
	 * 生成证书
	 *
	 * @param inStream 证书
	 * @return 通用证书类
	 * @throws CertificateException 证书异常
	 */
	public static java.security.cert.X509Certificate generateCertificate(InputStream inStream) throws CertificateException
	{
		try
		{
			// mark and reset are needed to peek at the first bytes and rewind. Streams without
			// mark support are wrapped in a BufferedInputStream so the chosen reader still sees
			// the whole input.
			if (!inStream.markSupported())
			{
				inStream = new BufferedInputStream(inStream);
			}

			// The read limit of 10 covers the at most two bytes read before each reset.
			inStream.mark(10);

			int tag = inStream.read();

			// An empty stream yields null rather than an exception.
			if (tag == -1)
			{
				return null;
			}

			// 0x30 is the DER tag of a SEQUENCE, which both a binary certificate and a ContentInfo
			// start with; any other first byte sends the input to the text reader.
			if (tag != 0x30)  // assume ascii PEM encoded.
			{
				inStream.reset();
				return readPEMCertificate(inStream);
			}

			int tag2 = inStream.read();

			// A length byte of 0x80 marks BER indefinite length, which is taken as a PKCS#7
			// container: bytes 30 80 … go to readPKCS7Certificate, while 30 82 … go to
			// readDERCertificate.
			if (tag2 == 0x80)
			{
				inStream.reset();
				return readPKCS7Certificate(inStream);
			}
			else
			{
				inStream.reset();
				return readDERCertificate(inStream);
			}
		}
		catch (Exception e)
		{
			// Every failure, including IO and provider errors, becomes a CertificateException
			// carrying only the original exception's toString, so the cause is not attached.
			throw new CertificateException(e.toString());
		}
	}

	/**
	 * 读PEM证书
	 *
	 * @param inStream 证书字节流
	 * @return 通用证书类
	 * @throws IOException          IO异常
	 * @throws CertificateException 证书异常
	 */
	private static java.security.cert.X509Certificate readPEMCertificate(InputStream inStream) throws IOException, CertificateException, NoSuchProviderException
	{
		StringBuffer pemBuf = new StringBuffer();

		String line;

		// Lines are read byte by byte and the four BEGIN/END marker lines are dropped. Every other
		// line, blank ones included, is joined into one Base64 string.
		while ((line = readLine(inStream)) != null)
		{
			if (line.equals("-----BEGIN CERTIFICATE-----") || line.equals("-----BEGIN X509 CERTIFICATE-----"))
			{
				continue;
			}
			if (line.equals("-----END CERTIFICATE-----") || line.equals("-----END X509 CERTIFICATE-----"))
			{
				continue;
			}
			pemBuf.append(line);
		}

		// Input holding only marker lines, or nothing, gives an empty buffer and a null result;
		// otherwise the decoded bytes must form a DER certificate or readDERCertificate throws.
		if (pemBuf.length() != 0)
		{
			ByteArrayInputStream bIn = new ByteArrayInputStream(Base64Utils.decodeFromString(pemBuf.toString()));
			return readDERCertificate(bIn);
		}

		return null;
	}

	/**
	 * 读P7B证书
	 *
	 * @param in 证书的输入流
	 * @return 通用证书对象
	 * @throws IOException          IO异常
	 * @throws CertificateException 证书异常
	 */
	private static java.security.cert.X509Certificate readPKCS7Certificate(InputStream in) throws IOException, CertificateException, NoSuchProviderException
	{
		ASN1InputStream dIn = new ASN1InputStream(in);
		// The cast assumes the top-level object is a SEQUENCE; generateCertificate sends only
		// input starting with 0x30 here.
		ASN1Sequence seq = (ASN1Sequence) dIn.readObject();

		// 外层为 ContentInfo，取其 SignedData 中的第一张证书
		Certificate certificate = Certificate.getInstance(SignedData.getInstance(ContentInfo.getInstance(seq).getContent()).getCertificates().getObjectAt(0));

		// The extracted certificate is re-encoded so the result comes from the same BC factory as
		// the other paths. Only the first certificate in the set is returned.
		return readDERCertificate(new ByteArrayInputStream(certificate.getEncoded()));
	}

	/**
	 * 读DER证书
	 *
	 * @param inStream 证书字节流
	 * @return 通用证书类
	 * @throws IOException          IO异常
	 * @throws CertificateException 证书异常
	 */
	private static java.security.cert.X509Certificate readDERCertificate(InputStream inStream) throws IOException, CertificateException, NoSuchProviderException
	{
		// Looked up by provider name on each call, relying on the static block having registered
		// BC.
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509", BC);

		return (java.security.cert.X509Certificate) certFactory.generateCertificate(inStream);
	}

	/**
	 * 从字节流读取1行
	 *
	 * @param inStream 字节流
	 * @return 读取的字符串
	 * @throws IOException IO异常
	 */
	private static String readLine(InputStream inStream) throws IOException
	{
		int c;
		StringBuffer l = new StringBuffer();

		// Reads until '\n' or end of stream and drops every '\r', so CRLF and LF lines come out
		// the same; each byte is cast straight to a char.
		while (((c = inStream.read()) != '\n') && (c >= 0))
		{
			if (c != '\r')
			{
				l.append((char) c);
			}
		}

		// Returns null only when the stream ended before any character was read. A final line
		// without a newline is still returned, and an empty line in the middle returns "".
		if (c < 0 && l.length() == 0)
		{
			return null;
		}
		return l.toString();
	}

	/**
	 * 获取证书别名（优先取 CN）
	 * @param x509Cert X.509 证书对象
	 * @return 证书别名
	 */
	public static String getCertAlias(java.security.cert.X509Certificate x509Cert)
	{
		// The subject Principal's getName string is parsed again by getCertNames through the
		// Principal overload.
		Principal subjectDN = x509Cert.getSubjectDN();

		return getCertAlias(subjectDN);
	}
	
	/**
	 * 获取证书别名（优先取 CN）
	 * @param principal 证书主题-Principal数据
	 * @return 证书别名
	 */
	public static String getCertAlias(Principal principal)
	{
		CertNames names = getCertNames(principal.getName());
		return getCertAlias(names);
	}

	/**
	 * 获取证书别名：有 CN 时取 CN，否则取第一项的第一个值
	 * @param names 证书DN
	 * @return 证书别名
	 */
	public static String getCertAlias(CertNames names)
	{
		// When getItem("CN") is null, the alias is the first value of the first entry in
		// CertNames' iteration order.
		return (names.getItem("CN") != null ? names.getItem("CN") : names.entrySet().iterator().next().getValue().get(0));
	}

	/**
	 * Splits a DN string with a regex instead of an X.500 parser. Later duplicate keys overwrite
	 * earlier ones in the HashMap, so "OU=a,OU=b" keeps only OU=b.
	 */
	public static Map<String, String> convertToKeyValues(String dn)
	{
		// 创建一个 Map 以保存键值对
		Map<String, String> keyValuePairs = new HashMap<>();

		// 使用正则表达式解析键值对
		Pattern pattern = Pattern.compile("(\\w+)=(.*?)(?=,\\w+=|$)");
		// The lazy value group ends only before a comma directly followed by word characters and
		// '=', or at the end of the string. "CN=a,O=b" gives CN→a and O→b, and any other comma
		// stays inside the value.
		Matcher matcher = pattern.matcher(dn);

		while (matcher.find())
		{
			String key = matcher.group(1).trim();
			String value = matcher.group(2).trim();
			keyValuePairs.put(key, value);
		}
		return keyValuePairs;
	}

	/**
	 * 从证书中获取 AuthorityKeyIdentifier 值
	 * @param certificate 证书对象
	 * @return AuthorityKeyIdentifier 值
	 */
	public static byte[] getAuthorityKeyIdentifier(java.security.cert.X509Certificate certificate)
	{
		// Looked up by the OID string of the authorityKeyIdentifier extension.
		byte[] extVal = certificate.getExtensionValue(Extension.authorityKeyIdentifier
			.getId());

		if (extVal == null)
		{
			return null; // 证书中没有找到 AuthorityKeyIdentifier 扩展
		}

		ASN1Primitive asn1Primitive = null;
		try {
			// getExtensionValue returns the extension value still wrapped in a DER OCTET STRING,
			// so it is unwrapped once before being parsed. Callers get null both when the
			// extension is absent and when parsing throws IOException.
			asn1Primitive = ASN1OctetString.fromByteArray(extVal);
			ASN1OctetString octetString = ASN1OctetString.getInstance(asn1Primitive);
			AuthorityKeyIdentifier authkeyid = AuthorityKeyIdentifier.getInstance(octetString.getOctets());
			return authkeyid.getKeyIdentifier();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从证书中获取 SubjectKeyIdentifier 值
	 * @param certificate 证书对象
	 * @return SubjectKeyIdentifier 值
	 */
	public static byte[] getSubjectKeyIdentifier(java.security.cert.X509Certificate certificate)
	{
		// Same decoding steps as getAuthorityKeyIdentifier, applied to the subjectKeyIdentifier
		// extension; a parse failure is printed and reported as null, like a missing extension.
		byte[] extVal = certificate.getExtensionValue(Extension.subjectKeyIdentifier.getId());

		if (extVal == null)
		{
			return null; // 证书中没有找到 SubjectKeyIdentifier 扩展
		}

		ASN1Primitive asn1Primitive = null;
		try {
			asn1Primitive = ASN1OctetString.fromByteArray(extVal);
			ASN1OctetString octetString = ASN1OctetString.getInstance(asn1Primitive);
			SubjectKeyIdentifier authkeyid = SubjectKeyIdentifier.getInstance(octetString.getOctets());
			return authkeyid.getKeyIdentifier();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从 ASN.1 序列中查找第一个签名算法 OID
	 * @param seq     ASN.1 序列
	 * @return  签名算法 OID，未找到时为 null
	 */
	public static String findSignatureOid(ASN1Sequence seq)
	{
		String oid = null;
		// Scans the elements in order and stops at the first AlgorithmIdentifier or bare OID; an
		// empty sequence, or one holding neither, returns null.
		for(int i = 0; i < seq.size(); i++)
		{
			ASN1Encodable obj = seq.getObjectAt(i);
			if (obj instanceof AlgorithmIdentifier)
			{
				oid = ((AlgorithmIdentifier) obj).getAlgorithm().toString();
				break;
			}
			else if (obj instanceof ASN1ObjectIdentifier)
			{
				// A bare OID is wrapped in an AlgorithmIdentifier only to read it back as a dotted
				// string.
				AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier((ASN1ObjectIdentifier) obj);
				oid = algorithmIdentifier.getAlgorithm().toString();
				break;
			}
		}
		return oid;
	}

	/**
	 * 验证证书是否有签名KeyUsage 用法
	 * @param cert  X.509 证书对象
	 * @return  true：有签名用法；false：没有签名用法
	 */
	public static boolean isValidKeyUsage(X509Certificate cert)
	{
		//(0, digitalSignature), (1, nonRepudiation), (2, keyEncipherment), (3, dataEncipherment), (4, keyAgreement), (5, keyCertSign), (6, cRLSign), (7, encipherOnly), (8, decipherOnly).
		// 只检查 0：digitalSignature
		boolean[] keyUsage = cert.getKeyUsage();
		// getKeyUsage returns null when the certificate has no KeyUsage extension, and that case
		// counts as not usable for signing.
		if (keyUsage == null)
			return false;
		
		log.info("证书秘钥用法：" + JSON.toJSONString(keyUsage));
		
		// Only bit 0, digitalSignature, decides: a usage of [false, true, …] (nonRepudiation only)
		// returns false.
		if (keyUsage[ 0 ] == true)
		{
			return true;
		}
		return false;
	}

	//endregion
}

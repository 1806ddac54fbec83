package com.bradatec.AFiyFrame.utils.net;

import android.util.Base64;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the request parameters and the encrypted answers.
 * <p>Used by BaseNetUtil (POST parameters of an mEncode request, sent as the single field
 * "data") and by BaseHttpResponse (an answer without "code" is {"result": cipher text}).
 * <p>Scheme: AES/ECB/PKCS5Padding, key = UTF-8 bytes of {@link #getKey()} (16, 24 or 32 bytes),
 * cipher text in Base64 (android.util.Base64.DEFAULT, so it may hold line breaks; the decoder
 * skips them). Plain text is UTF-8.
 * <p>The key is a setting, the system property {@value #KEY_PROPERTY}; none is built in, so
 * without it encryption throws and decryption gives "". A server that answers this app must use
 * the same key.
 */
public class AES
{
	/**
	 * System property that holds the key.
	 */
	public static final String KEY_PROPERTY = "afiyframe.aes.key";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * @return the key in force, or null when none is set
	 */
	public static String getKey()
	{
		return System.getProperty(KEY_PROPERTY);
	}

	private static Cipher cipher(int mode) throws Exception
	{
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(getKey().getBytes(UTF8), "AES"));
		return cipher;
	}

	/**
	 * @param plain text to send
	 * @return Base64 cipher text
	 * @throws IllegalStateException when no key is set or it is not a valid AES key
	 */
	public static String encryptHttp(String plain)
	{
		try
		{
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8));
			return Base64.encodeToString(data, Base64.DEFAULT);
		} catch (Exception e)
		{
			throw new IllegalStateException("AES encrypt failed: " + e.getMessage(), e);
		}
	}

	/**
	 * @param cipherText Base64 cipher text
	 * @return the plain text, or "" when it can't be decrypted
	 */
	public static String decryptHttp(String cipherText)
	{
		try
		{
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
			return new String(data, UTF8);
		} catch (Exception e)
		{
			MLog.e("AES", "decrypt failed: " + e.getMessage());
			return "";
		}
	}
}

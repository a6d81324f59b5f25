/*
 * Triple-DES ("DESede") encryption and decryption of raw bytes with the provider's default mode
 * and padding, plus static string wrappers. The byte methods catch every exception, including a
 * key of invalid length, print it and return null. The string helpers build a fresh instance and
 * call encryptText or decryptText inherited from CipherBase with "UTF-8".
 */
package com.zenvono.pay.utils;

import android.annotation.SuppressLint;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能描述: DES3加解密
 */
public final class Des3Util extends CipherBase {
	/**
	 * A new Cipher is created and initialized on every call, so instances hold no state between
	 * calls.
	 */
	@SuppressLint("TrulyRandom")
	@Override
	public final byte[] encrypt(byte[] key, byte[] content) {
		try {
			SecretKey deskey = new SecretKeySpec(key, "DESede");
			Cipher c = Cipher.getInstance("DESede");
			c.init(Cipher.ENCRYPT_MODE, deskey);
			return c.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final byte[] decrypt(byte[] key, byte[] content) {
		try {
			SecretKey deskey = new SecretKeySpec(key, "DESede");
			Cipher c = Cipher.getInstance("DESede");
			c.init(Cipher.DECRYPT_MODE, deskey);
			return c.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @方法名称: decryptString
	 * @功能描述: 解密
	 * 
	 * @param key
	 * @param content
	 * @return
	 */
	public static final String decryptString(String key, String content) {
		// Any exception thrown by decryptText is printed and turned into a null result.
		try {
			Des3Util des3 = new Des3Util();
			LogUtil.i("Des3Util", "5555555555555555555555555");
			String temp = des3.decryptText(content, key, "UTF-8");
			LogUtil.i("Des3Util", "66666666666666666666666"
					);
			return temp;
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return null;
	}

	/**
	 * @方法名称: encryptString
	 * @功能描述: 加密
	 * 
	 * @param key
	 * @param content
	 * @return
	 */
	public static final String encryptString(String key, String content) {
		// As with decryption, content and key go to the inherited helper and any exception gives
		// null.
		try {
			Des3Util des3 = new Des3Util();
			return des3.encryptText(content, key, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

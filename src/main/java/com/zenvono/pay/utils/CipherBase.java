/*
 * Lets callers encrypt and decrypt strings on top of a subclass's byte-level cipher. Key and text
 * are turned into bytes with the given charset, and the ciphertext travels as single-line Base64.
 */
package com.zenvono.pay.utils;

import android.util.Base64;

/**
 * 功能描述: 加解密基类，文本以 Base64 表示密文
 */
public abstract class CipherBase {
	public abstract byte[] encrypt(byte[] key, byte[] content);

	public abstract byte[] decrypt(byte[] key, byte[] content);

	public String encryptText(String content, String key, String charset) throws Exception {
		byte[] data = encrypt(key.getBytes(charset), content.getBytes(charset));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public String decryptText(String content, String key, String charset) throws Exception {
		// Undoes encryptText, so both sides must use the same key and charset to get the text
		// back.
		byte[] data = decrypt(key.getBytes(charset), Base64.decode(content, Base64.NO_WRAP));
		return new String(data, charset);
	}
}

/*
 * Checks that Des3Util gets back the original bytes and strings with the right key and not with a
 * different one.
 */
package com.zenvono.pay.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Des3UtilTest {
	/**
	 * 24 ASCII characters give the 24 key bytes that triple DES uses.
	 */
	private static final String KEY = "0123456789abcdefghijklmn";

	@Test
	public void encryptsAndDecrypts() {
		byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
		// Nine bytes do not fill a whole number of 8-byte DES blocks, so the round trip also
		// covers a partial final block.
		byte[] plain = {1, 2, 3, 4, 5, 6, 7, 8, 9};
		Des3Util des3 = new Des3Util();
		assertArrayEquals(plain, des3.decrypt(key, des3.encrypt(key, plain)));

		String text = "订单 order-42 支付";
		String cipher = Des3Util.encryptString(KEY, text);
		assertNotEquals(text, cipher);
		assertEquals(text, Des3Util.decryptString(KEY, cipher));
		// A different 24-character key must not give back the original text.
		assertNotEquals(text, Des3Util.decryptString("nmlkjihgfedcba9876543210", cipher));
	}
}

/*
 * Converts density-independent pixels to whole screen pixels using the device's display density.
 */
package com.zenvono.pay.utils;

import android.content.Context;

/**
 * 功能描述: 屏幕尺寸换算
 */
public class DisplayUtil {
	/**
	 * dp 转 px，按屏幕密度四舍五入
	 */
	public static int dipToPx(Context context, float dipValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 10 dp at density 1.5 becomes 15 px.
		return Math.round(dipValue * density);
	}
}

/*
 * Keeps the user-facing texts the utilities show in a map that is filled once when the class
 * loads, and hands them out by key.
 */
package com.zenvono.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 工具类显示的文字，按名称取出
 */
public class AppStrings {
	private static final Map<String, String> STRINGS = new HashMap<String, String>();

	static {
		STRINGS.put("af_app_not_find", "找不到安装文件");
		STRINGS.put("af_app_not_find_browser", "找不到可以打开网页的浏览器");
		STRINGS.put("af_msg_pay", "您的支付信息：");
		STRINGS.put("af_msg_work_time", "\n如有疑问，请在工作时间联系客服");
		STRINGS.put("af_msg_input_code", "请输入验证码");
	}

	/**
	 * Returns null for a key that was never put into the map.
	 */
	public static String getString(String name) {
		return STRINGS.get(name);
	}
}

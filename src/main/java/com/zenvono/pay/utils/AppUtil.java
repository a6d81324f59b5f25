/*
 * Static helpers with no shared state, used from screens across the app. Date helpers format
 * epoch-second timestamps or parse "yyyy-MM-dd" text with the device's default time zone. The
 * validators (digits, six-digit code, ID card) all go through matchesRegex, so empty input and bad
 * patterns both give false. Masking helpers hide parts of names and ID numbers for display. The
 * remaining methods wrap Android services and intents (network state, clipboard, APK install,
 * browser, running tasks, dialog width) and show localized toasts from AppStrings when a target is
 * missing.
 */
package com.zenvono.pay.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenvono.pay.AppStrings;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能说明:工具类
 */
public class AppUtil {

	/**
	 * @方法名称: currentDateTime
	 * @功能描述: 获取当前日期和时间
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String currentDateTime() {
		// The pattern puts three spaces between the date and the time parts.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd   HH:mm:ss");
		Date date = new Date();
		return format.format(date);
	}

	/**
	 * @方法名称: daysBetween
	 * @功能描述: 获取日期相差的天数
	 * @param smdate
	 * @param bdate
	 * @return
	 */
	public static int daysBetween(String smdate, String bdate) {
		// Null or empty input on either side yields 0, the same value as equal dates.
		if (smdate == null || smdate.equals("")) {
			return 0;
		}
		if (bdate == null || bdate.equals("")) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long total = 0;
		Date sdate = null;
		try {
			sdate = format.parse(smdate);
			Date edate = format.parse(bdate);
			// The result is the first date minus the second, in milliseconds, divided by
			// 86,400,000 and truncated toward zero: a 36-hour gap gives 1, and an earlier first
			// date gives a negative count. If either parse fails, total stays 0.
			total = (sdate.getTime() - edate.getTime())
					/ (24 * 60 * 60 * 1000);
		} catch (Exception e) {
		}
		return (int) total;
	}

	/**
	 * long 转日期
	 * @param timeStamp
	 * @return
	 */
	public static String formatDate(long timeStamp){
		// The input is in seconds, so it is multiplied by 1000 before building the Date; 86400
		// becomes 86,400,000 ms, one day after the epoch.
		Date date = new Date(timeStamp*1000) ;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(date);
	}


	/**
	 * string 转日期
	 * @param timeStamp
	 * @return
	 */
	public static String formatDateFromString(String timeStamp){
		// Non-numeric text throws NumberFormatException here, and nothing in this method catches
		// it.
		long data=Long.parseLong(timeStamp);
		Date date = new Date(data*1000) ;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(date);
	}
	/**
	 * @方法名称: formatDateAndTime
	 * @功能描述: 时间戳转换为时间
	 * @param timeStamp
	 * @return
	 */
	public static String formatDateAndTime(long timeStamp) {
		Date date = new Date(timeStamp*1000) ;
		SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
		SimpleDateFormat sft = new SimpleDateFormat("HH:mm");
		String dates = sf.format(date);
		String dateTimes = sft.format(date);
		// Month-day and hour-minute are joined by a newline so they show on two lines.
		return dates+"\n"+dateTimes;
	}

	/**
	 * @方法名称: buildTimestampId
	 * @功能描述: 用当前时间加后缀生成编号
	 * @param userId
	 * @return
	 */
	public static String buildTimestampId(String userId) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Yields 14 timestamp digits followed by userId, so two calls in the same second with the
		// same userId produce the same id.
		return sdf.format(date) + userId;
	}

	/**
	 * 检查是否为数字
	 * 
	 * @param data
	 * @return
	 */
	public static boolean isDigits(String data) {
		// The pattern alone would accept an empty string, but matchesRegex returns false for empty
		// input first.
		return matchesRegex(data, "^[0-9]*$");
	}

	/**
	 * 检查内容是否为空
	 * 
	 * @param value
	 *            待验证的字符串
	 * @return true 不为空, false 为空
	 */
	public static boolean isNotEmpty(String value) {
		return !TextUtils.isEmpty(value);
	}

	/**
	 * 检查验证码
	 * 
	 * @param data
	 * @return
	 */
	public static boolean isSixDigitCode(String data) {
		return matchesRegex(data, "^\\d{6}$");// 6位数字验证码
	}

	/**
	 * 检查是否符合正则表达式
	 * 
	 * @param value
	 *            待验证的字符串
	 * @param regex
	 *            正则表达式
	 * @return true 或 false
	 */
	public static boolean matchesRegex(String value, String regex) {
		// Empty or null input never matches, whatever the pattern.
		if (TextUtils.isEmpty(value))
			return false;
		Pattern pattern = null;
		boolean matches = false;
		try {
			pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(value);
			// matches() needs the whole string to fit the pattern; a pattern that fails to compile
			// is caught and the result stays false.
			matches = matcher.matches();
		} catch (Exception ignore) {
		}
		return matches;
	}



	/**
	 * 检查身份证是否合法
	 * @param value
	 * @return
	 */
	public static boolean isValidIdCard(String value) {
		// value must be non-null; only the 18-character form is checked. The pattern checks shape
		// only: leading digit, a year starting 1-9, month, day range, and a final digit or
		// uppercase X, without computing that last character from the others.
		if (value.length() == 18) {
			String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
			return matchesRegex(value, regex);
		}
		return false;
	}

	/**
	 * 通过身份证判断是否超过18岁，是否成年
	 * @param idCard 身份证号
	 * @return 是否成年
	 */
	public static boolean isAdult(String idCard) {
		try {
			// 获取出生年
			int birthdayYear = Integer.parseInt(idCard.substring(6, 10));
			LogUtil.e("AppUtil", "出身年"+birthdayYear);

			// 将18岁日期转换为整数形式
			int adultYear = birthdayYear+18;

			// 将18岁日期转换为Date类型
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// Characters 6-9 are the birth year and 10-13 the month and day, so a birth year Y
			// becomes Y+18 followed by the same month and day. Only ParseException is caught; a
			// short string or non-numeric year throws out of this method.
			Date adultDate = sdf.parse(String.valueOf(adultYear) + idCard.substring(10, 14));

			LogUtil.e("AppUtil", "该用户成年的日期："+adultDate.toString());
			// 获取当前时间
			Date currentDate = new Date();

			// 比较当前日期和18岁日期的先后关系
			return currentDate.after(adultDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}



	/**
	 * 检测网络是否可用(包含2G/3G)
	 * 
	 * @return
	 */
	public static final boolean isNetworkAvailable(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfos = cm.getAllNetworkInfo();
			if (netInfos != null) {
				for (int i = 0; i < netInfos.length; i++) {
					// The first network in any CONNECTED state is enough; the loop does not tell
					// Wi-Fi from mobile.
					if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						LogUtil.i("AppUtil", "有可用网络");
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * @方法名称: copyToClipboard
	 * @功能描述: 复制文本到粘贴板
	 * @param text
	 * @param mContext
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copyToClipboard(String text, Context mContext) {
		// Below API 11 only the older android.text clipboard exists; newer levels wrap the text in
		// a ClipData, and any failure storing it is ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			ClipboardManager clipboard = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			try {
				ClipData clip = ClipData.newPlainText("label", text);
				clipboard.setPrimaryClip(clip);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * @方法名称: colorText
	 * @功能描述: 设置文字颜色
	 * @param content
	 * @param color
	 * @param start
	 * @param end
	 * @return
	 */
	public static SpannableStringBuilder colorText(String content, int color,
			int start, int end) {
		SpannableStringBuilder text = new SpannableStringBuilder(content);
		// start and end must lie within content, or setSpan throws; EXCLUSIVE_EXCLUSIVE keeps text
		// later inserted at either edge unstyled.
		text.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * @方法名称: sizeText
	 * @功能描述: 设置文字大小
	 * @param content
	 * @param size
	 * @param start
	 * @param end
	 * @return
	 */
	public static SpannableStringBuilder sizeText(String content, int size,
			int start, int end) {
		SpannableStringBuilder text = new SpannableStringBuilder(content);
		// The size given to AbsoluteSizeSpan this way is in pixels, not sp or dp.
		text.setSpan(new AbsoluteSizeSpan(size), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * @方法名称: installApk
	 * @功能描述: 安装APK
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public static final boolean installApk(Context context, File file) {
		// 查找不到文件直接返回
		if (!file.exists() || !file.isFile()) {
			Toast.makeText(context, AppStrings.getString("af_app_not_find"), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		Intent i = new Intent();
		// NEW_TASK is needed because context may not be an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		// 7.0起目标版本>=24的应用不能以file://交出文件，改用宿主声明的FileProvider
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
			// The authority is the package name plus ".fileprovider", so the host manifest must
			// declare a FileProvider with that authority covering this file, or getUriForFile
			// throws.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		i.setDataAndType(uri,"application/vnd.android.package-archive");
		context.startActivity(i);
		return true;
	}

	/**
	 * @方法名称: openInBrowser
	 * @功能描述: 使用浏览器打开网页
	 * 
	 * @param context
	 * @param url
	 */
	public static final void openInBrowser(Context context, String url) {
		try {
			Intent browser = new Intent(Intent.ACTION_VIEW);
			browser.addCategory(Intent.CATEGORY_DEFAULT);
			browser.setData(Uri.parse(url));
			browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browser);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure starting the intent, including no activity able to handle the URL, ends
			// here with a toast instead of a crash.
			Toast.makeText(context, AppStrings.getString("af_app_not_find_browser"), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * @method 读取apk文件的注释信息
	 * 
	 * @param act
	 * @return
	 */
	public static String readApkComment(Activity act) {
		try {
			RandomAccessFile raf = new RandomAccessFile(
					act.getPackageCodePath(), "r");
			byte[] buffer = null;
			int cmtlen = 0;
			int fileLen = (int) raf.length();
			// Files under 1024 bytes return an empty string, and only comments that fit in the
			// last 1024 bytes can be found.
			if (fileLen >= 1024) {
				// 只在文件最后1024个字节中查找注释
				int off = fileLen - 1024;
				raf.seek(off);
				buffer = new byte[1024];
				raf.read(buffer, 0, 1024);
				raf.close();
			} else {
				return "";
			}
			// 注释的前2位表示注释的byte长度
			for (int i = 1; i < buffer.length - 1; i++) {
				int cur = 1024 - i;
				// A ZIP archive ends with a two-byte little-endian comment length followed by the
				// comment itself. Scanning back, position i treats bytes cur-1 and cur as that
				// length; it matches when the value equals the i-1 bytes after it. For a 5-byte
				// comment, i is 6, cur is 1018, and the comment is read from 1019 for 5 bytes. The
				// first match from the end wins, and no match leaves cmtlen 0 and returns an empty
				// string.
				int l = (buffer[cur - 1] & 0xFF) + buffer[cur] * 256; /* 低位 + 高位 */
				// 通过循环，位移来查找注释byte长度标示的位置
				if (i == l + 1) {
					cmtlen = l;
					break;
				}
			}
			return new String(buffer, 1024 - cmtlen, cmtlen);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * @method 判断SD 卡是否存在或可用
	 * @return
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	/**
	 * @method 拼接关键信息
	 * @return
	 */
	public static String buildPayMessage(String message) {
		return AppStrings.getString("af_msg_pay") + message + AppStrings.getString("af_msg_work_time");
	}

	/**
	 * 根据Activity名字判断Activity是否显示在栈顶
	 * @param context
	 * @param activityName
	 * @return
	 */
	public static boolean isTopActivity(Context context, String activityName) {
		LogUtil.e("AppUtil", "in isAppOnForeground() activityName is " + activityName);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the single top task is requested, and its top activity's full class name is
		// compared with activityName exactly.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList.size() > 0) {
			String topActivity = taskList.get(0).topActivity.getClassName();

			LogUtil.e("AppUtil", "topActivity is " + topActivity);
			if (activityName.equals(topActivity)) {
				// activity在栈顶
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置dialog宽度
	 * @param mContext
	 * @param dialog
	 */
	public static void setDialogWidth(Context mContext, Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is fixed at 287 dp, converted to pixels for this device, and applied back to
		// the window.
		lp.width = DisplayUtil.dipToPx(mContext, 287.0F);
		window.setAttributes(lp);
	}

	public static  String getInputCodeHint(){
        return AppStrings.getString("af_msg_input_code");
    }

	/**
	 * json格式字符串是否为空的判断
	 * @param str
	 * @return
	 */
	public static boolean isEmptyJson(String str)  {
		if(TextUtils.isEmpty(str)){
			return true;
		}

		// Only the exact texts "{}" and "[]" count as empty; "{ }" or surrounding whitespace
		// returns false.
		if(str.equals("{}") || str.equals("[]")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Activity是否正常
	 *
	 * context为null或Activity已被finish返回false
	 * @param context
	 * @return
	 */
	public static boolean isActivityAlive(Context context) {
		if (context == null) return false;
		// A non-null context must be an Activity, since it is cast without a check.
		return !((Activity) context).isFinishing();
	}

	/**
	 * 姓名星号遮罩
	 * @param name
	 * @return
	 */
	public static String maskName(String name){
		if (TextUtils.isEmpty(name)){
			return "";
		}
		// The first character is always kept and the rest are replaced by the pattern; a
		// one-character name comes back unchanged.
		return name.charAt(0)+name.substring(1).replaceAll("[^x00-xff]|\\w","*");
	}

	/**
	 * 保留前3位和后4位，其余字符星号遮罩
	 * @param idCardNumber
	 * @return
	 */
	public static String maskMiddle(String idCardNumber) {
		if(TextUtils.isEmpty(idCardNumber)){
			return null;
		}
		// A word character is replaced only when at least three word characters come before it and
		// four after, so an 18-character ID keeps 3 + 4 characters and shows 11 stars; non-word
		// characters break the runs. Empty input returns null here, unlike the other masks.
		String regex = "(?<=\\w{3})\\w(?=\\w{4})";
		return replaceWithStars(idCardNumber, regex);
	}
	/**
	 * 使用正则表达式替换字符为星号
	 * @param text
	 * @param regex
	 * @return
	 */
	private static String replaceWithStars(String text, String regex) {
		return text.replaceAll(regex, "*");
	}

	/**
	 * 用户名称， 后三位星号遮罩
	 * @param name
	 * @return
	 */
	public static String maskLastThree(String name) {
		if (TextUtils.isEmpty(name)){
			return "";
		}
		// Names of three characters or fewer return an empty string; "abcdef" becomes "abc***".
		if (name.length() <= 3){
			return "";
		}else{
			return name.substring(0, name.length() - 3) + "***";
		}
	}
}

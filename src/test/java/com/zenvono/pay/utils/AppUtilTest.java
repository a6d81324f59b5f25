/*
 * Checks the AppUtil helpers under Robolectric against a HostActivity that is built fresh for each
 * test instance. Results are read back through Robolectric shadows of toasts, started intents,
 * system services and the environment. The APK comment test writes a real zip file and points the
 * activity's package code path at it through a static field. That field must therefore be set
 * before readApkComment is called.
 */
package com.zenvono.pay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StrictMode;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.zenvono.pay.AppStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

	/** The host app's Activity, whose package code path is its installed APK. */
	public static class HostActivity extends Activity {
		/**
		 * Static so the commentOf helper can swap in a different zip before each readApkComment
		 * call.
		 */
		static String apkPath;

		@Override
		public String getPackageCodePath() {
			return apkPath;
		}
	}

	private final Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

	@Test
	public void formatsDatesAndIds() {
		// Pins the default zone to UTC so the expected strings do not depend on the machine
		// running the tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// The value is in seconds. 1700000000 s is 2023-11-14 22:13:20 UTC, while the same number
		// read as milliseconds would fall in January 1970.
		assertEquals("2023-11-14", AppUtil.formatDate(1700000000L));
		assertEquals("2023-11-14", AppUtil.formatDateFromString("1700000000"));
		assertEquals("11-14\n22:13", AppUtil.formatDateAndTime(1700000000L));
		// The first date minus the second gives 29 because February 2024 is a leap month. An empty
		// date gives 0 instead of an error.
		assertEquals(29, AppUtil.daysBetween("2024-03-01", "2024-02-01"));
		assertEquals(0, AppUtil.daysBetween("", "2024-02-01"));
		// Expects 14 digits of the current time with the given id appended.
		assertTrue(AppUtil.buildTimestampId("u7").matches("\\d{14}u7"));
		// Allows one or more spaces between the date and the time.
		assertTrue(AppUtil.currentDateTime().matches("\\d{4}-\\d\\d-\\d\\d +\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void checksInput() {
		assertTrue(AppUtil.isDigits("0123"));
		assertFalse(AppUtil.isDigits("12a"));
		// An empty string does not count as digits.
		assertFalse(AppUtil.isDigits(""));
		assertTrue(AppUtil.isSixDigitCode("123456"));
		assertFalse(AppUtil.isSixDigitCode("12345"));
		assertTrue(AppUtil.isNotEmpty("a"));
		assertFalse(AppUtil.isNotEmpty(""));
		// A malformed pattern yields false rather than throwing.
		assertFalse(AppUtil.matchesRegex("abc", "[a-"));
		assertTrue(AppUtil.isEmptyJson("{}"));
		assertTrue(AppUtil.isEmptyJson("[]"));
		// An empty string counts as empty JSON, just like {} and [].
		assertTrue(AppUtil.isEmptyJson(""));
		assertFalse(AppUtil.isEmptyJson("{\"a\":1}"));
	}

	@Test
	public void checksIdCardAndAge() {
		assertTrue(AppUtil.isValidIdCard("11010519491231002X"));
		// The only change from the valid number is month 13 in the birth date. A 16-character
		// input is rejected on length.
		assertFalse(AppUtil.isValidIdCard("11010519491331002X"));
		assertFalse(AppUtil.isValidIdCard("1101051949123100"));
		DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
		LocalDate eighteenYearsAgo = LocalDate.now().minusYears(18);
		// Birth dates go in characters 7 to 14. One day before the 18-years-ago date counts as
		// adult, and one day after does not.
		assertTrue(AppUtil.isAdult("110105" + eighteenYearsAgo.minusDays(1).format(day) + "0011"));
		assertFalse(AppUtil.isAdult("110105" + eighteenYearsAgo.plusDays(1).format(day) + "0011"));
		// A birth date containing letters yields false instead of a parse error.
		assertFalse(AppUtil.isAdult("1101052000ab010011"));
	}

	@Test
	public void masksText() {
		// Keeps the first character and turns each remaining one into a star.
		assertEquals("张**", AppUtil.maskName("张三丰"));
		assertEquals("", AppUtil.maskName(""));
		// Keeps 3 leading and 4 trailing characters, so an 18-character value gets 11 stars. Empty
		// input gives null, unlike maskName, which gives an empty string.
		assertEquals("110***********002X", AppUtil.maskMiddle("11010519491231002X"));
		assertNull(AppUtil.maskMiddle(""));
		// Replaces the last three characters of an 8-character value. A value of exactly 3
		// characters gives an empty string.
		assertEquals("zhang***", AppUtil.maskLastThree("zhangsan"));
		assertEquals("", AppUtil.maskLastThree("abc"));
	}

	@Test
	public void tellsNetworkState() {
		// Robolectric starts with a connected network. The test then disconnects every
		// NetworkInfo, so nothing is left connected.
		assertTrue(AppUtil.isNetworkAvailable(activity));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertFalse(AppUtil.isNetworkAvailable(activity));
	}

	@Test
	public void copiesToClipboard() {
		AppUtil.copyToClipboard("ORDER-1", activity);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("ORDER-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void stylesText() {
		// Offsets 3 to 6 cover exactly "100" in "金额 100 元".
		SpannableStringBuilder colored = AppUtil.colorText("金额 100 元", Color.RED, 3, 6);
		ForegroundColorSpan color = colored.getSpans(0, colored.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, color.getForegroundColor());
		assertEquals(3, colored.getSpanStart(color));
		assertEquals(6, colored.getSpanEnd(color));
		SpannableStringBuilder sized = AppUtil.sizeText("金额 100 元", 20, 3, 6);
		AbsoluteSizeSpan size = sized.getSpans(0, sized.length(), AbsoluteSizeSpan.class)[0];
		assertEquals(20, size.getSize());
		assertEquals(3, sized.getSpanStart(size));
		assertEquals(6, sized.getSpanEnd(size));
	}

	@Test
	public void installsApk() throws Exception {
		// A missing file returns false and shows the not-found toast instead of starting an
		// installer.
		assertFalse(AppUtil.installApk(activity, new File("/no/such.apk")));
		assertEquals(AppStrings.getString("af_app_not_find"), ShadowToast.getTextOfLatestToast());

		// Android 7+ kills an app targeting 24+ that hands out a file:// uri
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
		File apk = new File(activity.getCacheDir(), "update.apk");
		assertTrue(apk.createNewFile());
		assertTrue(AppUtil.installApk(activity, apk));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals("content://com.zenvono.pay.host.fileprovider/apk/update.apk", started.getData().toString());
		assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void opensBrowser() {
		// With activity checks off, Robolectric records the view intent without resolving it.
		AppUtil.openInBrowser(activity, "https://example.com/pay");
		assertEquals("https://example.com/pay", shadowOf(activity).getNextStartedActivity().getDataString());

		// Once Robolectric checks that an activity can handle the intent, no browser is found and
		// the not-found toast is expected instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		AppUtil.openInBrowser(activity, "https://example.com/pay");
		assertEquals(AppStrings.getString("af_app_not_find_browser"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readsApkComment() throws Exception {
		assertEquals("channel_7", commentOf("channel_7", 2048));
		// 200 nul characters replaced by 'x' give a 208-character tag, which shows that long
		// comments are read back whole.
		String longTag = "channel_" + new String(new char[200]).replace('\0', 'x');
		assertEquals(longTag, commentOf(longTag, 2048));
		// With only a 10-byte entry, the helper is expected to return an empty string rather than
		// the comment.
		assertEquals("", commentOf("channel_7", 10));
	}

	/** Writes a zip of about entryBytes bytes with the comment and reads it back as the installed APK. */
	private String commentOf(String comment, int entryBytes) throws Exception {
		File apk = File.createTempFile("app", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			byte[] data = new byte[entryBytes];
			// Seeded random bytes hardly compress, so the zip stays close to entryBytes and is the
			// same on every run.
			new Random(7).nextBytes(data);
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(data);
			// Leaving the try block closes the stream, which writes the central directory and
			// comment before the file is read back.
			zip.setComment(comment);
		}
		HostActivity.apkPath = apk.getPath();
		return AppUtil.readApkComment(activity);
	}

	@Test
	public void tellsSdCardState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(AppUtil.isSdCardMounted());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(AppUtil.isSdCardMounted());
	}

	@Test
	public void buildsPayMessageAndCodeHint() {
		// The expected message is the pay prefix, then the caller's text, then the work-time note,
		// which starts on a new line.
		assertEquals(AppStrings.getString("af_msg_pay") + "订单 42" + AppStrings.getString("af_msg_work_time"),
				AppUtil.buildPayMessage("订单 42"));
		assertEquals(AppStrings.getString("af_msg_input_code"), AppUtil.getInputCodeHint());
	}

	@Test
	public void findsTopActivity() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Fakes a single running task whose top activity has the given class name.
		task.topActivity = new ComponentName(activity, "com.example.PayActivity");
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		assertTrue(AppUtil.isTopActivity(activity, "com.example.PayActivity"));
		assertFalse(AppUtil.isTopActivity(activity, "com.example.MainActivity"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void setsDialogWidth() {
		Dialog dialog = new Dialog(activity);
		AppUtil.setDialogWidth(activity, dialog);
		assertEquals(431, dialog.getWindow().getAttributes().width);
	}

	@Test
	public void tellsActivityAlive() {
		// A null activity and a finished one both count as not alive.
		assertFalse(AppUtil.isActivityAlive(null));
		assertTrue(AppUtil.isActivityAlive(activity));
		activity.finish();
		assertFalse(AppUtil.isActivityAlive(activity));
	}
}

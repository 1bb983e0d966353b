/*
 * Date and time helpers. They check whether the clock is inside a daily window, read a server's
 * Date header, turn a timestamp string into a relative Chinese label, and convert between date
 * strings and epoch values. They also give month lengths, compute a child's age in years and
 * months, and match an 11-digit phone pattern. All methods are static and create their own
 * SimpleDateFormat per call; getTimeStateNew depends on getStringToDate returning epoch seconds as
 * a string.
 */
package com.drametro.miyamibao.app.utils;

import android.text.TextUtils;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {
	/**
	 * 判断当前时间，是否在允许的时间范围内
	 * im_start_time默认值：08:00
	 * im_end_time默认值：21:00
	 *
	 * @return
	 */
	public static boolean betweenTimes() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		Date nowTime = null, beginTime = null, endTime = null;
		try {
			// Formatting to HH:mm and parsing back puts now on the same base day as the two
			// bounds, so only the time of day is compared.
			nowTime = df.parse(df.format(new Date()));

			beginTime = df.parse(U.getPreferences("im_start_time", "08:00"));
			endTime = df.parse(U.getPreferences("im_end_time", "21:00"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both bounds are inclusive; for example 14:30 against 08:00–21:00 gives true, and a
		// window whose start is later than its end never matches.
		return (nowTime.getTime() >= beginTime.getTime() && nowTime.getTime() <= endTime.getTime());
	}

	/**
	 * Makes a blocking network connection, so on Android it must run off the main thread; any
	 * exception returns null.
	 */
	public static String getWebsiteDatetime(String webuUrl, String format) {
		try {
			URL url = new URL(webuUrl);// 取得资源对象
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.connect(); // 发出连接
			// URLConnection.getDate gives 0 when the response has no Date header, which formats as
			// the epoch instant.
			long ld = uc.getDate(); // 读取网站日期时间
			Date date = new Date(ld); // 转换为标准时间对象
			if (format == null) {
				format = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 为空：刚刚
	 * 一天以内：上午/下午 + 时分
	 * 昨天：昨天
	 * 其他：日期显示。如果是今年，不显示年份
	 *
	 * @param sDate yyyy-MM-dd HH:mm:ss格式的时间
	 * @return
	 */
	public static String getTimeStateNew(String sDate) {
		String strNewTime;
		if (TextUtils.isEmpty(sDate)) {
			strNewTime = "刚刚";
		} else {
			// getStringToDate yields a 10-digit seconds string, or "" when sDate doesn't parse;
			// Long.valueOf then throws NumberFormatException on "".
			String long_time = getStringToDate(sDate);
			String long_by_13 = "1000000000000";
			String long_by_10 = "1000000000";
			// A value of at least 1e9 but below 1e12 is taken as seconds and gets "000" appended,
			// so "1700000000" becomes milliseconds 1700000000000.
			if (Long.valueOf(long_time) / Long.valueOf(long_by_13) < 1
					&& Long.valueOf(long_time) / Long.valueOf(long_by_10) >= 1) {
				long_time = long_time + "000";
			}
			Timestamp time = new Timestamp(Long.valueOf(long_time));
			Timestamp now = new Timestamp(System.currentTimeMillis());//获取系统当前时间
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy年M月d日");
			SimpleDateFormat formatTime = new SimpleDateFormat("H:mm");
			// Milliseconds in 24 hours.
			long day_conver = 86400000;
			long time_conver = now.getTime() - time.getTime();
			// Measures elapsed hours, not calendar days: anything under 24 hours ago, including a
			// future time with a negative difference, shows the clock time.
			if (time_conver / day_conver < 1) {
				String formatTimes = formatTime.format(time);
				if (!TextUtils.isEmpty(formatTimes) && formatTimes.contains(":")) {
					String[] split = formatTimes.split(":");
					if (split != null && split.length == 2) {
						int hour = Integer.parseInt(split[0]);
						// 12-hour label: 13:05 gives 下午1:05, 12:30 gives 下午12:30, and 9:05 gives
						// 上午9:05.
						if (hour >= 12) {
							strNewTime = "下午" + String.valueOf(hour > 12 ? hour - 12 : hour) + ":" + split[1];
						} else {
							strNewTime = "上午" + formatTimes;
						}
					} else {
						strNewTime = formatTime.format(time);
					}
				} else {
					strNewTime = formatTime.format(time);
				}

			} else if (time_conver / day_conver < 2 && time_conver / day_conver >= 1) {
				strNewTime = "昨天";
			} else {
				String formatNow = formatDate.format(now);//当前时间
				String formatTimes = formatDate.format(time);//发送时间
				// The first five characters of the yyyy年M月d日 output are the four-digit year plus
				// 年; when both years match they are stripped, leaving for example 5月3日.
				if (!TextUtils.isEmpty(formatNow) && !TextUtils.isEmpty(formatTimes)
						&& formatNow.length() > 5
						&& formatTimes.length() > 5
						&& formatNow.substring(0, 5).equals(formatTimes.substring(0, 5))) {
					strNewTime = formatTimes.substring(5, formatTimes.length());
				} else {
					strNewTime = formatTimes;
				}
			}
		}
		return strNewTime;
	}

	/**
	 * 输入Date格式日期 输出时间戳
	 *
	 * @param time 格式：yyyy-MM-dd HH:mm:ss
	 * @return res
	 */
	public static String getStringToDate(String time) {
		String res = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = null;
		try {
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			long ts = date.getTime();
			// Keeps the first 10 digits of a 13-digit millisecond value, so 1700000000123 gives
			// "1700000000".
			res = String.valueOf(ts).substring(0, 10);
			Log.e("TTT", "res:" + res);
		}
		return res;
	}

	/**
	 * 获取当月的天数
	 */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		// Day 1 is set before rolling, so a current day such as 31 can't overflow into the next
		// month.
		a.set(Calendar.DATE, 1);
		// 从一号回滚一天，得到当月的最后一天
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 取得当前系统时间的年份
	 */
	public static int getCurrentYear() {
		Calendar a = Calendar.getInstance();
		return a.get(Calendar.YEAR);
	}

	/*封装计算年龄的方法*/
	public static String getChildAge(String childBirthday) {
		String result;

		try {
			Calendar c1 = Calendar.getInstance();
			// With SimpleDateFormat, yy parses a four-digit year literally and resolves a
			// two-digit year relative to the current date.
			SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

			c1.setTime(sdf.parse(childBirthday));
			int year = Calendar.getInstance().get(Calendar.YEAR) - c1.get(Calendar.YEAR);
			if (year < 0) {
				int months = (-year * 12 + c1.get(Calendar.MONTH)) - Calendar.getInstance().get(Calendar.MONTH);
				result = (months / 12) + "岁" + (months % 12) + "个月";
			} else {
				// Day of month is ignored: born in month index 9 two years back, with the current
				// month index 2, gives 24+2-9=17 months, so "1岁5个月".
				int months = (year * 12 + Calendar.getInstance().get(Calendar.MONTH)) - c1.get(Calendar.MONTH);
				result = (months / 12) + "岁" + (months % 12) + "个月";
			}

		} catch (ParseException e) {
			e.printStackTrace();
			// Unparsable birthdays report zero age instead of throwing.
			result = "0岁0个月";
		}

		return result;
	}

	/**判断是否为手机号码*/
	public static boolean isPhone(String str){
		Pattern p1 = null;
		Matcher m = null;
		boolean b = false;
		// matches() needs the whole string to be 1 followed by exactly ten digits; str must not be
		// null.
		p1 = Pattern.compile("1[0-9]{10}");  // 验证手机号
		m = p1.matcher(str);
		b = m.matches();
		return b;
	}

	/**
	 * 时间戳转为指定的日期
	 * @param time 时间戳
	 * @param pattern 日期格式 , 默认为yyyy-MM-dd HH:mm:ss 格式
	 * @return 返回指定日期格式
	 */
	public static String timeStamp2Date(long time, String pattern) {
		// Integer division and the later "000" drop milliseconds, so the result is truncated to
		// the whole second.
		time = time / 1000;
		String timeStamp = String.valueOf(time);
		if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
			return "";
		}
		if (pattern == null || pattern.isEmpty()) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(Long.valueOf(timeStamp + "000")));
	}
}

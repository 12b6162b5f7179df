/*
 * Formats, parses and splits epoch-millisecond times for display, mostly with Chinese labels for
 * weekdays, "yesterday" and "just now". Most methods build a fresh SimpleDateFormat or Calendar
 * for each call. The year, month, day and minute getters instead share one static
 * GregorianCalendar: each sets its time and then reads a field. The relative-time methods read the
 * current clock on each call, so their output depends on when they run. Duration helpers turn
 * millisecond or second counts into fixed-width strings such as "01:02:05".
 */
package com.selmelia.android.powersdk.component.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间格式化工具
 */
public class PWRDateUtil {
	private static final String HOUR_MINUTE_PATTERN = "HH:mm";
	private static final String DAY_PATTERN = "MM-dd HH:mm";
	private static final String YEAR_PATTERN = "yyyy-MM-dd HH:mm";
	/**
	 * Shared by the single-field getters below; each one overwrites its time before reading, so
	 * none depends on a value left by an earlier call.
	 */
	private static GregorianCalendar calendar = new GregorianCalendar();

	/** 列表显示 */
	public static final int LIST = 0;
	/** 详情显示 */
	public static final int DETAIL = 1;

	public static String long2Str(String pattern, long longValue) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(longValue);
	}

	public static String date2Str(String pattern, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(date);
	}

	/**
	 * Date.getDay() returns 0 for Sunday through 6 for Saturday, so 0 maps to the Sunday character
	 * and 1–6 to the Monday–Saturday characters; any other value gives an empty string.
	 */
	public static String getWeek(Date date) {
		int weeknum = date.getDay();
		String week = "";
		switch (weeknum) {
		case 1:
			week = "一";
			break;
		case 2:
			week = "二";
			break;
		case 3:
			week = "三";
			break;
		case 4:
			week = "四";
			break;
		case 5:
			week = "五";
			break;
		case 6:
			week = "六";
			break;
		case 0:
			week = "日";
			break;
		default:
			break;
		}
		return week;
	}

	public static String getWeek(long longValue) {
		return getWeek(new Date(longValue));
	}

	/**
	 * 获取年
	 * 
	 * @param longValue
	 * @return
	 */
	public static int getYear(long longValue) {
		calendar.setTimeInMillis(longValue);
		return calendar.get(GregorianCalendar.YEAR);
	}

	/**
	 * 获得月
	 * 
	 * @param longValue
	 * @return
	 */
	public static int getMonth(long longValue) {
		// Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
		calendar.setTimeInMillis(longValue);
		return calendar.get(GregorianCalendar.MONTH);
	}

	/**
	 * 获得日
	 * 
	 * @param longValue
	 * @return
	 */
	public static int getMonthDay(long longValue) {
		calendar.setTimeInMillis(longValue);
		return calendar.get(GregorianCalendar.DAY_OF_MONTH);
	}

	/**
	 * 获取分
	 * 
	 * @param longValue
	 * @return
	 */
	public static int getMinute(long longValue) {
		calendar.setTimeInMillis(longValue);
		return calendar.get(GregorianCalendar.MINUTE);
	}

	/**
	 * 根据指定的 时间格式 和 时间字符串 转成 毫秒值
	 * 
	 * @param pattern
	 * @param dateTime
	 * @return 若发生异常，则返回0
	 */
	public static long getLongFromString(String pattern, String dateTime) {
		try {
			// 去掉字符串中的非数字，只用数字部分按 pattern 解析
			StringBuffer strBuf = new StringBuffer();
			// A null dateTime throws here and is caught below, so the method returns 0 for it.
			// Only digits survive, so the pattern must hold digit fields only; for example "12:34"
			// becomes "1234", which the pattern "HHmm" parses.
			char[] chars = dateTime.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (Character.isDigit(chars[i])) {
					strBuf.append(chars[i]);
				}
			}

			String str = strBuf.toString();
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(df.parse(str));
			return calendar.getTimeInMillis();
		} catch (Exception e) {
			// 解析异常时，返回0
			e.printStackTrace();
		}
		// Reached only after an exception, so 0 also stands for any parse failure, not just the
		// epoch.
		return 0;
	}

	/**
	 * 根据指定的 时间格式 和 时间毫秒值 转成时间字符串
	 * 
	 * @param pattern
	 * @param dateTime
	 */
	public static String getYYYYMMdd(String pattern, long dateTime) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(new Date(dateTime));
	}

	/**
	 * 获取从1970年1月1日 到当前时间的天数
	 * 
	 * @return
	 */
	public static int getCurDays() {
		Calendar time = Calendar.getInstance();
		time.set(1970, 0, 1);
		Calendar currTime = Calendar.getInstance();
		currTime.setTime(new Date());
		return (int) ((currTime.getTimeInMillis() - time.getTimeInMillis()) / (24 * 60 * 60 * 1000));
	}

	/**
	 * Both times are first cut to day precision by formatting and reparsing with "yyyy-MM-dd", so
	 * the time of day is ignored. The result is begin minus end in whole days, so it is positive
	 * when the start time is the later one.
	 */
	public static long getDays(long startTimeLong, long endTimeLong) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startTime = sdf.format(startTimeLong);
		String endTime = sdf.format(endTimeLong);

		java.util.Date beginDate = null;
		java.util.Date endDate = null;
		try {
			beginDate = sdf.parse(startTime);
			endDate = sdf.parse(endTime);
		} catch (Exception e) {
		}
		long day = (beginDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000);
		return day;
	}

	/**
	 * 返回友好的时间格式
	 *
	 * @param date
	 * @return
	 */
	public static String getTime(Date date) {
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		Date today = new Date();
		Calendar todayTime = Calendar.getInstance();
		todayTime.setTime(today);
		todayTime.set(Calendar.HOUR_OF_DAY, 0);
		todayTime.set(Calendar.MINUTE, 0);
		// 是今年
		boolean isThisYear = time.get(Calendar.YEAR) == todayTime.get(Calendar.YEAR);
		// Anything after today's midnight-minute counts as today and shows only hour and minute.
		if (time.after(todayTime)) {
			SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_PATTERN);
			return sdf.format(date);
		} else {
			// Moves the boundary back one day, so times since the start of yesterday show the
			// "yesterday" label instead of a clock time.
			todayTime.add(Calendar.DATE, -1);
			if (time.after(todayTime)) {
				SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_PATTERN);
				return "昨天";
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_PATTERN);
				// Older dates drop the year when it matches the current year, giving "MM-dd";
				// otherwise they get the full "yyyy-MM-dd".
				if (isThisYear) {
					sdf = new SimpleDateFormat("MM-dd");
					return sdf.format(date);
				}
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				return sdf.format(date);
			}
		}
	}

	/**
	 * 返回 天时分秒
	 * 
	 * @param remainingSeconds 毫秒值
	 * @return
	 */
	public static String getddHHmmss(long remainingSeconds) {
		// The input is milliseconds despite the parameter name. For example, 90061000 ms gives
		// 90061 s, which splits into 1 day, 1 hour, 1 minute and 1 second and formats as
		// "01天01:01:01".
		long seconds = remainingSeconds / 1000;
		int days = 0;
		if (seconds >= 86400) {
			days = (int) (seconds / 86400);
			seconds = seconds % 86400;
		}

		int hours = 0;
		if (seconds >= 3600) {
			hours = (int) (seconds / 3600);
			seconds = seconds % 3600;
		}

		int minutes = 0;
		if (seconds >= 60) {
			minutes = (int) (seconds / 60);
			seconds = seconds % 60;
		}

		return String.format("%02d天%02d:%02d:%02d", days, hours, minutes, seconds);
	}

	/**
	 * 返回 时分秒
	 * 
	 * @param time
	 * @param unit
	 * @return
	 */
	public static String getHHmmss(long time, TimeUnit unit) {
		// Only MILLISECONDS is divided by 1000; any other unit is read as seconds. Hours are not
		// capped at 24, so 3725 s gives "01:02:05" and 90000 s gives "25:00:00".
		long seconds = TimeUnit.MILLISECONDS.equals(unit) ? time / 1000 : time;
		int hours = 0;
		if (seconds >= 3600) {
			hours = (int) (seconds / 3600);
			seconds = seconds % 3600;
		}

		int minutes = 0;
		if (seconds >= 60) {
			minutes = (int) (seconds / 60);
			seconds = seconds % 60;
		}

		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	public static String getHH(long time, TimeUnit unit) {
		long seconds = TimeUnit.MILLISECONDS.equals(unit) ? time / 1000 : time;
		int hours = 0;
		if (seconds >= 60) {
			hours = (int) (seconds / 60);
			seconds = seconds % 60;
		}
		if (hours == 10 && seconds > 0) {
			hours = hours + 1;
		}
		return String.format("%02d", hours);
	}

	public static Long getSeconds(Long ms) {
		// 四舍五入得到整数的秒
		double seconds = (int) Math.rint(Math.round(ms * 1.0 / 1000));

		return Long.valueOf(new BigDecimal(seconds).toString());
	}

	/**
	 * 根据视频的时间返回小时、分钟、秒
	 * 
	 * @param videoLenght
	 * @return
	 */
	public static String videoDurationFormat(long videoLenght) {
		// Only lengths strictly between 0 and one day are formatted; zero, negative or day-long
		// values all show "00:00".
		if (videoLenght <= 0 || videoLenght >= (24 * 60 * 60 * 1000)) {
			return "00:00";
		}

		int totalSeconds = (int) (videoLenght / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		StringBuilder stringBuilder = new StringBuilder();
		Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
		// The hour field appears only when non-zero. For example, 3723000 ms gives "1:02:03",
		// while 65000 ms gives "01:05".
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}
	
	/**
	 * Converts milliseconds to whole seconds and clamps the result into [1, max]; a max below 1
	 * falls back to 60. For example, 1600 ms gives 2 with rounding and 1 without, and 0 ms still
	 * gives 1.
	 */
	public static int getTimeSecond(long timeLong, int max, boolean isRound) {
		int defaultMax = 60;
		if (max < 1) {
			max = defaultMax;
		}
		
		int period;
		if (isRound) {
			period = (int) Math.round((double)timeLong / 1000);
		} else {
			period = (int) ((double)timeLong / 1000);
		}
		
		if (period < 1) {
			period = 1;
		} else if (period > max) {
			period = max;
		}
		return period;
	}
	
	public static String getStringTimeSecond(long timeLong, int max, int type, boolean isRound) {
		int second = getTimeSecond(timeLong, max, isRound);
		// Type 1 appends the Chinese "seconds" character and type 2 appends "s"; type 0 and any
		// unknown type append two single quotes.
		switch (type) {
		case 0:
			return second + "''";
		case 1:
			return second + "秒";
		case 2:
			return second + "s";
		default:
			return second + "''";
		}
	}

	/**
	 * 返回最新消息的简单格式的时间
	 * 
	 * @param receiveTime
	 * @param type        type=0 则返回传统的以天为单位show时间；
	 */
	public static String getMsgLatestTimeString(long receiveTime, int type) {
		// A zero or negative receive time yields an empty string before any clock is read.
		if (receiveTime <= 0) {
			return "";
		}

		long current = new Date().getTime();
		long subTime = (current - receiveTime) / 1000;
		StringBuilder showTime = new StringBuilder();

		Date dateReceive = new Date(receiveTime);
		Date dateNow = new Date();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(receiveTime));
		int dayReceive = calendar.get(Calendar.DAY_OF_YEAR);

		calendar.setTime(dateNow);
		int dayNow = calendar.get(Calendar.DAY_OF_YEAR);
		// subDay compares day-of-year values, so it is meaningful only when subYear is 0, which is
		// the only case where it is checked.
		int subDay = dayNow - dayReceive;
		int subYear = dateNow.getYear() - dateReceive.getYear();
		if (type == 0) {
			if (subYear == 0) {
				if (subDay == 0) {
					showTime.append(date2String(dateReceive, HOUR_MINUTE_PATTERN));
				} else if (subDay == 1) {
					showTime.append("昨天");
				} else {
					showTime.append(date2String(dateReceive, "MM-dd"));
				}
			} else {
				showTime.append(date2String(dateReceive, "yyyy-MM-dd"));
			}
			return showTime.toString();
		} else if (1 == type) {
			showTime = new StringBuilder();
			// subTime is in seconds. Up to 30 shows "just now", up to 60 shows "1 minute ago", and
			// up to an hour shows whole minutes, so 125 s gives "2分钟前". Anything older falls
			// through to the day-based labels with a clock time.
			if (subTime <= 30) {
				showTime.append("刚刚");
			} else if (subTime <= 60) {
				showTime.append("1分钟前");
			} else if (subTime <= 3600) {
				showTime.append(subTime / 60).append("分钟前");
			} else {
				if (subYear == 0) {
					if (subDay == 0) {
						showTime.append("今天 ");
						showTime.append(date2String(dateReceive, HOUR_MINUTE_PATTERN));
					} else if (subDay == 1) {
						showTime.append("昨天 ");
						showTime.append(date2String(dateReceive, HOUR_MINUTE_PATTERN));
					} else {
						showTime.append(date2String(dateReceive, DAY_PATTERN));
					}
				} else {
					showTime.append(date2String(dateReceive, YEAR_PATTERN));
				}
			}
			return showTime.toString();
		}
		// Any type other than 0 or 1 returns an empty string.
		return "";
	}

	/**
	 * Returns null for a null date and formats with the device's default locale, unlike long2Str
	 * and date2Str, which fix Locale.CHINA.
	 */
	public static String date2String(Date date, String pattern) {
		if (date == null) {
			return null;
		}

		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String getIndexName() {
		// Formats the current time as an eight-digit date and a two-digit hour joined by a comma.
		// The code splits on the comma and rejoins the parts as "date/hour/", ending with a slash.
		String index = date2String(new Date(), "yyyyMMdd,HH");
		String[] indexArr = index.split(",");
		StringBuffer buff = null;
		buff = new StringBuffer();
		buff.append(indexArr[0]);
		buff.append("/");
		buff.append(indexArr[1]);
		buff.append("/");
		index = buff.toString();
		return index;
	}

}

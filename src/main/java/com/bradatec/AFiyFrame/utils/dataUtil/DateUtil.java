/*
 * Converts between date strings, Date objects and numeric timestamps using SimpleDateFormat
 * patterns, and formats durations as clock-style text. Most helpers pass a fixed pattern to
 * toTime(String, String) or TimeParse(Date, String). Each call builds its own formatter, so no
 * formatter is shared between threads. A parse failure is printed, and then becomes null, false or
 * the current time, depending on the method.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** 
 * 日期控制类
 */
public class DateUtil {

	/**
	 * @category 将字符串转换成指定格式Date
	 * @param dateStr
	 * @return 格式化错误返回null
	 */
	public static Date toTime(String dateStr, String parse_str) {
		SimpleDateFormat sdf = new SimpleDateFormat(parse_str);
		Date rt = null;
		try {
			rt = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return rt;
	}

	/**
	 * @category 将字符串转换成yyyy-MM-dd HH:mm:ss格式Date
	 * @param dateStr
	 * @return 格式化错误返回null
	 */
	public static Date toTime(String dateStr) {
		return toTime(dateStr, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * @category 将字符串转换成yyyy-MM-dd格式Date
	 * @param dateStr
	 * @return 格式化错误返回null
	 */
	public static Date toTimeYMD(String dateStr) {
		return toTime(dateStr, "yyyy-MM-dd");
	}

	/**
	 * @category 将字符串转换成yyyy年MM月dd日格式Date
	 * @param dateStr
	 * @return 格式化错误返回null
	 */
	public static Date toTimeNYR(String dateStr) {
		return toTime(dateStr, "yyyy年MM月dd日");
	}

	/**
	 * @category 将Long转换成Date
	 * @param dateLong
	 */
	public static Date toTime(Long dateLong) {
		// Returns a java.sql.Time, which is a Date subclass holding the same millisecond value. A
		// null Long throws NullPointerException when it is unboxed.
		return new Time(dateLong);
	}
	
	/**
	 * @category 将Date转换成指定格式
	 * @param date
	 */
	public static String TimeParse(Date date, String parse_str) {
		SimpleDateFormat sdf = new SimpleDateFormat(parse_str);
		return sdf.format(date);
	}

	/**
	 * @category 将Date转换成yyyy-MM-dd格式
	 * @param date
	 */
	public static String TimeParseYMD(Date date) {
		return TimeParse(date, "yyyy-MM-dd");
	}

	/**
	 * @category 将Date转换成yyyy-MM-dd H:m:s格式
	 * @param date
	 */
	public static String TimeParse(Date date) {
		// The unpadded H, m and s fields print nine hours, seven minutes and three seconds as
		// 9:7:3, not 09:07:03.
		return TimeParse(date, "yyyy-MM-dd H:m:s");
	}
	
	/**
	 * 比较某个日期是否大于当前日期
	 * 
	 * @param dateStr
	 *            要比较的时间 字符串
	 * @param curr
	 *            当前时间 字符串
	 * @param df
	 *            时间格式
	 * @return
	 */
	public static boolean compareData(String dateStr, String curr,
			SimpleDateFormat df) {
		Date dt1 = null;
		Date currDate = null;
		try {
			dt1 = df.parse(dateStr);
			currDate = df.parse(curr);
		} catch (ParseException e) {
			e.printStackTrace();
			// If either string fails to parse, the date counts as not later. Equal times also
			// return false, because the comparison is strict.
			return false;
		}
		return dt1.getTime() > currDate.getTime();
	}
	
	/**
	 * 获取Date格式化的当前时间 格式化默认为yyyy-MM-dd H:m:s
	 */
	public static String getCurrTime() {
		Calendar now = Calendar.getInstance();
		return TimeParse(now.getTime());
	}

	/**
	 * 获取String格式化的当前时间
	 * 
	 * @param strfmt
	 *            指定格式化字符串 ，例如：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCurrTime(String strfmt) {
		Calendar now = Calendar.getInstance();
		return TimeParse(now.getTime(), strfmt);
	}

	/**
	 * 把毫秒时间戳按指定格式转为字符串
	 */
	public static String getStrTime(String cc_time, String parse_str) {
		String re_StrTime = "";
		if(cc_time == null || "".equals(cc_time)) return "";
		SimpleDateFormat sdf = new SimpleDateFormat(parse_str);
		// The string must hold a millisecond count. Non-numeric text throws NumberFormatException,
		// which is not caught here.
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;
	}
	
	/**
	 * 转换秒级时间戳成为Date
	 */
	public static Date getTimeDate(String cc_time) {
		Date re_StrTime = null;
		if(cc_time == null || "".equals(cc_time)) return re_StrTime;
		long lcc_time = Long.valueOf(cc_time);
		// Seconds are scaled to milliseconds: for example, "1" becomes 1000 ms after the epoch.
		re_StrTime = new Date(lcc_time * 1000);
		return re_StrTime;
	}
	
	//参数date为需要转换的日期格式，例如：yyyy-MM-dd等
	public static long getStringToDate(String dateString, String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(date);
		Date d = new Date();
		try {
		// If parsing fails, d keeps the time from new Date(), so the method returns the current
		// time instead of signalling an error.
		d = dateFormat.parse(dateString);
		} catch(ParseException e) {
		e.printStackTrace();
		}
		return d.getTime();
	}
	
	/**
	 * 把毫秒转为是分：秒，满一小时转为时：分：秒
	 */
	public static String getTimeStr(int ms) {
		// Worked example: 3725000 ms gives ss=3725 and mm=62. Since mm is at least 60, the else
		// branch runs, where strmm holds hours 62/60=1 and strhh holds minutes 62%60=2, and
		// seconds are 3725-3720=5, printed as 01:02:05. Any input under one second, including a
		// negative one, returns 00:00.
		int ss = (int)ms/1000;
		if(ss <= 0) return "00:00";
		int mm = (int)ss/60;
		String unitTime = "";
		String flag = ":";
		if(mm < 60) {
			String strss = "";
			strss = ""+(ss - mm*60);
			if(strss.length() == 1) strss = "0"+strss;
			String strmm = "";
			strmm = ""+mm;
			if(strmm.length() == 1) strmm = "0"+mm;
			unitTime = strmm + flag + strss;
		} else {
			String strmm = "";
			int hh = mm/60;
			strmm = ""+hh;
			if(strmm.length() == 1) strmm = "0"+strmm;
			
			String strhh = "";
			strhh = ""+(mm % 60);
			if(strhh.length() == 1) strhh = "0"+strhh;
			
			String strss = "";
			strss = ""+(ss - mm*60);
			if(strss.length() == 1) strss = "0"+strss;
			unitTime = strmm + flag + strhh + flag + strss;
		}
		return unitTime;
	}
	
	/**
	 * 把毫秒数按GMT转为时间格式 HH:mm:ss
	 */
	public static String timeToStr(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		// Fixing the zone at GMT makes a millisecond duration print as elapsed time, unaffected by
		// the device's offset: 3661000 gives 01:01:01. The hour wraps back to 00 at 24.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
	    return sdf.format(timeStamp);
	}
	
	/** 
     * 取可变长度参数的指定位置元素.  
     * 
     * @param index 元素位置.  
     * @param values 可变长度的参数.  
     * @return 变长参数对应位置的元素值.  
     */  
    public static String caseData(int index, String... values) {  
        // A negative index is clamped to the first element. A null array, or an index past the
        // end, gives an empty string.
        if(index < 0) {  
            index = 0;  
        }  
        if(values == null || values.length <= index) {  
            return "";  
        }  
        return values[index];  
    }  
    
    /** 
     * 取可变长度参数的指定位置元素.  
     * 
     * @param index 元素位置.  
     * @param values 可变长度的参数.  
     * @return 变长参数对应位置的元素值.  
     */  
    public static Integer caseData(int index, Integer... values) {  
        if(index < 0) {  
            index = 0;  
        }  
        // Unlike the String version, an index that is out of range gives null rather than an empty
        // string.
        if(values == null || values.length <= index) {  
            return null;  
        }  
        return values[index];  
    }
}

/*
 * Converts between millisecond timestamps, Date objects and several text layouts, mostly by
 * parsing with one SimpleDateFormat and formatting with another. The shared static formats are
 * reused across methods. getCurrentDayTime supplies today's midnight, which getDay and
 * getDateString measure against. Most parse failures are printed and end in a fallback value, such
 * as -1, null, the current time or false, instead of an exception. getDateString chooses a
 * relative label (today, yesterday, this year, older) by comparing the elapsed time with the span
 * since midnight, then one of the SHOW_TYPE layouts.
 */
package com.peldetix.medicine.lzy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 主要是时间戳转换成字符串
 */
public class DateUtil {
  /**
   * Fixed UTC+8 zone used only by getDateString to read calendar fields; the shared formats below
   * are not given it and work in the default zone.
   */
  public final static TimeZone tz = TimeZone.getTimeZone("GMT+8:00");

  /**
   * Shared instance: SimpleDateFormat keeps parse and format state inside the object, so calls on
   * it from several threads must not overlap.
   */
  public final static SimpleDateFormat yearFormat =
          new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Layout such as "2020/03/07 14:05:30", used by getDay, getAllString(String) and getHtoMinute2.
   */
  public final static SimpleDateFormat newYearFormat =
    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  /**
   * Bracketed five-field layout, e.g. "[2020,03,07,14,05]", chosen by getHtoMinute(String) when
   * the text splits into five comma parts.
   */
  public final static SimpleDateFormat ownYearFormat =
          new SimpleDateFormat("[yyyy,MM,dd,HH,mm]");

  /**
   * Six-field counterpart with seconds, e.g. "[2020,03,07,14,05,30]", the fallback for any other
   * comma count.
   */
  public final static SimpleDateFormat ownYearFormat6 =
          new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");

  /**
   * 86,400,000 ms, which fits in int, so the multiplication does not overflow before widening to
   * long.
   */
  private static final long ONEDAY = 24 * 60 * 60 * 1000;

  /**
   * Formatting now as yyyy-MM-dd and parsing it back drops the time of day, giving today's
   * midnight in the default zone; 0 is returned if the parse fails.
   */
  public static long getCurrentDayTime() {
    @SuppressWarnings("deprecation")
    Date d = new Date(System.currentTimeMillis());
    String formatDate = DateUtil.yearFormat.format(d);
    long time = 0;
    try {
      time = DateUtil.yearFormat.parse(formatDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return time;
  }

  /**
   * Parses a "yyyy/MM/dd HH:mm:ss" string; unparsable text returns "-1", the same result as a time
   * during yesterday.
   */
  public static String getDay(String date) {
    long day = -1;
    try {
      Date date1 = DateUtil.newYearFormat.parse(date);
      // Whole days between the parsed instant and today's midnight, rounded down, so 36 hours
      // ahead gives "1" and 12 hours before midnight gives "-1".
      day = (long) Math.floor((date1.getTime() - DateUtil.getCurrentDayTime()) / (double) ONEDAY);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return String.valueOf((int) day);
  }
  //参数为long的调用

  public static String getAllString(Long createTime) {
    // Same layout as newYearFormat, but with a new instance on each call; a null argument fails on
    // unboxing.
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    @SuppressWarnings("deprecation")
    Date date = new Date(createTime);
    return format.format(date);
  }
  //参数是毫秒时间戳的字符串

  public static String getAllString(String createTime) {
    // Long.valueOf throws NumberFormatException for non-numeric text, and this method does not
    // catch it.
    Date date = new Date(Long.valueOf(createTime));
    String time = DateUtil.newYearFormat.format(date);
    return time;
  }
/*
 * 将传入的年月日格式化为yyyy-MM-dd字符串（月份从0开始）
 */

  public static String formatDate(int year,int month,int day){
    // The deprecated constructor takes the year minus 1900, so formatDate(2020, 0, 5) gives
    // "2020-01-05"; out-of-range months or days roll into the next month or year.
    Date d = new Date(year - 1900,month,day);
    return DateUtil.yearFormat.format(d);
  }

  //按年月日返回这一日期的时间戳
  public static long getDateMills(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    // Year, month (zero-based) and day are set and the time of day cleared, so the result is
    // that date's midnight.
    calendar.set(year, month, day, 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    TimeZone tz = TimeZone.getDefault();
    calendar.setTimeZone(tz);
    return calendar.getTimeInMillis();
  }

  /**
   * t is the milliseconds elapsed since the timestamp and t2 the milliseconds since today's
   * midnight. At 10:00, t2 is 36,000,000: a timestamp from 08:00 today (t = 7,200,000) counts as
   * today, and one from 20:00 yesterday (t = 50,400,000 < 122,400,000) as yesterday. Future
   * timestamps (t <= 0) go to the year checks.
   */
  public static String getDateString(long time,int type){
    String dateStr;
    Calendar calendar = Calendar.getInstance();
    // Calendar fields for display are read in the fixed UTC+8 zone.
    Calendar c = Calendar.getInstance(tz);
    c.setTimeInMillis(time);

    long currentTime = System.currentTimeMillis();

    Calendar current_c = Calendar.getInstance();
    current_c = Calendar.getInstance(tz);
    current_c.setTimeInMillis(currentTime);
    int currentYear = current_c.get(Calendar.YEAR);

    int y = c.get(Calendar.YEAR);
    // Calendar months are zero-based, so 1 is added for display.
    int m = c.get(Calendar.MONTH)+1;
    int d = c.get(Calendar.DAY_OF_MONTH);
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int minute = c.get(Calendar.MINUTE);
    int second = c.get(Calendar.SECOND);

    long t = currentTime - time;
    long t2 = currentTime-DateUtil.getCurrentDayTime();
    // Strictly between now and midnight means earlier today.
    if(t<t2&&t>0){
      if(type==SHOW_TYPE_SIMPLE){
        // Each field below 10 gets a leading "0", so 9:05 shows as "09:05".
        dateStr = (hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute);
      }else if(type==SHOW_TYPE_COMPLEX){
        dateStr ="今天  "
                +(hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute);
      }else if(type==SHOW_TYPE_CALL_LOG){
        dateStr ="今天  "
                +(hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute);
      }else if(type==SHOW_TYPE_CALL_DETAIL){
        dateStr ="今天  ";
      }else{
        // SHOW_TYPE_ALL and any unknown type land here and include seconds.
        dateStr = (hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute)+
                ":"+
                (second<10?("0"+second):second);
      }
    }else if(t<ONEDAY+t2&&t>0){
      // These two types show only the label, with no time.
      if(type==SHOW_TYPE_SIMPLE||type==SHOW_TYPE_CALL_DETAIL){
        dateStr ="昨天  ";
      }else if(type==SHOW_TYPE_COMPLEX){
        dateStr = "昨天  "
                +(hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute);
      }else if(type==SHOW_TYPE_CALL_LOG){
        dateStr = "昨天  "
                +(hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute);
      }else{
        dateStr = "昨天  "
                +(hour<10?("0"+hour):hour)
                +":"+
                (minute<10?("0"+minute):minute)+
                ":"+
                (second<10?("0"+second):second);
      }
    }else if(y == currentYear){
      if(type==SHOW_TYPE_SIMPLE){
        dateStr = (m<10?("0"+m):m)
                +"/"+
                (d<10?("0"+d):d);
      }else if(type==SHOW_TYPE_COMPLEX){
        dateStr = (m<10?("0"+m):m)
                +"月"+
                (d<10?("0"+d):d)+
                "日";
      }else if(type==SHOW_TYPE_CALL_LOG||type==SHOW_TYPE_COMPLEX){
        dateStr = (m<10?("0"+m):m)
                +"/"+
                (d<10?("0"+d):d)+
                " "+
                (hour<10?("0"+hour):hour)+
                ":"+
                (minute<10?("0"+minute):minute);
      }else if(type==SHOW_TYPE_CALL_DETAIL){
        dateStr = y
                +"/"+
                (m<10?("0"+m):m)
                +"/"+
                (d<10?("0"+d):d);
      }else{
        dateStr = (m<10?("0"+m):m)
                +"月"+
                (d<10?("0"+d):d)+
                "日 "+
                (hour<10?("0"+hour):hour)+
                ":"+
                (minute<10?("0"+minute):minute)+
                ":"+
                (second<10?("0"+second):second);
      }
    }else{
      // Earlier or later years always include the year.
      if(type==SHOW_TYPE_SIMPLE){
        dateStr = y
                +"/"+
                (m<10?("0"+m):m)
                +"/"+
                (d<10?("0"+d):d);
      }else if(type==SHOW_TYPE_COMPLEX){
        dateStr = y
                +"年"+
                (m<10?("0"+m):m)
                +"月"+
                (d<10?("0"+d):d)+
                "日";
      }else if(type==SHOW_TYPE_CALL_LOG||type==SHOW_TYPE_COMPLEX){
        // CALL_LOG output ends with two spaces.
        dateStr = y
                +"/"+
                (m<10?("0"+m):m)
                +"/"+
                (d<10?("0"+d):d)+
                "  ";
      }else if(type==SHOW_TYPE_CALL_DETAIL){
        dateStr = y
                +"/"+
                (m<10?("0"+m):m)
                +"/"+
                (d<10?("0"+d):d);
      }else{
        dateStr = y
                +"年"+
                (m<10?("0"+m):m)
                +"月"+
                (d<10?("0"+d):d)+
                "日 "+
                (hour<10?("0"+hour):hour)+
                ":"+
                (minute<10?("0"+minute):minute)+
                ":"+
                (second<10?("0"+second):second);
      }
    }
    return dateStr;
  }

  /**
   * Values for getDateString's type argument; SHOW_TYPE_ALL has no branch of its own and gets the
   * full layout with seconds.
   */
  public static final int SHOW_TYPE_SIMPLE = 0;
  public static final int SHOW_TYPE_COMPLEX = 1;
  public static final int SHOW_TYPE_ALL = 2;
  public static final int SHOW_TYPE_CALL_LOG = 3;
  public static final int SHOW_TYPE_CALL_DETAIL = 4;

  //获得现在的时间戳
  public static long getCurrentTime(){
    // Seconds, not milliseconds, unlike the other timestamps here.
    return System.currentTimeMillis() / 1000;
  }

  /**
   * Returns the midnight of a "yyyy-MM-dd" date, or the current time in milliseconds if it does
   * not parse.
   */
  public static long getActiveTimelong(String result) {
    long time=System.currentTimeMillis();
    try {
      Date parse = yearFormat.parse(result);
      time= parse.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Current hour and minute in the default zone, e.g. "14:05".
   */
  public static String getHtoMinute(){
    long time=System.currentTimeMillis();
    Date date=new Date(time);
    SimpleDateFormat format=new SimpleDateFormat("HH:mm");
    String date_=format.format(date);
    return date_;
  }

  /**
   * Turns "[09,05]" into "09:05"; returns null on text that does not match.
   */
  public static String getHandMinute(String time){
    Date date;
    String date_ = null;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("[HH,mm]");
      date = myFormat.parse(time);
      SimpleDateFormat format=new SimpleDateFormat("HH:mm");
      date_=format.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date_;
  }

  /**
   * The comma count picks the layout, so "[2020,03,07,14,05]" gives "14:05" and the six-field form
   * drops its seconds.
   */
  public static String getHtoMinute(String time){
    Date date;
    String date_ = null;
    try {
      SimpleDateFormat myFormat = null;
      String[] lenStr = time.split(",");
      int len = lenStr.length;
      if(len == 5){
        myFormat = DateUtil.ownYearFormat;
      }else{
        myFormat = DateUtil.ownYearFormat6;
      }
      // Any other comma count fails the six-field parse, so null is returned as for other text
      // that does not match.
      date = myFormat.parse(time);
      SimpleDateFormat format=new SimpleDateFormat("HH:mm");
      date_=format.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date_;
  }

  /**
   * Keeps only the date, so "[2020,03,07,14,05,30]" gives "2020-03-07"; null on failure.
   */
  public static String getHtoMinute1(String time){
    Date date;
    String date_ = null;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");
      date = myFormat.parse(time);
      date_=DateUtil.yearFormat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date_;
  }

  public static String getHtoMinuteArray(String[] time){
    Date date;
    String date_ = null;
    try {
      String timeFormat = "";
      for (String aTime : time) {
        timeFormat += (aTime + "-");
      }
      if(time.length == 4){
        timeFormat += "-00-00";
      }else if(time.length == 5){
        timeFormat += "-00";
      }
      SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
      SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // Removes the dash left after the last part, so six parts "2020","03","07","14","05","30"
      // become "2020-03-07-14-05-30" and format as "2020-03-07 14:05:30".
      timeFormat = timeFormat.substring(0, timeFormat.length() - 1);
      date = myFormat.parse(timeFormat);
      date_=format.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date_;
  }

  /**
   * Reformats the six-field bracket layout, e.g. "[2020,03,07,14,05,30]" to "2020/03/07 14:05:30";
   * null on failure.
   */
  public static String getHtoMinute2(String time){
    Date date;
    String date_ = null;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");
      date = myFormat.parse(time);
      date_=newYearFormat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date_;
  }

  /**
   * Start and end are "[HH,mm]" strings compared with the current minute, both ends inclusive.
   * With start "[08,30]" and end "[20,00]", 08:29 is closed, 08:30 and 20:00 are open, and 20:01
   * is closed.
   */
  public static String getSaleState(String startTime,String endTime){
    String state;
    String now = getHtoMinute();
    String start = getHandMinute(startTime);
    String end = getHandMinute(endTime);
    int nowH = Integer.valueOf(now.split(":",2)[0]);
    int nowM = Integer.valueOf(now.split(":",2)[1]);
    int startH = Integer.valueOf(start.split(":",2)[0]);
    int startM = Integer.valueOf(start.split(":",2)[1]);
    int endH = Integer.valueOf(end.split(":",2)[0]);
    int endM = Integer.valueOf(end.split(":",2)[1]);
    if(nowH >= startH && nowH <= endH){
      if((nowH == startH && nowM < startM) || (nowH == endH && nowM > endM))
        state = "未营业";
      else
        state = "营业中";
    }else{
      state = "未营业";
    }
    return state;
  }

  public static String toTimeBySecond(long time_secs) {
    long minute = time_secs / 60;
    long second;
    long hour = 0;
    // Hours are shown only when there are any, so 3725 seconds gives "01:02:05" and 125 "02:05".
    if (minute >= 60) {
      hour = minute / 60;
      minute = minute % 60;
    }
    second = time_secs % 60;
    return hour > 0 ? String.format("%02d:%02d:%02d",hour,minute,second) : String.format("%02d:%02d",minute,second);
  }

  /**
   * True only when the two millisecond values are less than one minute apart; exactly 60,000 apart
   * gives false.
   */
  public static boolean isCloseEnough(long time1, long time2) {
    long diff = time1 - time2;
    if(diff < 0){
      diff = -diff;
    }
    return diff < 60000;
  }

  //当前日期，格式为yyyy年MM月dd日
  public static String getCurrentDateStyle() {
    long time =  System.currentTimeMillis();
    Date date=new Date(time);
    SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd日");
    return format.format(date);
  }

  //获取30天前的日期
  public static String getMonthAgoStyle() {
    // 2,592,000,000 ms is 30 × 86,400,000, which needs the long literal because it exceeds the int
    // range.
    long time = System.currentTimeMillis() - 2592000000L;
    Date date = new Date(time);
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    return format.format(date);
  }
  //由yyyy年MM月dd日转为yyyy-MM-dd+T23:59:59
  public static String getDateStyle(String time) {
    Date date = null;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("yyyy年MM月dd日");
      date = myFormat.parse(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    String str_date = DateUtil.yearFormat.format(date);
    //补齐时间
    StringBuilder str_b = new StringBuilder();
    str_b.append(str_date)
            .append("T")
            .append("23:59:59");
    return str_b.toString();
  }

  //由yyyy年MM月dd日转为yyyy-MM-dd+T00:00:01
  public static String getDateStyleAfter(String time) {
    Date date = null;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("yyyy年MM月dd日");
      date = myFormat.parse(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    String str_date = DateUtil.yearFormat.format(date);
    //补齐时间
    StringBuilder str_b = new StringBuilder();
    str_b.append(str_date)
            .append("T")
            .append("00:00:01");
    return str_b.toString();
  }

  //比较时间
  public static boolean equalTime(String time1, String time2){
    boolean result = false;
    try {
      SimpleDateFormat myFormat = new SimpleDateFormat("yyyy年MM月dd日");
      Date date1 = myFormat.parse(time1);
      Date date2 = myFormat.parse(time2);
      if(date2.getTime() > date1.getTime()){
        result = true;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return result;
  }
}

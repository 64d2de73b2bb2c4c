/*
 * Static helpers that turn millisecond epoch values into date text, turn durations into day, hour,
 * minute and second strings, build relative "time ago" labels, parse date text and mask part of a
 * string with asterisks. Each call creates its own SimpleDateFormat, so no formatter is shared
 * between calls or threads. Formatting and parsing use the JVM's default time zone and locale. The
 * duration formatters split values with the seconds-based oneDay, oneHours and onemin, while
 * calDiffs divides millisecond gaps by the CAL_* constants. Relative labels flow from showTimeText
 * through timeDiffText and calDiffs to getTime, and fall back to getDateText for older dates.
 */
package com.jaldabex.mycommonlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has only static members and no fields that change, so results depend only on the arguments, the
 * clock and the default time zone.
 */
public class DateUtils {

    /**
     * Milliseconds per day, hour and minute, used as divisors by calDiffs; 24*60*60*1000 =
     * 86,400,000 still fits in an int.
     */
    public static final int CAL_DAYS = 24 * 60 * 60 * 1000;
    public static final int CAL_HOURS = 60 * 60 * 1000;
    public static final int CAL_MINUTES = 60 * 1000;

    /**
     * Pattern strings for getNowDateText, getDateText and getDate; timeDiffText uses
     * YMDHMS_BREAK_HALF, which gives year-month-day followed by hour:minute with no seconds.
     */
    public static final String YMDHMS_BREAK = "yyyy-MM-dd HH:mm:ss";
    public static final String YMDHMS_BREAK_HALF = "yyyy-MM-dd HH:mm";
    public static final String YMDHMS = "yyyyMMddHHmmss";
    public static final String YMD_BREAK = "yyyy-MM-dd";
    public static final String YMD = "yyyyMMdd";
    public static final String YMD_YEAR = "yyyy";

    // 格式化日期格式 时间戳转成年月日时分秒
    public static String getDateForYMDHMSS(long date) {
        // The argument is milliseconds since the epoch, rendered in the default time zone; any
        // exception yields an empty string instead of propagating.
        try {
            Date opendate = new Date(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(opendate);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Uses the same pattern as getDateForYMDHMSS, so it gives identical output for every input.
     */
    public static String getDateForYMDHMSS5(long date) {
        try {
            Date opendate = new Date(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(opendate);
        } catch (Exception e) {
            return "";
        }
    }

    // 格式化日期格式
    public static String getDateForYMDHMSS11(long date) {
        try {
            Date opendate = new Date(date);
            // A comma, not a space, separates the date and time parts.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
            return format.format(opendate);
        } catch (Exception e) {
            // On failure it returns a lone comma, matching the separator in the pattern rather
            // than an empty string.
            return ",";
        }
    }


    // 格式化日期格式 转成年月日
    public static String getDateForYMDHMSS3(long date) {
        // Drops the time of day, so any two timestamps on the same calendar day in the default
        // zone give the same text.
        try {
            Date opendate = new Date(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(opendate);
        } catch (Exception e) {
            return "";
        }
    }

    // 格式化日期格式 转成年月日时分
    public static String getDateForYMDHMSS2(long date) {
        try {
            Date opendate = new Date(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(opendate);
        } catch (Exception e) {
            return "";
        }
    }

    // 获取月份
    public static String getMTime(long date) {
        try {
            Date opendate = new Date(date);
            // SimpleDateFormat treats only ASCII letters as pattern letters, so the Chinese
            // characters are copied literally around the four-digit year and two-digit month.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月份");
            return format.format(opendate);
        } catch (Exception e) {
            return "";
        }
    }

    // 格式化日期格式 转成年月日
    public static String getMTimeMMDD(long date) {
        // Uses the same year-month-day pattern as getDateForYMDHMSS3.
        try {
            Date opendate = new Date(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(opendate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Checks the year before the month: the current month gives "本月", another month of this year
     * gives only "MM月", and any other year gives "yyyy年MM月". Unlike the formatters above, it has
     * no try/catch.
     */
    public static String getMTimeShow(long date) {
        if (isThisYear(date)) {
            if (isThisMonth(date)) {
                return "本月";
            }else{
                return new SimpleDateFormat("MM月").format(new Date(date));
            }
        } else {
            return new SimpleDateFormat("yyyy年MM月").format(new Date(date));
        }
    }

    /**
     * 是否是当天
     *
     * @param date
     * @return
     */
    public static boolean isToday(long date) {
        // Two timestamps count as the same day when their yyyy-MM-dd text in the default zone
        // matches, not when they are within 24 hours.
        return isThisTime(date, "yyyy-MM-dd");
    }

    /**
     * 是否是本月
     *
     * @param date
     * @return
     */
    public static boolean isThisMonth(long date) {
        return isThisTime(date, "yyyy-MM");
    }

    /**
     * 是否是今年
     *
     * @param date
     * @return
     */
    private static boolean isThisYear(long date) {
        return isThisTime(date, "yyyy");
    }

    /**
     * Formats both the argument and the current time with one pattern and compares the strings, so
     * the pattern sets the granularity: with "yyyy-MM" any two instants in the same calendar month
     * match.
     */
    private static boolean isThisTime(long date, String pattern) {
        Date opendate = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(opendate);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }


    /**
     * Seconds per day, hour and minute (86,400, 3,600 and 60). Methods that take milliseconds
     * divide by 1000 before using these.
     */
    static private long oneDay = 24 * 60 * 60;
    static private long oneHours = 60 * 60;
    static private long onemin = 60;

    // 格式化日期格式 毫秒转成天小时分
    public static String getMTimeMMDDhhmmss(long date) {
        // Takes milliseconds, truncates them to whole seconds and prints parts without zero
        // padding: 90,061,000 ms is 90,061 s, giving 1 day, remainder 3,661, then 1 hour,
        // remainder 61, then 1 minute and 1 second, so "1天1:1:1". Under a minute it returns only
        // the seconds, e.g. "45". A negative input leaves every quotient at zero and returns the
        // negative seconds as text.
        try {
            date = date / 1000;
            long day = date / oneDay;
            if (day > 0) {
                date = date % oneDay;
                long hours = date / oneHours;
                date = date % oneHours;
                long min = date / onemin;
                long s = date % onemin;
                return day + "天" + hours + ":" + min + ":" + s;
            } else {
                long hours = date / oneHours;
                if (hours > 0) {
                    date = date % oneHours;
                    long min = date / onemin;
                    long s = date % onemin;
                    return hours + ":" + min + ":" + s;
                } else {
                    long min = date / onemin;
                    if (min > 0) {
                        date = date % onemin;
                        long s = date;
                        return min + ":" + s;
                    } else {
                        return date + "";
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes milliseconds like getMTimeMMDDhhmmss but drops seconds from the text: 90,061,000 ms
     * gives "1天1小时1分钟", and anything under one minute gives "0分钟".
     */
    public static String getMTimeMMDDhhmmss4(long date) {
        try {
            date = date / 1000;
            long day = date / oneDay;
            if (day > 0) {
                date = date % oneDay;
                long hours = date / oneHours;
                date = date % oneHours;
                long min = date / onemin;
                long s = date % onemin;
                return day + "天" + hours + "小时" + min +"分钟";
            } else {
                long hours = date / oneHours;
                if (hours > 0) {
                    date = date % oneHours;
                    long min = date / onemin;
                    long s = date % onemin;
                    return hours + "小时" + min+"分钟";
                } else {
                    long min = date / onemin;
                    if (min > 0) {
                        date = date % onemin;
                        long s = date;
                        return min  + "分钟";
                    } else {
                        return "0分钟";
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The input is already seconds, with no division by 1000, and there is no day unit, so hours
     * can pass 23: 90,061 s is 25 hours with remainder 61, so "25小时1分钟".
     */
    public static String getMTimeMMDDhhmmss5(long date) {
        try {
            long hours = date / oneHours;
            if (hours > 0) {
                date = date % oneHours;
                long min = date / onemin;
                return hours + "小时" + min+"分钟";
            } else {
                long min = date / onemin;
                if (min > 0) {
                    date = date % onemin;
                    long s = date;
                    return min  + "分钟";
                } else {
                    return "0分钟";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same split as getMTimeMMDDhhmmss5 with ASCII units: 3,725 s is 1 hour, remainder 125, 2
     * minutes, so "1h2min".
     */
    public static String getMTimeMMDDhhmmss7(long date) {
        try {
            long hours = date / oneHours;
            if (hours > 0) {
                date = date % oneHours;
                long min = date / onemin;
                return hours + "h" + min+"min";
            } else {
                long min = date / onemin;
                if (min > 0) {
                    date = date % onemin;
                    long s = date;
                    return min  + "min";
                } else {
                    return "0min";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes seconds and prints unpadded parts: 3,725 gives "1:2:5", 125 gives "2:5", and under a
     * minute only the seconds, e.g. "7".
     */
    public static String getMTimeMMDDhhmmss6(long date) {
        try {
            long hours = date / oneHours;
            if (hours > 0) {
                date = date % oneHours;
                long min = date / onemin;
                long s = date % onemin;
                return hours + ":" + min + ":" + s;
            } else {
                long min = date / onemin;
                if (min > 0) {
                    date = date % onemin;
                    long s = date;
                    return min + ":" + s;
                } else {
                    return date % onemin + "";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes seconds; only the minute-and-second case pads, and only the minutes: 125 gives "02:5",
     * under a minute 7 gives "00:7", and the hour case stays unpadded.
     */
    public static String getMTimeMMDDhhmmss8(long date) {
        try {
            long hours = date / oneHours;
            if (hours > 0) {
                date = date % oneHours;
                long min = date / onemin;
                long s = date % onemin;
                return hours + ":" + min + ":" + s;
            } else {
                long min = date / onemin;
                if (min > 0) {
                    date = date % onemin;
                    long s = date;
                    return (min < 10 ? "0"+min : min) + ":" + s;
                } else {
                    return "00:" + date % 60;
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    // 格式化日期格式 毫秒转成天小时分
    public static String getMTimeMMDDhhmmss2(long date) {
        // Takes milliseconds and pads hours, minutes and seconds to two digits, choosing one of
        // eight branches by which parts are below ten. 3,725,000 ms is 3,725 s, i.e. 1 hour, 2
        // minutes and 5 seconds, which matches the all-below-ten branch and gives "01:02:05"; with
        // a whole day it gives "1天01:02:05", and under an hour the hours show as "00".
        try {
            date = date / 1000;
            long day = date / oneDay;
            if (day > 0) {
                date = date % oneDay;
                long hours = date / oneHours;
                date = date % oneHours;
                long min = date / onemin;
                long s = date % onemin;
                if (hours >= 10 && min >= 10 && s >= 10) {
                    return day + "天" + hours + ":" + min + ":" + s;
                } else if (hours < 10 && min < 10 && s < 10) {
                    return day + "天0" + hours + ":0" + min + ":0" + s;
                } else if (hours < 10 && min >= 10 && s < 10) {
                    return day + "天0" + hours + ":" + min + ":0" + s;
                } else if (hours < 10 && min < 10 && s >= 10) {
                    return day + "天0" + hours + ":0" + min + ":" + s;
                } else if (hours < 10 && min >= 10 && s >= 10) {
                    return day + "天0" + hours + ":" + min + ":" + s;
                } else if (hours >= 10 && min < 10 && s < 10) {
                    return day + "天" + hours + ":0" + min + ":0" + s;
                } else if (hours >= 10 && min < 10 && s >= 10) {
                    return day + "天" + hours + ":0" + min + ":" + s;
                } else if (hours >= 10 && min >= 10 && s < 10) {
                    return day + "天" + hours + ":" + min + ":0" + s;
                }
            } else {
                long hours = date / oneHours;
                if (hours > 0) {
                    date = date % oneHours;
                    long min = date / onemin;
                    long s = date % onemin;
                    if (hours >= 10 && min >= 10 && s >= 10) {
                        return hours + ":" + min + ":" + s;
                    } else if (hours < 10 && min < 10 && s < 10) {
                        return "0" + hours + ":0" + min + ":0" + s;
                    } else if (hours < 10 && min >= 10 && s < 10) {
                        return "0" + hours + ":" + min + ":0" + s;
                    } else if (hours < 10 && min < 10 && s >= 10) {
                        return "0" + hours + ":0" + min + ":" + s;
                    } else if (hours < 10 && min >= 10 && s >= 10) {
                        return "0" + hours + ":" + min + ":" + s;
                    } else if (hours >= 10 && min < 10 && s < 10) {
                        return hours + ":0" + min + ":0" + s;
                    } else if (hours >= 10 && min < 10 && s >= 10) {
                        return hours + ":0" + min + ":" + s;
                    } else if (hours >= 10 && min >= 10 && s < 10) {
                        return hours + ":" + min + ":0" + s;
                    }
                } else {
                    long min = date / onemin;
                    if (min > 0) {
                        date = date % onemin;
                        long s = date;
                        if (min >= 10 && s >= 10) {
                            return "00:" + min + ":" + s;
                        } else if (min < 10 && s >= 10) {
                            return "00:0" + min + ":" + s;
                        } else if (min < 10 && s < 10) {
                            return "00:0" + min + ":0" + s;
                        } else if (min >= 10 && s < 10) {
                            return "00:" + min + ":0" + s;
                        }
                    } else {
                        if (date >= 10) {
                            return "00:00:" + date;
                        } else if (date < 10) {
                            return "00:00:0" + date;
                        }
                    }
                }
            }
            // The branch chains above cover every combination of below ten and ten or more, so
            // this return only satisfies Java's rule that every path returns a value.
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    // 格式化日期格式 毫秒转成天小时分
    public static String getMTimeMMDDhhmmss3(long date) {
        // Same branch layout as getMTimeMMDDhhmmss2 but with 时, 分 and 秒 after the parts: 3,725,000
        // ms gives "01时02分05秒", and 42,000 ms gives "00时00分42秒".
        try {
            date = date / 1000;
            long day = date / oneDay;
            if (day > 0) {
                date = date % oneDay;
                long hours = date / oneHours;
                date = date % oneHours;
                long min = date / onemin;
                long s = date % onemin;
                if (hours >= 10 && min >= 10 && s >= 10) {
                    return day + "天" + hours + "时" + min + "分" + s + "秒";
                } else if (hours < 10 && min < 10 && s < 10) {
                    return day + "天0" + hours + "时0" + min + "分0" + s + "秒";
                } else if (hours < 10 && min >= 10 && s < 10) {
                    return day + "天0" + hours + "时" + min + "分0" + s + "秒";
                } else if (hours < 10 && min < 10 && s >= 10) {
                    return day + "天0" + hours + "时0" + min + "分" + s + "秒";
                } else if (hours < 10 && min >= 10 && s >= 10) {
                    return day + "天0" + hours + "时" + min + "分" + s + "秒";
                } else if (hours >= 10 && min < 10 && s < 10) {
                    return day + "天" + hours + "时0" + min + "分0" + s + "秒";
                } else if (hours >= 10 && min < 10 && s >= 10) {
                    return day + "天" + hours + "时0" + min + "分" + s + "秒";
                } else if (hours >= 10 && min >= 10 && s < 10) {
                    return day + "天" + hours + "时" + min + "分0" + s + "秒";
                }
            } else {
                long hours = date / oneHours;
                if (hours > 0) {
                    date = date % oneHours;
                    long min = date / onemin;
                    long s = date % onemin;
                    if (hours >= 10 && min >= 10 && s >= 10) {
                        return hours + "时" + min + "分" + s + "秒";
                    } else if (hours < 10 && min < 10 && s < 10) {
                        return "0" + hours + "时0" + min + "分0" + s + "秒";
                    } else if (hours < 10 && min >= 10 && s < 10) {
                        return "0" + hours + "时" + min + "分0" + s + "秒";
                    } else if (hours < 10 && min < 10 && s >= 10) {
                        return "0" + hours + "时0" + min + "分" + s + "秒";
                    } else if (hours < 10 && min >= 10 && s >= 10) {
                        return "0" + hours + "时" + min + "分" + s + "秒";
                    } else if (hours >= 10 && min < 10 && s < 10) {
                        return hours + "时0" + min + "分0" + s + "秒";
                    } else if (hours >= 10 && min < 10 && s >= 10) {
                        return hours + "时0" + min + "分" + s + "秒";
                    } else if (hours >= 10 && min >= 10 && s < 10) {
                        return hours + "时" + min + "分0" + s + "秒";
                    }
                } else {
                    long min = date / onemin;
                    if (min > 0) {
                        date = date % onemin;
                        long s = date;
                        if (min >= 10 && s >= 10) {
                            return "00时" + min + "分" + s + "秒";
                        } else if (min < 10 && s >= 10) {
                            return "00时0" + min + "分" + s + "秒";
                        } else if (min < 10 && s < 10) {
                            return "00时0" + min + "分0" + s + "秒";
                        } else if (min >= 10 && s < 10) {
                            return "00时" + min + "分0" + s + "秒";
                        }
                    } else {
                        if (date >= 10) {
                            return "00时00分" + date + "秒";
                        } else if (date < 10) {
                            return "00时00分0" + date + "秒";
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    // 将指定格式的日期字符串转成秒级时间戳
    public static String date2TimeStamp(String date_str, String format) {
        // Parses in the default zone, then integer-divides the epoch milliseconds by 1000. A
        // failed parse or a null argument prints the stack trace and returns an empty string
        // instead of throwing.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            //长度10=s,长度13=ms
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the characters from index s up to but not including e with one asterisk each:
     * "13812345678" with s=3 and e=7 gives "138****5678". It requires 0 <= s < e < length, and any
     * other indexes return the input unchanged, so e can never reach the end of the string. A null
     * input throws NullPointerException from length().
     */
    public static String getStarString(String input, int s, int e) {
        if (s >= input.length() || s < 0) {
            return input;
        }
        if (e >= input.length() || e < 0) {
            return input;
        }
        if (s >= e) {
            return input;
        }
        String star = "";
        for (int i = s; i < e; i++) {
            star += "*";
        }
        return input.substring(0, s) + star + input.substring(e, input.length());
    }

    /**
     * Reads the current clock at call time and formats it with a freshly built formatter.
     */
    public static String getNowDateText(String pattern) {
        SimpleDateFormat formater = getSimpleDateFormat(pattern);
        return formater.format(new Date());
    }

    public static String getDateText(Date date, String pattern) {
        SimpleDateFormat formater = getSimpleDateFormat(pattern);
        return formater.format(date);
    }

    /**
     * Unlike date2TimeStamp, this lets ParseException reach the caller.
     */
    public static Date getDate(String dateText, String pattern) throws ParseException {
        SimpleDateFormat formater = getSimpleDateFormat(pattern);
        return formater.parse(dateText);
    }

    /**
     * Returns a new instance on every call, so callers never share a formatter.
     */
    private static SimpleDateFormat getSimpleDateFormat(String pattern) {
        SimpleDateFormat formater = new SimpleDateFormat(pattern);
        return formater;
    }

    /**
     * Boxes the millisecond value; a null date throws NullPointerException.
     */
    public static Long getTime(Date date) {
        return date.getTime();
    }

    /**
     * The gap is to minus from, so it is negative when to is earlier. Long division truncates
     * toward zero: a 90,000 ms gap with CAL_MINUTES gives 1. A timeType of 0 throws
     * ArithmeticException, and the int cast truncates very large quotients.
     */
    public static int calDiffs(Date from, Date to, int timeType) {
        Long fromTime = getTime(from);
        Long toTime = getTime(to);
        return (int) ((toTime - fromTime) / timeType);
    }

    public static String timeDiffText(Date from, Date to) {
        // Any gap shorter than one whole minute, and any time in the future, shows "刚刚".
        int mins = calDiffs(from, to, CAL_MINUTES);
        if (mins <= 0) {
            return "刚刚";
        }
        // Whole minutes from 1 to 59 give text such as "5分钟前".
        if (mins < 60) {
            return mins + "分钟前";
        }

        // Hours are computed only after the gap reaches 60 minutes: a gap of 3 hours 10 minutes
        // gives mins = 190 and hours = 3, so "3小时前".
        int hours = calDiffs(from, to, CAL_HOURS);
        if (hours < 24) {
            return hours + "小时前";
        }

        // "昨天" means 24 to 47 whole hours have passed, not the previous calendar day.
        if (hours < 48) {
            return "昨天";
        }

        // Gaps of 48 hours or more show the from date itself, to the minute.
        return getDateText(from, YMDHMS_BREAK_HALF);
    }

    public static String showTimeText(Date date) {
        // Measures the gap from the given date to the current clock.
        return timeDiffText(date, new Date());
    }

    /**
     * 将s格式化为 00:00:00形式
     *
     * @param second
     * @return
     */

    public static String convertSecondsToTime(long second) {

        // Zero and negative inputs both give "00:00".
        if (second <= 0) {
            return "00:00";
        }

        StringBuilder timeStr = new StringBuilder();
        // Only this int copy feeds the minute and hour split; the remaining-seconds step uses the
        // original long.
        int second2 = (int) second;

        //s到分钟的时候
        int _second = second2 / 60;
        // Under an hour the result is "MM:SS": 125 s is 2 minutes and 5 seconds, so "02:05".
        if (_second < 60) {
            int s_seconds = second2 % 60;
            timeStr.append(unitFormat(_second)).append(":").append(unitFormat(s_seconds));
            return timeStr.toString();
        }

        //之后为时间
        int _time = _second;
        _second = _second / 60;
        // At 100 hours or more, i.e. 360,000 s, the text is clamped; 359,999 s still prints as 99
        // hours, 59 minutes, 59 seconds.
        if (_second > 99) {
            return "99:59:59";
        }
        int m_seconds = _time % 60;//剩余的分钟
        timeStr.append(unitFormat(_second)).append(":").append(unitFormat(m_seconds));
        // Subtracts whole hours and minutes from the input to get the remaining seconds: for 3,725
        // s, 3,725 - 3,600 - 120 = 5, so the result is "01:02:05".
        int lastSecond = (int) (second - _second * 3600 - m_seconds *  60);
        timeStr.append(":").append(unitFormat(lastSecond));

        return timeStr.toString();
    }

    /**
     * Adds a leading zero only for 0 to 9; values of ten or more and negatives keep their plain
     * decimal text.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Takes a millisecond timestamp and measures whole seconds back from the current clock. Under
     * 60 s, which includes future timestamps, gives "刚刚"; then minutes, hours, "昨天" for 24 to 48
     * hours, and "前天" for 48 to 72 hours. After that it shows only the year-month-day of the
     * timestamp. For example, 7,300 s ago is 7,300 / 3,600 = 2, so "2小时前".
     */
    public static String getChatTime(long timesamp){
        StringBuffer sb = new StringBuffer();
        long time = System.currentTimeMillis() - timesamp;
        long mill = time / 1000;//秒前


        if(mill < 60){
            return "刚刚";
        } else if(mill >= 60 && mill < 60*60){
            return mill / 60 + "分钟前";
        }else if(mill >= 60*60 && mill < 60*60*24){
            return mill / (60*60) + "小时前";
        }else if(mill >= 60*60*24 && mill < 60*60*24*2){
            return "昨天";
        }else if(mill >= 60*60*24*2 && mill < 60*60*24*3){
            return "前天";
        }else{
            return getDateForYMDHMSS3(timesamp);
        }
    }
}

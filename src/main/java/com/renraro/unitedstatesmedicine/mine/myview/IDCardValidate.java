/*
 * Checks a Chinese resident ID number in stages and stops at the first failure: length of 15 or
 * 18, digits, a real birth date in range, a known province code, and for 18 digits the weighted
 * check character. A 15-digit number is widened to 17 digits by inserting 19 before its two-digit
 * year, so both forms share the date and area steps. It returns the input unchanged when valid and
 * a message otherwise, so callers compare the result with what they passed in.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 身份证号码校验(GB 11643)：长度、地区码、出生日期、校验码
 */
public class IDCardValidate {

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级地区码 */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
            "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62",
            "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 校验身份证号码：有效时原样返回号码，否则返回错误提示
     */
    public static String validate_effective(String idCard) {
        // Null counts as empty and fails the length check; surrounding spaces are ignored for
        // checking but kept in the returned value.
        String id = idCard == null ? "" : idCard.trim();
        // 长度
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // 数字
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        // 15位号码补足年份前两位"19"
        String id17 = id.length() == 18 ? body : body.substring(0, 6) + "19" + body.substring(6);
        // 出生日期
        int year = Integer.parseInt(id17.substring(6, 10));
        int month = Integer.parseInt(id17.substring(10, 12));
        int day = Integer.parseInt(id17.substring(12, 14));
        if (month < 1 || month > 12) {
            return "身份证月份无效";
        }
        // Built on day 1 so the month's real length, including February in leap years, bounds the
        // day.
        GregorianCalendar birthday = new GregorianCalendar(year, month - 1, 1);
        if (day < 1 || day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return "身份证日期无效";
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        GregorianCalendar now = new GregorianCalendar();
        // Rejects years before 1900, dates after now, and years more than 150 back.
        if (year < 1900 || birthday.after(now) || now.get(Calendar.YEAR) - year > 150) {
            return "身份证生日不在有效范围";
        }
        // 地区码
        boolean areaOk = false;
        for (String code : AREA_CODES) {
            if (code.equals(id17.substring(0, 2))) {
                areaOk = true;
                break;
            }
        }
        if (!areaOk) {
            return "身份证地区编码错误";
        }
        // 18位号码的校验码
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits times its weight; for a 15-digit number this step is
                // skipped.
                sum += (id17.charAt(i) - '0') * WEIGHTS[i];
            }
            // E.g. a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X; a
            // lowercase x passes too.
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES[sum % 11]) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return idCard;
    }
}

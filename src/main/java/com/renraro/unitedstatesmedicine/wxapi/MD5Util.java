/*
 * Computes the MD5 digest of a string and returns it as lowercase hex. MD5Encode encodes the text
 * to bytes, digests them with MessageDigest, and passes the result to byteArrayToHexString. That
 * method turns each byte into two characters through byteToArrayString, so a 16-byte digest always
 * gives 32 characters.
 */
package com.renraro.unitedstatesmedicine.wxapi;

import java.security.MessageDigest;

public class MD5Util {
    // 全局数组
    private final static String[] strDigits = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    // 返回形式为数字跟字符串
    private static String byteToArrayString(byte bByte) {
        // Java bytes are signed (-128..127), so a negative value is moved into 0..255 before it is
        // split into hex digits.
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }
        // The high and low nibbles index the digit table. For example, byte -86 becomes 170, and
        // 170/16=10 and 170%16=10 give "aa".
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return strDigits[iD1] + strDigits[iD2];
    }

    // 转换字节数组为16进制字串
    private static String byteArrayToHexString(byte[] bByte) {
        // Output is built by appending, in array order, two hex characters per input byte.
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++) {
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString();
    }

    public static String MD5Encode(String temp, String charsetname) {
        String resultString = null;
        try {
            // If temp is null, this copy throws, the exception is caught below, and the method
            // returns null.
            resultString = new String(temp);
            // md5 获取得到md5计算后的类
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to getBytes() with the platform default
            // encoding, so non-ASCII input may hash differently across devices.
            if(charsetname == null || "".equals(charsetname)){
                resultString =  byteArrayToHexString(md5.digest(resultString.getBytes()));
            }else{
                resultString =  byteArrayToHexString(md5.digest(resultString.getBytes(charsetname)));
            }
        } catch (Exception exception) {
        }
        return resultString;
    }
}

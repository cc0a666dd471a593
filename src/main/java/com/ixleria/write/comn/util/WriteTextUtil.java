/*
 * Static checks of user input, each returning true only when the whole string passes a fixed
 * pattern or length rule; matches() is used, so a pattern must cover the entire text, and a null
 * argument throws NullPointerException.
 */
package com.ixleria.write.comn.util;

import java.util.regex.Pattern;

/**
 * 输入校验: 各方法返回 true 表示输入合法.
 */
public class WriteTextUtil {

    /** 字母开头, 4-20位字母、数字或下划线 */
    private static final Pattern USER_NAME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{3,19}$");
    /** 1开头的11位手机号 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 登录密码: 6-16位非空白字符 */
    private static final Pattern LOGIN_PASSWORD = Pattern.compile("^\\S{6,16}$");
    /** 新密码: 6-16位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** 6位数字验证码 */
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    /**
     * Unsigned digits with an optional fraction: 12 and 3.5 pass, while -1, .5 and 5. fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

    /** 作文标题最多字数 */
    private static final int WRITE_TITLE_MAX = 100;

    public static boolean isUserNameValid(String text) {
        return USER_NAME.matcher(text).matches();
    }

    public static boolean isPhoneValid(String text) {
        return PHONE.matcher(text).matches();
    }

    /**
     * Same test as isPhoneValid.
     */
    public static boolean phoneFormat(String text) {
        return PHONE.matcher(text).matches();
    }

    public static boolean isEmailValid(String text) {
        return EMAIL.matcher(text).matches();
    }

    public static boolean isLoginPasswordValid(String text) {
        return LOGIN_PASSWORD.matcher(text).matches();
    }

    public static boolean isPasswordValid(String text) {
        return PASSWORD.matcher(text).matches();
    }

    public static boolean isSmsCodeValid(String text) {
        return SMS_CODE.matcher(text).matches();
    }

    /** 1-100个字符, 且不全是空格 */
    public static boolean isWriteTitleValid(String text) {
        // Length counts UTF-16 chars, so 100 is a char limit; trim strips spaces and control
        // chars, so a title of only spaces fails.
        return text.length() >= 1 && text.length() <= WRITE_TITLE_MAX && text.trim().length() > 0;
    }

    public static boolean isNumber(String text) {
        return NUMBER.matcher(text).matches();
    }
}

package com.lanvevo.wentoubao.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class ValidateUtils {

    // 8-20位，只含字母和数字，且字母和数字都要有
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");

    /**
     * Whether the text is a valid login password: 8 to 20 letters and digits, with at least one
     * of each. The 8 matches the login screen's minimum, so a password that passes here can
     * always be used to log in.
     */
    public static boolean ispassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}

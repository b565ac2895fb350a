/*
 * Generates random digit strings from one shared SecureRandom.
 */
package com.quavoto.tv.util;

import java.security.SecureRandom;

public class NumberUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length 位随机数字组成的串（首位不为 0），例如 genRandomNum(4) 可能是 "5038"。length 不大于 0 时为空串。
     */
    public static String genRandomNum(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // The first digit is 1 to 9 and the rest 0 to 9, so the string never starts with 0.
            sb.append(i == 0 ? 1 + RANDOM.nextInt(9) : RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}

/*
 * Builds a SHA-1 request token from a map's values plus the fixed secret, and supplies a
 * millisecond timestamp string; map keys never enter the hash.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class TokenUtils {

    public static final String APPKEY = "YOUR_APP_KEY";
    public static final String SECRECT = "YOUR_APP_SECRET";

    //参数值加上密钥排序后取SHA1
    public static String getToken(LinkedHashMap<String, String> params) {
        // Values are compared as strings, so 10 sorts before 2, and the hashed text is the list's
        // toString form such as [a, b, c] turned into default-charset bytes.
        List<String> values = new LinkedList<>();
        for (String item : params.values()) {
            values.add(item);
        }
        values.add(SECRECT);
        Collections.sort(values);
        return new Sha1().getDigestOfString(values.toString().getBytes());
    }

    public static String getTokenWithoutNull(LinkedHashMap<String, String> params) {
        List<String> values = new LinkedList<>();
        for (String item : params.values()) {
            // Values rejected by isNotBlank are dropped before sorting, so they neither enter the
            // hash nor reach the comparison.
            if (StringUtils.isNotBlank(item)) {
                values.add(item);
            }
        }
        values.add(SECRECT);
        Collections.sort(values);
        return new Sha1().getDigestOfString(values.toString().getBytes());
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}

package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class TokenUtils {

    public static final String APPKEY = "YOUR_APP_KEY";
    public static final String SECRECT = "YOUR_APP_SECRET";

    //参数值加上密钥排序后取SHA1
    public static String getToken(LinkedHashMap<String, String> params) {
        Collection<String> collection = params.values();
        List<String> arrayList = new LinkedList<>();
        for (String item : collection) {
            arrayList.add(item);
        }
        arrayList.add(SECRECT);
        Collections.sort(arrayList);
        return new Sha1().getDigestOfString(arrayList.toString().getBytes());
    }

    public static String getTokenWithoutNull(LinkedHashMap<String, String> params) {
        Collection<String> collection = params.values();
        List<String> arrayList = new LinkedList<>();
        for (String item : collection) {
            if (StringUtils.isNotBlank(item)) {
                arrayList.add(String.valueOf(item));
            }
        }
        arrayList.add(SECRECT);
        Collections.sort(arrayList);
        return new Sha1().getDigestOfString(arrayList.toString().getBytes());
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}

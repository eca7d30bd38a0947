package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.LinkedHashMap;

/** The token is the SHA-1 of the values and the secret, sorted, as "[a, b, c]". */
public class TokenUtilsTest {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    {
        params.put("phone", "138");
        params.put("memo", "");
        params.put("appKey", "a");
    }

    @Test
    public void tokenSignsEveryValue() {
        // sha1 of "[, 138, YOUR_APP_SECRET, a]"
        assertEquals("66ef4e0b7eae8507ee6102ef1285b975ff5742be", TokenUtils.getToken(params));
    }

    @Test
    public void tokenWithoutNullLeavesBlankValuesOut() {
        // sha1 of "[138, YOUR_APP_SECRET, a]"
        assertEquals("bc8af21d55f945f8afdf947021ac085b2bcc5470", TokenUtils.getTokenWithoutNull(params));
    }
}

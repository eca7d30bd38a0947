/*
 * Response envelope: callers treat code 0 as success and parse the raw JSON in data themselves.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.http;

import com.google.gson.JsonElement;

public class NormalBody {
    public int code;
    public JsonElement data;
}

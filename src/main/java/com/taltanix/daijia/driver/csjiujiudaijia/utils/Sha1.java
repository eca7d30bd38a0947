/*
 * Hex-encodes a SHA-1 digest. Each of the 20 digest bytes becomes two lowercase digits through
 * %02x, giving a 40-character string, and a missing SHA-1 provider surfaces as
 * IllegalStateException.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1 {

    //小写十六进制的SHA-1
    public String getDigestOfString(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

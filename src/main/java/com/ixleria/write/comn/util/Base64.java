/*
 * Encodes bytes as a single line of standard Base64 with no line breaks.
 */
package com.ixleria.write.comn.util;

/**
 * Base64编码(密码传输用)
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

/*
 * Computes the SHA-1 of a stream and renders bytes as lowercase hex; a failed digest comes back as
 * null, which toHexString passes through.
 */
package com.ralrotia.commonutils;

import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtils {
    /**
     * Reads 1024-byte chunks until read returns -1, leaving the stream open for the caller. Any
     * exception is printed and yields null.
     */
    public static byte[] digestSha1(InputStream is) {
        byte[] digest = null;
        try {
            byte[] buffer = new byte[1024];
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            int bytesReaded = 0;
            while(bytesReaded != -1) {
                bytesReaded = is.read(buffer);
                if(bytesReaded > 0) {
                    sha1Digest.update(buffer, 0, bytesReaded);
                }
            }
            digest = sha1Digest.digest();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String sha1Hex(InputStream is) {
        return toHexString(digestSha1(is));
    }

    public static String toHexString(byte[] digest) {
        if(digest == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        for (int i=0;i<digest.length;i++) {
            int bt = digest[i]&0xff;
            // Adding 256 forces three hex digits with a leading 1, which substring drops to keep a
            // zero-padded pair: 0x0A gives 266, "10a", then "0a".
            String sb = Integer.toString(bt + 256, 16);
            buf.append(sb.substring(1));
        }
        return buf.toString().toLowerCase();
    }
}

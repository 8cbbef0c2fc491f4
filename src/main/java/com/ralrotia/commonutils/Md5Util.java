/*
 * Computes a file's MD5 as lowercase hex. fileMd5 streams the file through MessageDigest in 1 KB
 * reads and hands the 16-byte digest to bytesToHex.
 */
package com.ralrotia.commonutils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * @describe 文件MD5
 */

public class Md5Util {
    /**
     * 计算md5
     * @param file 需要计算的文件
     * @return 返回file的md5串
     */
    public static String fileMd5(File file) {
        // Directories and missing paths return null, as does any read error caught below.
        if (!file.isFile()) {
            return null;
        }

        byte[] buffer = new byte[1024];
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                int len;
                while ((len = fileInputStream.read(buffer, 0, 1024)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
            } finally {
                fileInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        byte[] md5Bytes = messageDigest.digest();
        return bytesToHex(md5Bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5 = new StringBuilder();
        // Null or empty input returns null rather than "".
        if (bytes != null && bytes.length > 0) {
            for(int i=0;i<bytes.length;++i){
                // Masking with 0xFF stops negative bytes from sign-extending. The zero padding
                // keeps two digits per byte, so 0x0A becomes "0a" rather than "a", and an MD5
                // gives 32 characters.
                String str = Integer.toHexString(bytes[i] & 0xFF);
                if (str.length() < 2){
                    md5.append(0);
                }
                md5.append(str);
            }
            return md5.toString();
        }
        return null;
    }
}

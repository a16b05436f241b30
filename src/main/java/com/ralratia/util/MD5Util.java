/*
 * Computes lowercase hexadecimal MD5 digests, either of a file's bytes or of a string's UTF-8
 * bytes. Both paths get a fresh MessageDigest on each call and share the same hex formatting.
 */
package com.ralratia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // The 0xff mask keeps negative bytes positive, so 0xf3 prints as f3 and not
            // sign-extended; %02x pads 0x0a to 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getFileMD5String(File file) throws IOException {
        MessageDigest md = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks, so memory use stays constant for files of any size; the
            // finally block closes the stream even when a read fails.
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return toHex(md.digest());
    }

    public static String getMD5String(String s) {
        return toHex(newDigest().digest(s.getBytes(StandardCharsets.UTF_8)));
    }
}

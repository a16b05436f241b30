/*
 * Declares native byte-array encrypt and decrypt calls backed by the "Boot" library, which is
 * loaded on first class use.
 */
package com.ralratia.util;

public abstract class BootLib {
    public static native byte[] localDecrypt(byte[] data);

    public static native byte[] localEncrypt(byte[] data);

    static {
        System.loadLibrary("Boot");
    }
}

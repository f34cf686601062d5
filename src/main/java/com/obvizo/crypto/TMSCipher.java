package com.obvizo.crypto;

import android.content.Context;

/**
 * Enable encrypting/decrypting a string
 *
 */
public class TMSCipher {
    public static String TAG = "TMSCipher";
    /**
     * This is 0 until tmsConfirm has run the native confirm step and 1 afterwards. It is only read
     * and written under the class lock.
     */
    protected static int CONFIRM_RUN = 0;

    // Load native lib
    public static void initNativeLib(Context appCtx) {
        // This must run before any native method below is called. Otherwise those calls throw
        // UnsatisfiedLinkError.
        System.loadLibrary("TMSCipher");
    }

    protected native static String tomosComm7(String sdVal, int sdValLen);

    protected native static String tomosComm5(String sdVal, int sdValLen);

    protected native static String tomosComm1(byte[] block, int blockLen);

    protected native static void tomosConfirm();

    /**
     * Encrypt a string
     *
     * @param source
     * @return Encrypted text
     */
    protected native static String tomosEncode(String source, int sLen);

    /**
     * Decrypt a string
     *
     * @param source
     * @return Plain text
     */
    protected native static String tomosDecode(String source, int sLen);


    // Call this method before first time instance creation and method access
    public static synchronized void tmsConfirm() {
        // Because the method is synchronized, concurrent first callers cannot both run
        // tomosConfirm.
        if (CONFIRM_RUN == 0) {
            TMSCipher.tomosConfirm();
            CONFIRM_RUN = 1;
        }
    }

    public static synchronized String tmsEncode(String source) {
        // Null or empty input returns null without reaching native code. The length passed is the
        // UTF-16 char count.
        if (source == null || source.length() == 0) return null;

        return tomosEncode(source, source.length());
    }

    public static synchronized String tmsDecode(String source) {
        if (source == null || source.length() == 0) return null;

        return tomosDecode(source, source.length());
    }

    // Test code
    public static void main(String[] args) {
        String inputString1 = "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF";
        String decodedString;
        String encodedString;


        // The library is loaded and the confirm step runs before the first encode or decode, as
        // the class requires.
        initNativeLib(null);
        tmsConfirm();

        System.out.println("Input: " + inputString1);

        long timeBefore = System.currentTimeMillis();
        encodedString = tmsEncode(inputString1);
        decodedString = tmsDecode(encodedString);

        System.out.println("encodedString : " + encodedString);
        System.out.println("decodedString : " + decodedString);
        long elapsed = System.currentTimeMillis() - timeBefore;
        System.out.println("Time elapsed : " + Long.toString(elapsed));
    }
}

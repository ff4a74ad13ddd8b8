/*
 * Provides AES/CBC/PKCS7 encryption whose output is a 16-character random IV in plain text
 * followed by the Base64 ciphertext, plus the matching decryption that splits the first 16
 * characters off as the IV. The key bytes are the UTF-8 bytes of the key string, so its length
 * picks the AES size; a 32-character MD5 hex string gives AES-256. The IV passes from makeIv to
 * the encrypt methods through the static ivString, so makeIv must run inside the same call before
 * the prefix is read. Hex conversion helpers for byte arrays sit alongside.
 */
package com.renreren.ae.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.xml.security.utils.Base64;

public class AESUtil
{
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', };

    /**
     * Written by generateIv and read by the encrypt methods right after cipher.init; being static,
     * it is shared by every caller.
     */
    private static String ivString;
    private static Context context;

    public static String encrypt(String input, Context ctx, String key) {
        try {
            context = ctx;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(key), makeIv());
            // String.getBytes uses the platform default charset, and decrypt rebuilds the text
            // with that same default.
            String encrypted = Base64.encode(cipher.doFinal(input.getBytes()));

            return ivString + encrypted;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decrypt(String input, final Context ctx, String key) {
        context = ctx;
        // Input shorter than 16 characters makes substring throw here, before the try, so it
        // escapes as an unwrapped StringIndexOutOfBoundsException.
        String ivText = input.substring(0, 16);
        String encryptedText = input.substring(16);
        // Initialises the Apache XML Security library before its Base64 decoder is used below.
        org.apache.xml.security.Init.init();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, makeKey(key), getIv(ivText));
            byte[] encryptedBytes = Base64.decode(encryptedText);
            return new String(cipher.doFinal(encryptedBytes));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encryptTxn(String stringToEncrypt, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, makeIv());
            String encryptedValue = Base64.encode(cipher.doFinal(stringToEncrypt.getBytes()));
            // Strips whitespace such as line breaks from the Base64 text so the IV-prefixed value
            // stays on one line.
            encryptedValue = encryptedValue.replaceAll("\\s", "");
            return ivString + encryptedValue;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static String decryptTxn(String input, String key) {
        String ivText = input.substring(0, 16);
        String encryptedText = input.substring(16);
        org.apache.xml.security.Init.init();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, makeKey(key), getIv(ivText));
            byte[] encryptedBytes = Base64.decode(encryptedText);
            return new String(cipher.doFinal(encryptedBytes));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static AlgorithmParameterSpec makeIv() {
        try {
            return new IvParameterSpec(generateIv());
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
        }
        return null;
    }

    public static AlgorithmParameterSpec getIv(String ivText) {
        try {
            // The IV is the raw bytes of the 16 prefix characters; drawn from a 62-character
            // alphanumeric alphabet, each is one byte in UTF-8, giving the 16 bytes CBC needs.
            return new IvParameterSpec(ivText.getBytes());
        } catch (Exception e) {
        }
        return null;
    }

    public static Key makeKey(String makeKey) {
        try {
            byte[] encodedKey = makeKey.getBytes("UTF-8");
            return new SecretKeySpec(encodedKey, "AES");
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    // The IV is a random alphanumeric string, kept so it can be prefixed to the ciphertext
    private static byte[] generateIv() throws NoSuchAlgorithmException,
            NoSuchProviderException {
        ivString = randomString(16);
        return ivString.getBytes();
    }

    static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    static SecureRandom rnd = new SecureRandom();

    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(ALPHABET.charAt(rnd.nextInt(ALPHABET.length())));
        return sb.toString();
    }

    public static String bcd2Str(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte v : b) {
            // Masking with 0xf0 before the unsigned shift keeps negative bytes in range: byte 0xAF
            // gives "A" then "F".
            sb.append(HEX_DIGITS[(v & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[v & 0x0f]);
        }
        return sb.toString();
    }

    public static byte[] str2Bcd(String s) {
        if (s.length() % 2 != 0) {
            // Odd-length input gets a leading zero so digits pair up: "ABC" becomes "0ABC" and
            // yields bytes 0x0A and 0xBC.
            s = '0' + s;
        }
        int sz = s.length();
        // An empty string keeps size 0 and returns an empty array.
        if (sz >= 2)
            sz = sz / 2;
        byte[] dest = new byte[sz];
        byte[] src = s.getBytes();
        for (int i = 0; i < s.length() / 2; i++) {
            int high = strByte2Int(src[i * 2]);
            int low = strByte2Int(src[i * 2 + 1]);
            dest[i] = (byte) ((high << 4) + low);
        }
        return dest;
    }

    private static int strByte2Int(byte b) {
        // Letters in either case map to 10 and up and digits to their own value, e.g. 'b' gives 11
        // and '7' gives 7; other characters are not rejected.
        if (b >= 'a' && b <= 'z')
            return b - 'a' + 10;
        if (b >= 'A' && b <= 'Z')
            return b - 'A' + 10;
        return b - '0';
    }

}

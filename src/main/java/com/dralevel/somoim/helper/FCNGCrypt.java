/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, carrying the ciphertext
 * as single-line Base64 text. Both public calls derive the AES key by hashing the caller's key
 * string with SHA-256, and both pass the same fixed IV. Decrypt therefore restores only what
 * encrypt produced with the same key string. The hex and log helpers print byte arrays and strings
 * through FCLog, and test() runs one encrypt-then-decrypt round trip and logs both results.
 */
package com.dralevel.somoim.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

///////
/// 암복호화 클래스
//

public class FCNGCrypt {

    private static final String CHARSET = "UTF-8";
    private static final String AES_MODE = "AES/CBC/PKCS7Padding";
    private static final String HASH_ALGORITHM = "SHA-256";
    /**
     * A 16-byte IV, matching the AES block size, passed unchanged by both encrypt and decrypt so
     * their settings agree.
     */
    private static final byte[] ivBytes = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    // constructor
    private FCNGCrypt() {
    }

    // 암호화
    public static String encrypt(String string, String key) throws GeneralSecurityException {
        // Null or empty input is returned as it is, without encryption; decrypt does the same, so
        // an empty string round-trips unchanged.
        if (null == string || string.length() == 0) {
            return string;
        }
        String stringUTF8;
        try {
            SecretKeySpec skeySpec = generateKey(key);
            // Text becomes UTF-8 bytes before encryption; PKCS7 pads up to the next 16-byte block,
            // e.g. 18 bytes become 32 bytes of ciphertext, which NO_WRAP Base64 turns into 44
            // characters on one line.
            byte[] encryptedBytes = encryptData(skeySpec, ivBytes, string.getBytes(CHARSET));
            stringUTF8 = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            FCLog.exLog(e);
            // The charset error is logged and rethrown as GeneralSecurityException, so callers
            // handle a single checked exception type.
            throw new GeneralSecurityException(e);
        }

        return stringUTF8;
    }

    // 복호화
    public static String decrypt(String string, String key) throws GeneralSecurityException {
        if (null == string || string.length() == 0) {
            return string;
        }
        byte[] decryptedStringBytes;
        String stringUTF8;

        try {
            SecretKeySpec skeySpec = generateKey(key);
            // Decoding must use the same NO_WRAP flag as encrypt; a wrong key typically surfaces
            // as an exception from doFinal when the PKCS7 padding check fails.
            byte[] encryptedStringBytes = Base64.decode(string, Base64.NO_WRAP);
            decryptedStringBytes = decryptData(skeySpec, ivBytes, encryptedStringBytes);
            stringUTF8 = new String(decryptedStringBytes, CHARSET);
        } catch (UnsupportedEncodingException e) {
            FCLog.exLog(e);
            throw new GeneralSecurityException(e);
        }

        return stringUTF8;
    }

    // SecretKeySpec 생성
    private static SecretKeySpec generateKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        // Hashing lets a key string of any length work: SHA-256 always yields 32 bytes, which
        // SecretKeySpec takes as an AES-256 key.
        digest.update(key.getBytes(CHARSET));
        SecretKeySpec keySpec = new SecretKeySpec(digest.digest(), "AES");
        return keySpec;
    }

    // 데이터 암호화
    private static byte[] encryptData(SecretKeySpec skeySpec, byte[] ivBytes, byte[] data) throws GeneralSecurityException {
        // A new Cipher is created on each call, so no cipher state is shared between calls.
        Cipher cipher = Cipher.getInstance(AES_MODE);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        return cipher.doFinal(data);
    }

    // 데이터 복호화
    private static byte[] decryptData(SecretKeySpec skeySpec, byte[] ivBytes, byte[] securedData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        return cipher.doFinal(securedData);
    }

    // byte[]를 Hex String으로 변환
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[bytes.length * 2];
        int v;
        int index;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, e.g. byte -1 becomes 255, whose
            // high nibble 15 and low nibble 15 give "FF".
            v = bytes[i] & 0xFF;
            index = i * 2;
            chars[index] = hexChars[v >>> 4];
            chars[index + 1] = hexChars[v & 0x0F];
        }
        return new String(chars);
    }

    // 로그 출력
    private static void log(String message, byte[] bytes) {
        // Logs the length and the hex form, e.g. the 2-byte array {0x0A, 0x1F} prints as [2]
        // [0A1F].
        FCLog.i(message + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
    }

    // 로그 출력
    private static void log(String message, String string) {
        FCLog.i(message + "[" + string.length() + "] [" + string + "]");
    }

    // 테스트
    public static void test() {
        // Every exception is caught, so a failed round trip is only logged and never reaches the
        // caller.
        try {
            // 데이터
            String secret_data = "top secret message";

            // 키
            String key = "p4ssw0rd";

            // 암호화
            String encrypted_data = FCNGCrypt.encrypt(secret_data, key);

            // 복호화
            String decrypted_data = FCNGCrypt.decrypt(encrypted_data, key);

            // 로그
            FCLog.dLog("encrypted_data = " + encrypted_data);
            FCLog.dLog("decrypted_data = " + decrypted_data);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}

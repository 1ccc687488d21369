/*
 * Keeps one lazily created instance holding an AES/CBC/PKCS5Padding encrypting cipher and a
 * matching decrypting cipher, keyed by a SHA-256 digest of a fixed prefix plus a random seed kept
 * in FCLocalDataHelper, with an IV cut from fixed bytes. encrypt and decrypt each call initCiphers
 * first, and clear drops the instance so the next getInstance builds fresh ciphers. Strings travel
 * as UTF-8 bytes in NO_WRAP Base64; the int overloads only shift by a constant. Static helpers
 * switch DB encryption by FCConfigs.
 */
package com.dralevel.somoim.helper;

import android.util.Base64;

import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBMyInfoHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FCCryptHelper {

    private static final int CRYPT_NUMBER_OFFSET = 41769203; // 저장을 할 때 이 수를 더해주고 읽었을 때 빼준다.

    private static final String SECRET_KEY_HASH_TRANSFORMATION1 = "SHA-256";
    private static final String TRANSFORMATION1 = "AES/CBC/PKCS5Padding";

    private Cipher mWriter;
    private Cipher mReader;

    public static final String DB_COLUMN = "crypt";
    public static final int CRYPT_NONE = 0;
    public static final int CRYPT_OK = 1;

    private final static String CHARSET = "UTF-8";

    private boolean isInitCrypt;

    private static FCCryptHelper sInstance;

    public synchronized static FCCryptHelper getInstance() {
        if (sInstance == null) {
            sInstance = new FCCryptHelper();
        }
        return sInstance;
    }

    public synchronized static void clear() {
        sInstance = null;
    }

    private FCCryptHelper() {

    }

    private synchronized void initCiphers() {
        try {
            // If the key cannot be built the method returns before setting the flag, leaving both
            // ciphers uninitialized, so encrypt throws and decrypt logs and returns "" until a
            // later call succeeds. Other exceptions are logged and swallowed.
            if (!isInitCrypt) {
                mWriter = getCipher(TRANSFORMATION1);
                mReader = getCipher(TRANSFORMATION1);

                IvParameterSpec ivSpec = getIv(mWriter);
                SecretKeySpec keySpec = getKeySpec();
                if (keySpec == null) return;

                mWriter.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                mReader.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

                isInitCrypt = true;

            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public SecretKeySpec getKeySpec() throws Exception {
        String seed = getSeed();
        if (seed != null) {
            // The key stays the same across launches only while the stored seed stays in local
            // data.
            String salt = "@9cnl1dir_a6" + seed;
            return getSecretKey(salt);
        } else {
            return null;
        }
    }

    public String getSeed() {
        String seed = FCLocalDataHelper.getString("isRequestReviewSeedDB", null);
        if (seed == null) {
            SecureRandom secureRnd = new SecureRandom();
            // 20 random bytes encode to 28 Base64 characters. A failed store returns null, so
            // getKeySpec returns null and the ciphers stay uninitialized.
            byte[] random = secureRnd.generateSeed(20);
            seed = Base64.encodeToString(random, Base64.NO_WRAP);
            boolean b = FCLocalDataHelper.putString("isRequestReviewSeedDB", seed);
            if (b == false) {
                return null;
            }
        }
        return seed;
    }

    private Cipher getCipher(String transformation) throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance(transformation);
    }

    protected IvParameterSpec getIv(Cipher cipher) {
        byte[] iv = new byte[cipher.getBlockSize()];
        byte[] defaultIv = "fldsjfodasjifudslfjdsaofshaufihadsf".getBytes();
        // Only the first getBlockSize bytes are copied, 16 for AES; a literal shorter than the
        // block would make arraycopy throw.
        System.arraycopy(defaultIv, 0, iv, 0, iv.length);

        IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);

        return ivParamsSpec;
    }

    protected SecretKeySpec getSecretKey(String salt) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyBytes = createKeyBytes(salt);
        return new SecretKeySpec(keyBytes, TRANSFORMATION1);
    }

    protected byte[] createKeyBytes(String salt) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION1);
        md.reset();
        // SHA-256 yields 32 bytes, a 256-bit key.
        byte[] keyBytes = md.digest(salt.getBytes(CHARSET));

        return keyBytes;
    }

    private static byte[] convert(Cipher cipher, byte[] bs)
            throws IllegalBlockSizeException, BadPaddingException {
        // doFinal returns the cipher to its initialized state, so one pair serves every call; the
        // synchronized callers keep calls from interleaving on it.
        return cipher.doFinal(bs);
    }

    public synchronized String encrypt(String plain) throws Exception {
        // Empty input returns "" without touching the ciphers; null throws NullPointerException.
        // For "abc", 3 bytes pad to one 16-byte block, written as 24 Base64 characters.
        if (plain.length() == 0) {
            return "";
        }
        initCiphers();
        byte[] data = plain.getBytes(CHARSET);
        byte[] encodedData = convert(mWriter, data);
        String encodeString = Base64.encodeToString(encodedData, Base64.NO_WRAP);
        return encodeString;
    }

    public synchronized String decrypt(String code) {
        try {
            if (code == null || code.length() == 0) {
                // Null, empty and undecodable input all return "", so a failure looks like an
                // empty plaintext.
                return "";
            }
            initCiphers();
            byte[] data = Base64.decode(code, Base64.NO_WRAP);
            byte[] decodedData = convert(mReader, data);
            return new String(decodedData, CHARSET);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "";
    }

    public static void initCryptMyInfo() {
        // restoreMyProfile runs before encryptAll(true) when turning on and after
        // encryptAll(false) when turning off.
        if (FCConfigs.isUsingCryptMyInfo()) {
            FCLog.eLog("off => on");
            FCMyInfoHelper.restoreMyProfile();
            DBMyInfoHelper.getInstance().encryptAll(true);
        } else {
            FCLog.eLog("on => off");
            DBMyInfoHelper.getInstance().encryptAll(false);
            FCMyInfoHelper.restoreMyProfile();
        }
    }

    public static void initCryptGroupChat() {
        if (FCConfigs.isUsingCrypt()) {
            FCLog.eLog("off => on");
            DBGroupChatsHelper.getInstance().encryptAll(true);
        } else {
            FCLog.eLog("on => off");
            DBGroupChatsHelper.getInstance().encryptAll(false);
        }
    }

    public static ArrayList<FCGroupChat> getTestChats() {
        // Reads message ids and texts for one fixed group id, newest first by time, then offset.
        String select = "SELECT msg_id, msg FROM group_chats WHERE group_id = ? ORDER BY time desc, offset desc";
        String[] params = {"f3fea9ea-4a63-11e2-bb67-1231500062dd1"};
        ArrayList<FCGroupChat> list = DBGroupChatsHelper.getInstance().selectAll(select, params, true);
        return list;
    }

    public static String testCrypt(String plain) {
        FCCryptHelper crypter = FCCryptHelper.getInstance();
        try {
            String cryptString = crypter.encrypt(plain);
            String decryptString = crypter.decrypt(cryptString);
            FCLog.i("p (" + plain.length() + ") = " + plain);
            FCLog.i("c (" + cryptString.length() + ") = " + cryptString);
            FCLog.i("d (" + decryptString.length() + ") = " + decryptString);
            // A failed decrypt returns "" and shows up here as not equal; null is returned only
            // when encrypt throws.
            if (plain.equals(decryptString)) {
                FCLog.i("equal");
            } else {
                FCLog.e("not equal!!!");
            }
            return decryptString;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    public int decrypt(int crypt) {
        // Zero maps to zero both ways, so an unset value stays 0.
        if (crypt == 0) {
            return 0;
        }
        return crypt - CRYPT_NUMBER_OFFSET;
    }

    public int encrypt(int plain) throws Exception {
        if (plain == 0) {
            return 0;
        }
        // For 5 this stores 41769208, and decrypt gives 5 back; int arithmetic wraps both ways, so
        // values near Integer.MAX_VALUE still round-trip.
        return plain + CRYPT_NUMBER_OFFSET;
    }
}

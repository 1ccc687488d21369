/*
 * Encrypts and decrypts strings with AES, and ints with a fixed offset, selected by a numeric
 * crypt type, and moves stored group-chat messages between plain text and type-1 cipher text. One
 * lazily created instance holds the cipher pair. encrypt and decrypt call initCiphers first, which
 * builds the key by hashing a stored random seed with SHA-256 and sets up both ciphers once. The
 * static block picks CTR without padding on most devices and CBC with PKCS5 padding on KitKat.
 * encryptAllGroupChats reads rows by their crypt column through getCryptGroupChats, converts the
 * messages in memory, then writes each message and its new crypt value in one transaction.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;

import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.database.DBGroupChatsHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FCOldCryptHelper {

	private final static String SECRET_KEY_HASH_TRANSFORMATION1 = "SHA-256";
	private final static String CHARSET = "UTF-8"; //기본 값 : UTF-8
    private static String TRANSFORMATION1;
	/**
	 * isInitCrypt1 becomes true only after both type-1 ciphers are initialized, so the key is
	 * derived once per instance; until then every type-1 encrypt or decrypt retries the setup.
	 */
	private boolean isInitCrypt1, isInitCrypt2;
	/**
	 * mReader and mWriter are built from the same key and IV, so mReader undoes what mWriter
	 * produces.
	 */
	private Cipher mReader, mWriter, mReader2, mWriter2;
	

	public static final String DB_COLUMN = "crypt";
	public static final int CRYPT_NONE = 0;
	public static final int CRYPT_TYPE1 = 1;
	public static final int CRYPT_TYPE2 = 2;
	/**
	 * The static block sets both of these to CRYPT_NONE on every branch, so stored data stays
	 * unencrypted unless other code reassigns them.
	 */
	public static int MYINFO_CRYPT_TYPE = CRYPT_NONE;
	public static int GROUPCHAT_CRYPT_TYPE = CRYPT_NONE;
	
	public static boolean isKitKat(){
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH){
			return true;
		}
		return false;
	}
	
	static {
		// isKitKat is true for both KITKAT and KITKAT_WATCH; only those levels get CBC, and every
		// other level gets CTR.
		if(isKitKat() == false){
			TRANSFORMATION1 = "AES/CTR/NoPadding";
			MYINFO_CRYPT_TYPE = CRYPT_NONE;
			GROUPCHAT_CRYPT_TYPE = CRYPT_NONE;
		}else{
			TRANSFORMATION1 = "AES/CBC/PKCS5Padding";
			MYINFO_CRYPT_TYPE = CRYPT_NONE;
			GROUPCHAT_CRYPT_TYPE = CRYPT_NONE;
		}
	}
	
	
	
	private static FCOldCryptHelper sInstance;
	/**
	 * Synchronized so only one instance is created; after clear() the next call builds a new
	 * instance with uninitialized ciphers, which forces the key to be derived again.
	 */
	public synchronized static FCOldCryptHelper getInstance(){
		if(sInstance == null){
			sInstance = new FCOldCryptHelper();
		}
		return sInstance;
	}
	public synchronized static void clear(){
		sInstance = null;
	}
	
	
	private FCOldCryptHelper(){
	}

	
	
	/**
	 * Synchronized so concurrent callers cannot set up the ciphers at the same time. Only
	 * CRYPT_TYPE1 is handled here. If no key can be made, or an exception is caught and logged,
	 * the flag stays false and the next call tries again.
	 */
	private synchronized void initCiphers(int crypt_type){
		
		try{

			if(crypt_type == CRYPT_TYPE1 && !isInitCrypt1){ 
	
				//본 서비스는 AES 암호화를 사용하여 데이터를 암호화 할 것입니다.
				mWriter = Cipher.getInstance(TRANSFORMATION1);
				mReader = Cipher.getInstance(TRANSFORMATION1);
				IvParameterSpec iv = getIv(mWriter);
				SecretKeySpec key = getKeySpec(crypt_type);
				if(key == null){
					return;
				}
				// Both ciphers use the same key and IV, so text written with mWriter decrypts with
				// mReader.
				mWriter.init(Cipher.ENCRYPT_MODE, key, iv);
				mReader.init(Cipher.DECRYPT_MODE, key, iv);
				
				isInitCrypt1 = true;
			}
			
		}catch(Exception e){
			FCLog.exLog(e);
		}
	}




	/**
	 * The type-1 key is the SHA-256 of a fixed prefix followed by the stored seed. It is null when
	 * getSeed fails, and initCiphers then stops. Other types yield null.
	 */
	public SecretKeySpec getKeySpec(int crypt_type) throws Exception{

		if(crypt_type == CRYPT_TYPE1){
			String key_seed = getSeed(crypt_type);
			if(key_seed != null){
				return getSecretKey("KEY_PREFIX_PLACEHOLDER"+key_seed);
			}
		}else if(crypt_type == CRYPT_TYPE2){
			return getSecretKey("KEY_PLACEHOLDER");
		}
		return null;
	}

	///////////////////////////////////////////////////////////////////////

	public String getSeed(int crypt_type){
		
		if(crypt_type == CRYPT_TYPE1){
			
			// The seed is kept in local storage under a fixed name. On first use it is 20 random
			// bytes (160/8), which Base64 NO_WRAP turns into 28 characters. If storing it fails,
			// null is returned so no key is built from a seed that would be lost.
			String key_seed = FCLocalDataHelper.getString("isRequestReviewSeedDB", null);
			if(key_seed == null){
				//default로 20byte(160bit) 추천
				SecureRandom sr = new SecureRandom();
				byte[] b_key_seed = sr.generateSeed(160/8);
				key_seed = Base64.encodeToString(b_key_seed, Base64.NO_WRAP);
				if(FCLocalDataHelper.putString("isRequestReviewSeedDB", key_seed) == false){
					return null;
				}
			}

			return key_seed;
		}
		return null;
		
	}


	public Cipher getReader(int crypt_type){
		
		if(crypt_type == CRYPT_TYPE1){
			return mReader;
		}else if(crypt_type == CRYPT_TYPE2){
			return mReader2;
		}

		return null;
		
	}
	public Cipher getWriter(int crypt_type){

		if(crypt_type == CRYPT_TYPE1){
			return mWriter;
		}else if(crypt_type == CRYPT_TYPE2){
			return mWriter2;
		}
		
		return null;
	
	}

	
	/**
	 * AES 블럭크기와 동일한 크기의 byte array 를 생성하고
	 * @param cipher
	 * @return
	 */
	protected IvParameterSpec getIv(Cipher cipher){
		
		// The IV length follows the cipher's block size, 16 bytes for AES, and it is filled from
		// the leading bytes of a constant string, so the reader and writer get identical IVs.
		int ivSize = cipher.getBlockSize();
		byte[] iv = new byte[ivSize];
		String ivs = "fldsjfodasjifudslfjdsaofshaufihadsf";
		System.arraycopy(ivs.getBytes(), 0, iv, 0, iv.length);
		return new IvParameterSpec(iv);
		
	}
	
	
	/**
	 * password 를 이용하여 SecretKey 를 생성해 준다.
	 * 
	 * @param password
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 */
    protected SecretKeySpec getSecretKey(String password) 
    		throws UnsupportedEncodingException, NoSuchAlgorithmException {
    	
    	byte[] keyBytes = createKeyBytes(password);
    	return new SecretKeySpec(keyBytes, TRANSFORMATION1);
    	
	}
	
    /**
	 * 
	 * 주어진 비밀 키로 바이트 배열을 생성 한다. 
	 * 대칭 키 길이를 권장 키 길이 (160-256 비트) 와 같은 256 로 고정 하는 합리적인 방법은 다이제스트로 사용 하는 것입니다. 
	 * 
	 * 2) 본 서비스는 SHA-256 알고리즘으로 Hash 값을 생성 할 것입니다.
	 * @param key
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
    protected byte[] createKeyBytes(String key) 
    		throws UnsupportedEncodingException, NoSuchAlgorithmException {
    	MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION1);
		md.reset();
    	// SHA-256 always gives 32 bytes, so any password length yields a 256-bit AES key.
    	byte[] keyBytes = md.digest(key.getBytes(CHARSET));
		
    	return keyBytes;
    }
    
    
	/**
	 * 주어진 바이트를 복호화 / 암호화 한다.
	 * @param cipher
	 * @param bytes
	 * @return
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	private static byte[] convert(Cipher cipher, byte[] bytes) 
			throws IllegalBlockSizeException, BadPaddingException {
		
		// After doFinal the cipher returns to its initialized state, so the shared reader and
		// writer can be reused for each new message.
		return cipher.doFinal(bytes);
		
	}

	
	/**
	 * 암호화 처리.
	 * 1) 원본 텍스트를 UTF-8 바이트로 변환합니다.
	 * 2) AES 암호화를 진행합니다(SecrectKey).
	 * 3) 암호화된 byte 배열을 Base64 인코딩하여 String으로 반환합니다.
	 * 
	 * 
	 * @param org
	 * @return
	 * 사용변수 mWriter
	 * @throws Exception 
	 */
	public String encrypt(int crypt_type, String org) throws Exception{

		// CRYPT_NONE returns the input unchanged. An empty string returns "" without touching the
		// ciphers, and a null org throws at length().
		if(crypt_type == CRYPT_NONE){
			return org;
		}
		
		if(org.length() == 0){
			return "";
		}
		byte[] b_org;
		byte[] b_enc;
		String enc;
		
		initCiphers(crypt_type);
		
		b_org = org.getBytes(CHARSET);
		b_enc = convert(getWriter(crypt_type), b_org);
		// NO_WRAP keeps the Base64 output on one line, with no line breaks stored in the msg
		// column.
		enc = Base64.encodeToString(b_enc, Base64.NO_WRAP|Base64.NO_WRAP);
		return enc;
    }
	
    
    /**
     * 암화호 해독 처리.
     * 1) Base64 디코딩을 합니다.
     * 2) 시작시 생성한 SecretKey를 이용하여 복호를 합니다.
     *     
     * @param enc
     * @return
     * 사용변수 mReader
     */
	public String decrypt(int crypt_type, String enc) {
		
		// Never throws: null, empty input and any failure all return "", which
		// encryptAllGroupChats uses to detect a failed decryption.
		if(crypt_type == CRYPT_NONE){
			return enc;
		}
		
		try{
			
			if(enc == null || enc.length() == 0){
				return "";
			}
			initCiphers(crypt_type);
			byte[] b_enc = Base64.decode(enc, Base64.NO_WRAP|Base64.NO_WRAP);
			byte[] b_org = convert(getReader(crypt_type), b_enc);
			return new String(b_org, CHARSET);
			
		}catch(Exception e){
			FCLog.exLog(e);
		} 

		return "";
		
    } 
	
	


	//////////////////////////////////////////////////////////////////////////////////
	
	public static void encryptAllGroupChats(boolean isAdd){
		
		FCLog.tLog("encrypt = "+isAdd);

		SQLiteDatabase db = null;
		try{
			
			
			long t = System.currentTimeMillis();
			
			// isAdd true selects plain rows (CRYPT_NONE) and marks them CRYPT_TYPE1 after
			// encrypting; false selects type-1 rows and marks them CRYPT_NONE after decrypting.
			int crypt_type = isAdd ? CRYPT_NONE : CRYPT_TYPE1;
			int new_crypt_type = isAdd ? CRYPT_TYPE1 : CRYPT_NONE;
			ArrayList<FCGroupChat> items = getCryptGroupChats(crypt_type);
			int psize = items.size();
			if(psize == 0){
				return;
			}

			FCOldCryptHelper fc = getInstance();
			ArrayList<FCGroupChat> failed = new ArrayList<FCGroupChat>();
			for(FCGroupChat change_item : items){
				
				String p = "";
				String c = change_item.msg;
				if(isAdd){
					//add encrypt
					p = fc.encrypt(CRYPT_TYPE1, c);
				}else{
					//decrypt
					p = fc.decrypt(CRYPT_TYPE1, c);
					// A non-empty source that decrypts to "" is treated as a failure. For example,
					// a corrupt cipher text turns into "", so that row is skipped and keeps its
					// old msg and crypt value.
					if(p != null && p.length() == 0 && c != null && c.length() > 0){
						// 복호화 실패 시 원본 유지
						failed.add(change_item);
						continue;
					}
				}

				// Guards the null case. After the checks above p should already be a string here,
				// so this only logs the message and stores an empty text.
				if(p == null){
					FCLog.e("msg null error : "+change_item.msg);
					p = "";
				}
				change_item.msg = p; // 변화값만 저장
				
				FCLog.tLog(""+change_item.msg);
			}
			// Failed rows are dropped before writing, so only rows that converted are updated.
			items.removeAll(failed);
			
			FCLog.i("-----------------------------------------------------------------");
			FCLog.i("time#2 = "+(System.currentTimeMillis() - t));
			FCLog.i("-----------------------------------------------------------------");
			
			// One ContentValues is reused and cleared for each row, so no column from the previous
			// row leaks into the next update.
			ContentValues values = new ContentValues();
			DBGroupChatsHelper dbHelper = DBGroupChatsHelper.getInstance();
			db = dbHelper.getWritableDatabase();
			
			// All updates commit together only if setTransactionSuccessful is reached. An
			// exception skips it, and endTransaction in finally then rolls back every update. An
			// exception during conversion happens before db is set, so nothing is written.
			db.beginTransaction();
			
			for(FCGroupChat crypt_item : items){

				String msg_id = crypt_item.msgId;
				String p = crypt_item.msg;
				
				values.clear();
				values.put("msg", p);
				values.put(FCOldCryptHelper.DB_COLUMN, new_crypt_type);
				db.update("group_chats", values, "msg_id = ?", new String[]{msg_id});
				
			}
			
			db.setTransactionSuccessful();
			
	        FCLog.i("-----------------------------------------------------------------");
	        FCLog.i("final time = "+(System.currentTimeMillis() - t));
	        FCLog.i("-----------------------------------------------------------------");
			
		}catch(Exception e){
			FCLog.exLog(e);
		}finally{
			if(db != null){
				db.endTransaction();
			}
		}
	}
	
	
	/**
	 * Returns the msg_id and msg of rows whose crypt column equals crypt_type. The list is empty
	 * when there are no rows or on any error, and encryptAllGroupChats then returns early.
	 */
	public static ArrayList<FCGroupChat> getCryptGroupChats(int crypt_type){	
		
		ArrayList<FCGroupChat> save_items_list = new ArrayList<FCGroupChat>();

		try{
			
			DBGroupChatsHelper dbHelper = DBGroupChatsHelper.getInstance();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "SELECT msg_id, msg FROM group_chats WHERE "+FCOldCryptHelper.DB_COLUMN+" = ?";
	        Cursor cursor = db.rawQuery(sql, new String[]{Integer.toString(crypt_type)});
	        final int savedSize = cursor.getCount();
			if(savedSize > 0){
				while(cursor.moveToNext())
				{
					FCGroupChat save_item = new FCGroupChat();
					int index = 0;

					index = cursor.getColumnIndex("msg_id");
					if(index >= 0){
						save_item.msgId = cursor.getString(index);
					}
					index = cursor.getColumnIndex("msg");
					if(index >= 0){
						save_item.msg = cursor.getString(index);
					}
					save_items_list.add(save_item);
				}
				
			}
			cursor.close();
			
	        
		}catch(Exception e){
			FCLog.exLog(e);
		}
		
		return save_items_list;
		
	}
	
	
	public static ArrayList<FCGroupChat> getTestChats(){
		
		String selectionArgs[] = null;
		String g_id = "f3fea9ea-4a63-11e2-bb67-1231500062dd1";
		String sql = "SELECT msg_id, msg FROM group_chats WHERE group_id = ? ";
		sql += "ORDER BY time desc, offset desc";
		selectionArgs = new String[]{g_id};
		return DBGroupChatsHelper.getInstance().selectAll(sql, selectionArgs, true);
		
	}
	
	
	/**
	 * Round-trips org through type-1 encryption, logs the lengths and whether the result matches,
	 * and returns the decrypted text, or null if encryption throws.
	 */
	public static String testCrypt(String org){
		
		String enc = null;
	
		try {
			enc = getInstance().encrypt(CRYPT_TYPE1, org);
			
			String dec = getInstance().decrypt(CRYPT_TYPE1, enc);
			
			FCLog.i("p ("+org.length()+") = "+org);
			FCLog.i("c ("+enc.length()+") = "+enc);
			FCLog.i("d ("+dec.length()+") = "+dec);
			
			if(org.equals(dec)){
				FCLog.i("equal");
			}else{
				FCLog.e("not equal!!!");
			}
			
			return dec;

		}catch (Exception e) {
			FCLog.exLog(e);
			return null;
		}
	}
	
	
	/////////////////////// for integer data encrypt //////////////////////////

	private static final int CRYPT_NUMBER_OFFSET = 41769203;

	/**
	 * Reverses the int encrypt by subtracting the same offset, and 0 maps to 0 in both directions.
	 * Example: 5 encrypts to 41769208 and decrypts back to 5. Wrap-around at the int range cancels
	 * out because int arithmetic is modular.
	 */
	public int decrypt(int crypt_type, int i) {
		
		if(crypt_type == CRYPT_NONE){
			return i;
		}
		
		if(i == 0){
			return 0;
		}
		return i - CRYPT_NUMBER_OFFSET;
	
	}
	
	public int encrypt(int crypt_type, int i) throws Exception{
		
		if(crypt_type == CRYPT_NONE){
			return i;
		}
		
		if(i == 0){
			return 0;
		}
		return i + CRYPT_NUMBER_OFFSET;
	  
	}
    
 
    
}

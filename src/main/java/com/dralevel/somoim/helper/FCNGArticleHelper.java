/*
 * Removes a post's images from S3 and local storage, and converts member fcids to and from the
 * cipher form shown for anonymous posts. Cipher text always carries one extra trailing character,
 * which decryption strips before decrypting.
 */
package com.dralevel.somoim.helper;

import com.dralevel.somoim.data.FCNGArticle;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class FCNGArticleHelper {

	/**
	 게시물의 썸네일/원본 이미지를 S3와 로컬에서 삭제한다.
	 */
	public static void deleteImgs(FCNGArticle data, JSONObject json) {
			// For each image number n from 1 to imgCount, the thumbnail is ddbPK+"s"+n and the
			// original is ddbPK+n. With key "P" and 2 images, the names are Ps1, P1, Ps2 and P2.
			try {
				String ddbPK = data.getDdbPK();
				int imgCount = data.imgCount;
				// With zero images it returns early, and a negative count runs no loop.
				if(imgCount == 0) {
					return; // 삭제할 이미지가 없다.
				}
				int fileType = 110;
				FCS3Connect s3conn = new FCS3Connect(fileType);
				// 전체 이미지 삭제		
				for (int idx = 0; idx < imgCount; idx++) {
					// 썸네일 이미지 삭제
					String fn0 = ddbPK+"s"+(idx+1);
					// A local file is deleted only after its S3 delete succeeds, so a failed S3
					// delete keeps the local copy.
					if (s3conn.deleteObject(fileType, fn0, json)) {
						FCLog.tLog("i0 = "+fn0);
						FCImageHelper.deleteImage(fileType, fn0); //파일 삭제
					}
					// 원본 이미지 삭제
					String fn = ddbPK+(idx+1);
					boolean success = s3conn.deleteObject(fileType, fn, json);
					if (success) {
						FCLog.tLog("i = "+fn);
						FCImageHelper.deleteImage(fileType, fn); //파일 삭제 
					}
				}
			}
			catch (Exception e) {
				FCLog.exLog(e);
			}
	
	}
	
	/**
	 * The int 9 is appended as the character '9', which decryptFcid strips again.
	 */
	public static String encryptFcid(String fcid) throws GeneralSecurityException {
		return FCNGCrypt.encrypt(fcid, "ARTICLE_COMMENT_REPLY_ANON_KEY")+9;
	}
	
	public static String decryptFcid(String cipher_fcid) throws GeneralSecurityException {
		// Drops the one appended character before decrypting.
		String s = cipher_fcid.substring(0, cipher_fcid.length()-1);
		String decrypted_fcid = FCNGCrypt.decrypt(s, "ARTICLE_COMMENT_REPLY_ANON_KEY");
		// The result is cut to at most 37 characters.
		if (decrypted_fcid.length() < 37) {
			return decrypted_fcid;
		}
		return decrypted_fcid.substring(0, 37);
	}
	
	/**
	 * A string counts as cipher when it is null or longer than 37 characters.
	 */
	public static boolean isCipherFcid(String s) {
		return (s == null)||(s.length() > 37);
	}
}

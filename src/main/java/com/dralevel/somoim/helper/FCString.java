/*
 * Utility string helpers for a chat and member-name UI. They extract Hangul initial consonants,
 * filter and strip reserved characters from names, parse "@name" tags and "(name에게만)" whisper
 * markers with regexes, and build text with color, bold, underline or background spans on matching
 * parts. The span builders share parseColoredKeywordString, which reads style templates from a map
 * and creates fresh spans for each match. The tag-coloring overloads call each other and rely on
 * parseTag and parseWhisper. Most methods catch exceptions, log them through FCLog, and fall back
 * to the unstyled or unchanged input.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//스트링 관련 처리
public class FCString {

	//이름에서 자음 추출용 초성 목록
	private static final char[] INITIAL_SOUND = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ',
		'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
	/**
	 * Hangul syllable block arithmetic: every precomposed syllable from this value up to
	 * HANGUL_LAST_UNICODE is grouped by initial consonant into runs of HANGUL_BASE_UNIT code
	 * points, in the same order as INITIAL_SOUND.
	 */
	private static final char HANGUL_BEGIN_UNICODE = 0xAC00; // 가
	
	private static final char HANGUL_BASE_UNIT = 588;//각 초성당 글자 개수
	private static final char HANGUL_LAST_UNICODE = 0xd7a3; // 힣
	
	/**
	 * Maps a precomposed syllable to its initial consonant by dividing its offset from the block
	 * start by 588. For example, 0xB098 gives offset 1176, and 1176/588 = 2, so the result is
	 * INITIAL_SOUND[2] 'ㄴ'. Callers must check isKoreanLang first, because a char below the block
	 * wraps around when cast to char and can index past the array.
	 */
	private static char getInitial(char chars) {
    	chars = (char) (chars-HANGUL_BEGIN_UNICODE);
    	return INITIAL_SOUND[chars/HANGUL_BASE_UNIT];
    }
	
	//이름에서 자음 추출
	public static String getFirstSoundForName(String value) {
		// Returns the initials only when every character is a Hangul syllable. A single other
		// character (space, digit, Latin letter) makes the whole result "", and an empty input
		// gives "".
		char[] initials = new char[value.length()];
		
		boolean hasKorean = true;
		for(int i=0; i<value.length(); i++) {
		  if(isKoreanLang(value.charAt(i))) {
		    initials[i] = getInitial(value.charAt(i));
        } else {
        	hasKorean = false;
        }
		}
		
	    return hasKorean?String.valueOf(initials):"";
	}
	
	//이름에서 자음 추출
	public static String getFirstSoundForName2(String value) {
		// Same extraction, but non-Hangul characters are kept in place, so "a가" becomes "aㄱ". Each
		// character is also logged.
		char[] initials = new char[value.length()];
		
		for(int i=0; i<value.length(); i++) {
			FCLog.tLog("value.charAt(i) = "+value.charAt(i));
		  if(isKoreanLang(value.charAt(i))) {
		    initials[i] = getInitial(value.charAt(i));
        } else {
        	initials[i] = value.charAt(i);
        }
		  FCLog.tLog("initials[i] = "+initials[i]);
		}
		
		FCLog.tLog("initials = "+initials);
	    return String.valueOf(initials);
	}
	
	/**
	 * Returning "" rejects the inserted text and returning null accepts it unchanged.
	 * hasNameLimitCharacter compares the whole inserted source, so only an insertion that is
	 * exactly one reserved character is blocked; a paste such as "a b" passes through.
	 */
	public static InputFilter nameLimitFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		    try {
		    	String str = source.toString();
		    	if(hasNameLimitCharacter(str)) {
		    		return "";
		    	} else {
		    		return null;
		    	}
            } catch (Exception e) {
            	FCLog.exLog(e);
            }
		    return null;
		}
	};
	//위에 필터에서 사용하는 내부 함수
	private static boolean hasNameLimitCharacter(String value) {
		// A null value is treated as allowed.
		if(value==null)
			return false;
		
		if( value.equals(" ") ) {
            return true;
        } else if( value.equals("\n") ) {
            return true;
        } else if( value.equals("@") ) {
            return true;
        } else if( value.equals("(") ) {
            return true;
		} else if( value.equals(")") ) {
            return true;
		} else if( value.equals(":") ) {
            return true;
		} else if (value.equals("@")) {
            return true;
        }
        return false;
	}
	/**
	 * Removes every occurrence of the same reserved characters the filter rejects, so text can be
	 * cleaned after it was entered or received; null stays null.
	 */
	public static String removeNameLimitCharacter(String value) {
		if(value==null)
			return null;
		
		try {
			value = value.replace(" ", "");
			value = value.replace("\n", "");
			value = value.replace("@", "");
			value = value.replace("(", "");
			value = value.replace(")", "");
			value = value.replace(":", "");
			value = value.replace("@", "");
        } catch (Exception e) {
        	FCLog.exLog(e);
        }		
        
        return value;
	}
	/**
	 * Lighter cleanup for search keywords: only ':' and '@' are stripped, and spaces are kept.
	 */
	public static String removeKeywordLimitCharacter(String value) {
		if(value==null)
			return null;
		
		try {
			value = value.replace(":", "");
			value = value.replace("@", "");
        } catch (Exception e) {
        	FCLog.exLog(e);
        }		
        
        return value;
	}
	
	//숫자만 추출
	public static String getOnlyNum(String value) {
		if(value==null)
			return "";
		
		StringBuffer clean = new StringBuffer();
		for (int i = 0; i < value.length(); ++i){
		   if (Character.isDigit(value.charAt(i)))
			   clean.append(value.charAt(i));
		}
		return clean.toString();
	}

	//태그 "@이름" 파싱
	public static ArrayList<String> parseTag(String value) {

		try {
			if( value==null ||  value.length()==0 )//값이 없으면 파싱하지 않는다.
				return null;
			
			ArrayList<String> nameList = new ArrayList<String>();
			
			// Matches the text right after '@', made of characters other than '@', '(', ')', ':'
			// and whitespace and ending at a word boundary; the '@' itself is not part of the
			// match. For "hi @kim:1 @lee" the list is ["kim", "lee"]. Null or empty input returns
			// null rather than an empty list, and so does any exception.
			Pattern p = Pattern.compile("(?<=" + PREFIX_TAG + ")[^" + PREFIX_TAG + PREFIX_WHISPER + SUFFIX_WHISPER + ":\\s]+\\b");
			
			Matcher m = p.matcher(new SpannableString(value));
			
	        while (m.find()) {  
	            String matched_string = m.group();
	            if(matched_string!=null)
	            	nameList.add(matched_string);
	        }
	        
	        return nameList;
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
		
		return null;
	}
	/**
	 * These delimiters are spliced into the regexes of parseTag and parseWhisper and into the
	 * strings getColoredTagStringForChat searches for, so changing one changes all three.
	 */
	public static final String PREFIX_WHISPER = "(";
	public static final String SUFFIX_WHISPER = ")";
	public static final String PREFIX_TAG = "@";
	public static final int TYPE_TAG = 1;
	public static final int TYPE_WHISPER = 2;

	//귓속말 "(이름에게만)" 파싱
	public static ArrayList<String> parseWhisper(String value) {
		try {
			if( value==null ||  value.length()==0 )//값이 없으면 파싱하지 않는다.
				return null;
			
			ArrayList<String> nameList = new ArrayList<String>();
			
			// Captures the name between '(' and the literal suffix "에게만)", excluding the same
			// characters as tags, so "(kim에게만) hi" yields ["kim"]. The parentheses outside the
			// character class are escaped because they would otherwise form a regex group.
			Pattern p = Pattern.compile("(?<=\\" + PREFIX_WHISPER + ")[^" + PREFIX_TAG + PREFIX_WHISPER + SUFFIX_WHISPER + ":\\s]+(?=에게만\\" + SUFFIX_WHISPER + ")");//Spannable 처리
			
			Matcher m = p.matcher(new SpannableString(value));
			
	        while (m.find()) {  
	            String matched_string = m.group();
	            if(matched_string!=null)
	            	nameList.add(matched_string);
	        }
	        
	        return nameList;
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
		
		return null;
	}
	
	//icon 처리하는 부분
	public static SpannableString parseEmotionText(Context context, String value) {
		SpannableString spannable = null;
		try {
			spannable = new SpannableString(value);

			String regEx = "\\(.*?\\)";//(icon) split용
			Pattern p = Pattern.compile(regEx);

			Matcher m = p.matcher(spannable);
			while(m.find()){
				String token = m.group();
				FCLog.tLog("token = "+token);
			}
        } catch (Exception e) {
        	FCLog.exLog(e);
        	return new SpannableString(value);
        }

		return spannable;
	}
	
	public static SpannableStringBuilder getColoredTagString(String value, String tagName) {
		if(value==null)
			value = "";
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);

		if(tagName==null)
			return ssb;
		
		try {
			String[] splitCh = tagName.split("@");//@태그로 나눈다.
			for(String name : splitCh) {
				String[] splitInfo = name.split(":");//아이디:닉네임 파싱
				if( splitInfo.length>=2 ) {
					name = PREFIX_TAG+splitInfo[1];
					int start=value.indexOf(name);
					if(start>=0) {
						ssb.setSpan(new ForegroundColorSpan(FCColor.TAGNAME_TEXT_COLOR), // 해당 문자의 스타일 변경
								start, 
								start+name.length(),
								SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
			
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
        
        return ssb;
	}

	//중복 파싱불필요 하게
	public static SpannableStringBuilder getColoredTagString(String value, ArrayList<String> tagValue) {
		if(value==null)
			value = "";
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);

		if(tagValue==null)
			return ssb;
		
		try {
			String tagName = "";
			for(String str : tagValue) {
				String[] splitCh = str.split(":");//아이디:닉네임 파싱
				if( splitCh.length>=2 ) {
					if(value.contains(splitCh[1])) {
						if(tagName.equals(""))
							tagName = tagName+str;
						else
							tagName = tagName+PREFIX_TAG+str;
					}
				}
			}
			
			if(tagName.length()>0)
				ssb = getColoredTagString(value, tagName);
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
        
        return ssb;
	}
	
	//값 둘다 가능하게 처리
		public static SpannableStringBuilder getColoredTagStringForChat(String value) {
			if(value==null)
				value = "";
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(value);

			try {
				//tag like "@xxxx" processing
				ArrayList<String> tag_split_vals = parseTag(value);
				if(tag_split_vals!=null) {
					for(String token : tag_split_vals) {
						if(token.length()<1)
							continue;
						
						String name = PREFIX_TAG+token;
						int start = value.indexOf(name);
						if(start>=0) {
							ssb.setSpan(new ForegroundColorSpan(FCColor.TAGNAME_TEXT_COLOR), // 해당 문자의 스타일 변경
									start, 
									start+name.length(),
									SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				
				//tag like "(xxxx에게만)" processing
				ArrayList<String> whisper_split_vals = parseWhisper(value);
				if(whisper_split_vals!=null) {
					for(String token : whisper_split_vals) {
						if(token.length()<1)
							continue;
						
						String name = PREFIX_WHISPER+token+"에게만"+FCString.SUFFIX_WHISPER;
						int start = value.indexOf(name);
						if(start>=0) {
							ssb.setSpan(new ForegroundColorSpan(FCColor.TAGNAME_TEXT_COLOR), // 해당 문자의 스타일 변경
									start, 
									start+name.length(),
									SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
        
	        } catch (Exception e) {
	        	FCLog.exLog(e);
	        }
	        
	        return ssb;
		}
	
	//키워드로 검색된 rich_text를 처리한다.
	public static SpannableStringBuilder getColoredKeywordString(String value, String keyword) {
		if(value==null)
			value = "";
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);
		if(keyword==null || keyword.length()==0)
			return ssb;
		
		try {

			// Each search restarts one character after the previous start, so overlapping matches
			// are all marked: in "aaa" with keyword "aa", spans land at 0–2 and 1–3. Each match
			// gets the tag color and a cyan background.
			int start = value.indexOf(keyword);
			while( start>=0 ) {
				ssb.setSpan(new ForegroundColorSpan(FCColor.TAGNAME_TEXT_COLOR), // 해당 문자의 스타일 변경
						start, 
						start+keyword.length(),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				ssb.setSpan(new BackgroundColorSpan(Color.CYAN), // 해당 문자의 스타일 변경
						start, 
						start+keyword.length(),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

				start = start + 1;
				start = value.indexOf(keyword, start);
			}
			
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
        
        return ssb;
	}

	//키워드로 검색된 rich_text를 처리한다.
	public static SpannableStringBuilder getColoredKeywordString(String value, String[] keywordList) {
		if(value==null)
			value = "";
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);
		if(keywordList==null || keywordList.length==0)
			return ssb;
		
		try {
			for(String keyword : keywordList) {
				if(keyword==null || keyword.length()==0)
					continue;
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				StyleSpan sStyle = new StyleSpan(android.graphics.Typeface.BOLD);
				map.put("sspan", sStyle);
				if(keyword.equals("귓속말")) {
					int color = FCColor.FC_BLUE;
					ForegroundColorSpan fcStyle = new ForegroundColorSpan(color);
					map.put("fcspan", fcStyle);
				}
				
				parseColoredKeywordString(ssb, keyword, map);
			}
			
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
        
        return ssb;
	}
	//값 설정 style은 map에 넣어서 전달
	public static void parseColoredKeywordString(SpannableStringBuilder ssb, String keyword, HashMap<String, Object> map) {
		try {
			if((keyword==null) || (keyword.length()==0))
				return;
			
			String value = ssb.toString();
			
			ForegroundColorSpan fcStyle = null;
			if(map.containsKey("fcspan"))
				fcStyle = (ForegroundColorSpan)map.get("fcspan");
			StyleSpan sStyle = null;
			if(map.containsKey("sspan"))
				sStyle = (StyleSpan)map.get("sspan");
			BackgroundColorSpan bStyle = null;
			if(map.containsKey("bcspan"))
				bStyle = (BackgroundColorSpan)map.get("bcspan");
			
			int start = value.indexOf(keyword);
			while( start>=0 ) {
				int end = start+keyword.length();
				if(fcStyle!=null) {
					ssb.setSpan(new ForegroundColorSpan(fcStyle.getForegroundColor()), // 해당 문자의 스타일 변경
						start, 
						end,
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				if(sStyle!=null) {
					ssb.setSpan(new StyleSpan(sStyle.getStyle()), // 해당 문자의 스타일 변경
							start, 
							end,
							SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				if(bStyle!=null) {
					ssb.setSpan(new BackgroundColorSpan(bStyle.getBackgroundColor()), // 해당 문자의 스타일 변경
							start, 
							end,
							SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				start = start + 1;
				start = value.indexOf(keyword, start);
			}
        } catch (Exception e) {
        	FCLog.exLog(e);
        }		
	}
	
	//index 값으로 삭제
	public static String removeTextAtIndex(String text, int start, int end) {
		// Keeps the text before start and from end onward, so ("abcdef", 2, 4) gives "abef".
		// Out-of-range indexes are caught and the original text is returned, and null or empty
		// text is returned unchanged.
		FCLog.tLog("start = "+start+", end = "+end);
		if((text!=null)&&(text.length()!=0)) {
			try {
				String result = text.substring(0, start)+text.substring(end, text.length());
				return result;
			} catch (Exception e) {
	        	FCLog.exLog(e);
	        }
		}
		
		return text;
	}
    
	//text 안의 공백 제거
	public static String removeEmptyText(String text) {
		// Only the plain space character is removed; tabs and newlines stay.
		if(text==null)
			return null;
		
		text = text.replace(" ", "");
		return text;
	}
	/**
	 * True for null, for "" and for text made only of spaces. "\n" counts as not empty because
	 * removeEmptyText keeps it.
	 */
	public static boolean isEmptyText(String text) {
		if(text==null)
			return true;
		
		text = removeEmptyText(text);
		
		return text.equals("");
	}
	
	/**
	 * A limit of zero or less means no limit, and ("abcdef", 3) gives "abc". value must be
	 * non-null.
	 */
	public static String limitText(String value, int limit_length) {
		if(limit_length<=0)
			return value;
		if(value.length()<=limit_length)
			return value;
		
		return value.substring(0, limit_length);
	}
	
	/**
	 * Returns false when either side is null, including when both are null.
	 */
	public static boolean isEquals(String val1, String val2) {
		if((val1==null)||(val2==null))
			return false;
		
		return val1.equals(val2);
	}
	
	//문자열 전체를 UnderLine 처리한다.
	public static SpannableString getUnderLineText(String src) {
		if(src==null)
			return null;
		
		SpannableString spanString = new SpannableString(src);
		// Flag 0 is passed, and the span covers the whole string.
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		return spanString;
	}
	
	//bold 처리
	public static SpannableStringBuilder getBoldText(String value, String keyword) {
		// Returns null rather than a plain builder when value is null or lacks keyword; otherwise
		// every occurrence is bolded through parseColoredKeywordString. keyword must be non-null.
		if((value==null)||(!value.contains(keyword)))
			return null;
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		StyleSpan sStyle = new StyleSpan(android.graphics.Typeface.BOLD);
		map.put("sspan", sStyle);
		
		parseColoredKeywordString(ssb, keyword, map);
        
        return ssb;
	}
	/**
	 * Same contract as getBoldText, but applies a foreground color instead.
	 */
	public static SpannableStringBuilder getColoredText(String value, String keyword, int color) {
		if((value==null)||(!value.contains(keyword)))
			return null;
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		ForegroundColorSpan fcStyle = new ForegroundColorSpan(color);
		map.put("fcspan", fcStyle);
		
		parseColoredKeywordString(ssb, keyword, map);
        
        return ssb;
	}
	
	//bold, color 처리
	public static SpannableStringBuilder getColoredBoldText(String value, String keyword, int color) {
		// Same contract again, applying both the color and bold.
		if((value==null)||(!value.contains(keyword)))
			return null;
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(value);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		ForegroundColorSpan fcStyle = new ForegroundColorSpan(color);
		map.put("fcspan", fcStyle);
		StyleSpan sStyle = new StyleSpan(android.graphics.Typeface.BOLD);
		map.put("sspan", sStyle);
		
		parseColoredKeywordString(ssb, keyword, map);
        
        return ssb;
	}

	//유니코드로 이모지 생성
	public static String getEmojiByUnicode(int unicode){
		try {
			// Character.toChars throws on an invalid code point; the exception is logged and
			// turned into "".
			return new String(Character.toChars(unicode));
        } catch (Exception e) {
        	FCLog.exLog(e);
        }
        
        return "";
    }
    
	//random text 만들기
    public static String generateRandomText(int length) {
    	// Each character is drawn uniformly from the 62 digits and ASCII letters with
    	// java.util.Random. A length of zero or less returns "".
    	String randomQr= new String();
    	String SALTCHARS =   "0123456789"+
    	"ABCDEFGHIJKLMNOPQRSTUVWXYZ"+
    	"abcdefghijklmnopqrstuvwxyz";
    	Random rnd = new Random();
    	for (int i = 0; i< length; i++)
    		randomQr += SALTCHARS.charAt(rnd.nextInt(SALTCHARS.length()));
    	return randomQr;
    }

    //한글 판별
    private static boolean isKoreanLang(char c) {
        // Inclusive range of precomposed syllables only, so standalone jamo such as 'ㄱ' fall
        // outside it.
        return HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE;
    }
}

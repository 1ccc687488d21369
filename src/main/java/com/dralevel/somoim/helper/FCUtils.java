/*
 * Stateless conversion and formatting helpers. They cover density-based unit conversion,
 * thousands-separated amounts, 12-hour time labels, keyboard hiding and plain-text clipboard
 * copies. They also join id lists with a colon and split them back.
 */
package com.dralevel.somoim.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;

public class FCUtils {

	public static int getDimensionPixelSize(Context ctx, final int id) {
    	return ctx.getResources().getDimensionPixelSize(id);
    }

    public static float dpToPx(final float dp) {
    	// Scales by densityDpi over the 160 dpi baseline of the system resources, so 10 dp at 480
    	// dpi gives 30 px.
    	return dp * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

    public static float pxToSp(float px) {
        // scaledDensity includes the user's font scale, so the same px gives fewer sp when system
        // text is larger.
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static HashMap<String, Object> getSimpleMap(ArrayList<String> keyList) {
    	HashMap<String, Object> map = new HashMap<>();
    	if (keyList != null) {
    		for (String key : keyList) {
    			// Each key maps to an empty string, and duplicate keys collapse into one entry.
    			map.put(key, "");
			}
		}
    	return map;
    }

    public static String getMoneyString(int price) {
		// Negative prices are shown as 0.
		if (price < 0)
			price = 0;

		try {
			String priceString = String.valueOf(price);

			if (price >= 1000000) {
				priceString = new StringBuilder(priceString).insert(
						priceString.length() - 3, ",").toString();
				// For 1234567, the first insert gives 1234,567, and the second insert at length
				// minus 7 gives 1,234,567.
				priceString = new StringBuilder(priceString).insert(
						priceString.length() - 7, ",").toString();
			} else if (price >= 1000) {
				// 1500 becomes 1,500; values below 1000 are returned as plain digits.
				priceString = new StringBuilder(priceString).insert(
						priceString.length() - 3, ",").toString();
			}

			return priceString;
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		return "" + price;
	}

    public static String getTimeTextWithAmPm(int hour, int minute) {

		String timeText;
		// Hours below 12 get the morning prefix, and 12 and above get the afternoon one.
		if (hour < 12)
			timeText = "오전 ";
		else
			timeText = "오후 ";

		// Only hours above 12 are reduced, so 12 stays 12 and 13 becomes 1: (13, 5) gives the
		// afternoon prefix followed by 1:05.
		if (hour > 12)
			hour -= 12;

		timeText += hour + ":" + FCUtils.getMinuteWithPadding(minute);
		return timeText;

	}

    public static String getMinuteWithPadding(final int minute) {
		String minString = "";
		// Single-digit minutes get a leading zero: 5 gives 05, while 42 stays 42.
		if (minute < 10)
			minString += "0";
		minString += minute;
		return minString;
	}

    public static void hideSoftKeyboard(Context context, View view) {
		try {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public static void copyToClipBoard(Context activity, String htmlText) {
		try {
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Stored as plain text with an empty label.
			ClipData clip = ClipData.newPlainText("", htmlText);
			clipboard.setPrimaryClip(clip);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
    }

	public static String convertIdsToCompositionString(ArrayList<String> itemList) {
    	// Null gives null and an empty list gives an empty string; items are joined with a colon,
    	// as in a:b:c.
    	if (itemList == null) return null;

		String compositionString = "";
		for (String item : itemList) {
			if (compositionString.length() > 0) {
				compositionString += ":";
			}
			compositionString += item;
		}

    	return compositionString;
	}

	public static ArrayList<String> convertCompositionStringToIds(String idString) {
		if (idString == null) return null;

		ArrayList<String> idList = new ArrayList<>();

		// String.split drops trailing empty parts, so a:b: gives [a, b], while an empty string
		// gives a single empty id.
		String[] ids = idString.split(":");
		for (String id : ids) {
			idList.add(id);
		}

		return idList;
	}
}

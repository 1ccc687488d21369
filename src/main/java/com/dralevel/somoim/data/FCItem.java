/*
 * Describes purchasable items, holds a catalogue of premium item entries with display prices that
 * is built on first use, and offers static helpers that classify item IDs. An item ID is 11
 * characters: four two-character codes (osType, payingType, itemType, itemLevel) followed by a
 * three-digit suffix. The helpers either read fixed positions of that string or compare it with
 * fixed ID lists. checkOldSubscribingPremium combines the period and level helpers with
 * purchase-helper counts to stop a new subscription while an older one is still active. Parcelable
 * support lets instances pass between Android components.
 */
package com.dralevel.somoim.data;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPurchaseHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class FCItem extends FCBaseData implements Parcelable {
    public String itemId;
    public String itemName;
    public String productId;
    public String osType;
    public String payingType;
    public String itemType;
    public String itemLevel;
    public int duration;

    /**
     * A display string that already includes separators and the currency suffix, not a number, so
     * it can't be used for arithmetic.
     */
    public String price;

    public static final String SUBS_CANCEL_URL = "https://support.google.com/googleplay/answer/7018481";
    public static final String KEY_NO_CHECK_MIGRATION = "noCheckMigrationDB";

    public FCItem() {
    }

    /**
     * Stays null until the first getItemByItemId call, then holds the single shared catalogue for
     * every later lookup.
     */
    private static ArrayList<FCItem> _items;

    /**
     * Builds nine entries by concatenating the four codes and a suffix, so each ID is exactly 11
     * characters. Level 01 uses suffixes 004–008 and level 02 uses 001–004.
     */
    private static void initItems() {
        ArrayList<FCItem> items = new ArrayList<FCItem>();

        FCItem item;
        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "01";
        // Worked example: "01" + "01" + "03" + "01" + "004" gives "01010301004".
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "004";
        item.price = "14,850원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "01";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "006";
        item.price = "14,850원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "01";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "008";
        item.price = "148,500원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "01";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "007";
        item.price = "130,700원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "01";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "005";
        item.price = "130,700원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "02";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "004";
        item.price = "39,000원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "02";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "001";
        item.price = "44,000원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "02";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "002";
        item.price = "44,000원";
        items.add(item);

        item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "02";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "003";
        item.price = "390,000원";
        items.add(item);

        // The static field is assigned only after every entry has been added, so a lookup never
        // sees a partly built list.
        _items = items;
    }

    /**
     * Returns a new list on each call, so callers may modify it without affecting later calls.
     */
    public static ArrayList<String> getItemIds() {
        return new ArrayList<String>(Arrays.asList("01010301006", "01010301008", "01010302004"));
    }

    /**
     * Does a linear scan that compares each catalogue ID with the argument, so a null or unknown
     * ID returns null. The returned object is the shared catalogue instance, so changing its
     * fields changes what later lookups return. Any exception during the scan is logged and also
     * yields null.
     */
    public static FCItem getItemByItemId(String itemId) {
        if(_items == null) {
            initItems();
        }
        try {
            for(FCItem item : _items) {
                if(item.itemId.equals(itemId)) {
                    return item;
                }
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    /**
     * The month list is checked before the year list. Example: "01010301006" gives "(매월)",
     * "01010301007" gives "(매년)", and null or an ID in neither list gives an empty string.
     */
    public static String getMonthDisplayText(String itemId) {
        if (isMonthItemId(itemId)) {
            return "(매월)";
        } else if (isYearItemId(itemId)) {
            return "(매년)";
        } else {
            return "";
        }
    }

    public static boolean isPremiumMoimItem(String itemId) {
        // The prefix covers the first three codes only, so IDs at any level pass. A null ID
        // returns false.
        if(itemId != null && itemId.startsWith("010103")) {
            return true;
        }
        return false;
    }

    public static String getItemLevelFromId(String itemId) {
        // Characters 6 and 7 are the itemLevel code. Example: "01010302004" gives "02". A null ID
        // or one shorter than 11 characters gives null.
        if(itemId != null && itemId.length() >= 11) {
            return itemId.substring(6, 8);
        }
        return null;
    }

    public static boolean isMonthItemId(String itemId) {
        boolean ret = false;
        if(itemId == null) {
            return ret;
        }
        // Uses exact matches only. No ID appears in both this list and the year list, so the
        // monthly and yearly labels never conflict.
        if(itemId.equals("01010301001") || itemId.equals("01010301004") || itemId.equals("01010301006")
                || itemId.equals("01010302001") || itemId.equals("01010302002") || itemId.equals("01010302004")) {
            ret = true;
        }
        return ret;
    }

    public static boolean isYearItemId(String itemId) {
        boolean ret = false;
        if(itemId == null) {
            return ret;
        }
        if(itemId.equals("01010301002") || itemId.equals("01010301003") || itemId.equals("01010301005")
                || itemId.equals("01010301007") || itemId.equals("01010301008") || itemId.equals("01010302003")) {
            ret = true;
        }
        return ret;
    }

    public static boolean isLessonGroupItem(String itemId) {
        // The premium check runs first because it rejects null, so the level lookup never receives
        // null. Example: "01010302001" returns true and "01010301004" returns false.
        if(!FCItem.isPremiumMoimItem(itemId)) {
            return false;
        }
        if(FCItem.getItemLevelFromId(itemId).equals("02")) {
            return true;
        }
        return false;
    }

    /**
     * Returns null unless the app is in debug mode. The item it creates is not in the catalogue,
     * so getItemByItemId can't find it. Its suffix "999" is in neither period list, so its label
     * is empty.
     */
    public static FCItem getTestItem() {
        if(FCApp.debugMode == false) {
            return null;
        }
        FCItem item = new FCItem();
        item.osType = "01";
        item.payingType = "01";
        item.itemType = "03";
        item.itemLevel = "01";
        item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + "999";
        item.price = "1,000원";
        return item;
    }

    /**
     * Returns true, after showing an alert, when the user already holds an older subscription of
     * the same period and level; callers should go on with the purchase only when it returns
     * false. Example: a monthly level-01 ID checks counts for "01010301001" and "01010301004". A
     * yearly level-02 ID checks nothing, so both counts stay 0 and the method returns false.
     */
    public static boolean checkOldSubscribingPremium(Activity activity, String itemId) {
        FCLog.tLog("START : itemId = " + itemId);

        int count = 0, count2 = 0;
        try {
            // This value is null only for IDs shorter than 11 characters. Such IDs never match the
            // month or year lists, so the equals calls below never receive null.
            String item_level = FCItem.getItemLevelFromId(itemId);

            if(FCItem.isMonthItemId(itemId)) {
                if(item_level.equals("01")) {
                    count = FCPurchaseHelper.getSubscribingPremiumCount("01010301001");
                    count2 = FCPurchaseHelper.getSubscribingPremiumCount("01010301004");

                } else if (item_level.equals("02")) {
                    count2 = FCPurchaseHelper.getSubscribingPremiumCount("01010302001");
                }
            }
            if (FCItem.isYearItemId(itemId)) {
                if (item_level.equals("01")) {
                    count = FCPurchaseHelper.getSubscribingPremiumCount("01010301003");
                    count2 = FCPurchaseHelper.getSubscribingPremiumCount("01010301005");

                } else if (item_level.equals("02")) {

                }
            }

            FCLog.dLog("item_level = " + item_level + ", count = " + count + ", count2 = " + count2);

            // A positive count in either slot is enough to block the purchase.
            if(count > 0 || count2 > 0) {
                FCLog.eLog("already own old item : count = " + count + ", count2 = " + count2);
                FCAlertDialog.showAlertDialog(activity, "현재 사용중인 프리미엄모임권이 존재합니다. 기존 모임권의 사용기간 만료후 구독하세요.");
                return true;
            }
        } catch (Exception e) {
            // Any failure, including one inside the purchase helper, shows a connection-error
            // alert and falls through to return false.
            FCLog.exLog(e);
            FCAlertDialog.showAlertDialog(activity, "Play스토어 연결중에 오류가 발생하였습니다.(SA400)");
        }
        return false;
    }

    //Google Play 구독(자동결제) 주의사항
    public static String googlePlayDescript() {
        // The lines are joined with newline characters, and the last line has no trailing newline.
        StringBuilder sb = new StringBuilder();
        sb.append("Google Play 구독(자동결제) 주의사항").append("\n");
        sb.append("· 결제는 구글 계정으로 진행됩니다.").append("\n");
        sb.append("· 갱신일로부터 최대 24시간 전에 결제 수단에 결제 승인 내역이 표시될 수 있지만 갱신일이 되어야 요금이 청구됩니다. 결제 승인을 취소하려면 갱신일 전에 정기 결제를 취소하세요.").append("\n");
        sb.append("· 언제든지 Google Play 메뉴에 있는 '정기 결제' 섹션에서 취소하려는 항목 선택 후 구독 취소를 할 수 있습니다. 정기 결제를 취소해도 현재 결제 기간의 종료 시점까지 정기 결제 서비스에 액세스할 수 있습니다.").append("\n");
        sb.append("· 회원 탈퇴 시 구독 해지가 자동으로 되지 않으니, 반드시 구독 취소 부탁 드립니다.");
        return sb.toString();
    }

    public FCItem(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. price is neither written
     * nor read, so a parceled copy has a null price.
     */
    private void readFromParcel (final Parcel in) {
        itemId = in.readString();
        itemName = in.readString();
        productId = in.readString();
        osType = in.readString();
        payingType = in.readString();
        itemType = in.readString();
        itemLevel = in.readString();
        duration = in.readInt();
    }

    public static final Parcelable.Creator<FCItem> CREATOR = new Parcelable.Creator<FCItem>() {
        @Override
        public FCItem createFromParcel(Parcel source) {
            return new FCItem(source);
        }

        @Override
        public FCItem[] newArray(int size) {
            return new FCItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with readFromParcel.
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(productId);
        dest.writeString(osType);
        dest.writeString(payingType);
        dest.writeString(itemType);
        dest.writeString(itemLevel);
        dest.writeInt(duration);
    }

    @Override
    public String toString() {
        // The text starts with a ", " separator and is meant for log lines.
        String ret = "";
        ret += ", itemId = " + itemId;
        ret += ", itemName = " + itemName;
        ret += ", productId = " + productId;
        ret += ", osType = " + osType;
        ret += ", payingType = " + payingType;
        ret += ", itemType = " + itemType;
        ret += ", itemLevel = " + itemLevel;
        ret += ", duration = " + duration;
        return ret;
    }
}

/*
 * Describes in-app store items whose 11-character ids split by position into os, paying, type and
 * level segments plus a serial. A lazily built static cache gives findItem the known items with
 * display prices, and two hard-coded id groups drive isFirstGroupItem and isSecondGroupItem.
 * checkAlreadyOwned combines the group test with the level segment and asks PurchaseHelper how
 * many conflicting older items are still active. When any are, it blocks the purchase with a
 * message. Instances are Parcelable, though price is not among the written fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.base.ToolbarActivity;
import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;
import app.util.TextHelper;

public final class StoreItem extends MiscUtils implements Parcelable {
    /**
     * Null until the first findItem call fills it. After that, every caller receives the same list
     * and the same StoreItem objects, so changing a returned item changes the cache.
     */
    public static ArrayList<StoreItem> itemCache = null;

    public String itemLevel;
    public String itemId;
    public String itemName;
    public String productId;
    public String osType;
    public String payingType;
    public String itemType;
    public int duration;
    public String price;

    public StoreItem() {

    }


    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Omits price and starts with ", " because there is no leading field.
     */
    @Override
    public final String toString() {
        String result = "";
        result += ", itemId = " + this.itemId;
        result += ", itemName = " + this.itemName;
        result += ", productId = " + this.productId;
        result += ", osType = " + this.osType;
        result += ", payingType = " + this.payingType;
        result += ", itemType = " + this.itemType;
        result += ", itemLevel = " + this.itemLevel;
        result += ", duration = " + this.duration;

        return result;
    }

    // Shows a message and returns true when an older subscription of the same kind is still active.
    public static boolean checkAlreadyOwned(ToolbarActivity activity, String itemId) {
        int count = 0;
        int count2 = 0;
        try {
            String itemLevel = null;
            // itemLevel stays null for null or short ids. Every id in both group lists is 11
            // characters, though, so itemLevel is set whenever a group block below runs. A null id
            // matches neither group and returns false without a message.
            if (itemId != null && itemId.length() >= 11) {
                itemLevel = itemId.substring(6, 8);
            }

            // The two group lists share no id, so at most one of these blocks runs. Example:
            // "01010201001" is in the first group with level "01", so the active counts of
            // "01010301001" and "01010301004" are checked.
            if (isFirstGroupItem(itemId)) {
                if (itemLevel.equals("01")) {
                    count = PurchaseHelper.countActiveItem("01010301001");
                    count2 = PurchaseHelper.countActiveItem("01010301004");
                } else if (itemLevel.equals("02")) {
                    count2 = PurchaseHelper.countActiveItem("01010302001");
                }
            }

            // For second-group ids with level "02", nothing is counted. Both counts stay 0, and
            // such ids are never blocked here.
            if (isSecondGroupItem(itemId)) {
                if (itemLevel.equals("01")) {
                    count = PurchaseHelper.countActiveItem("01010301003");
                    count2 = PurchaseHelper.countActiveItem("01010301005");
                } else if (itemLevel.equals("02")) {
                }
            }

            // A count above zero in either slot blocks the purchase.
            if (count <= 0 && count2 <= 0) {
                return false;
            }
            FCLog.eLog("already own old item : count = " + count + ", count2 = " + count2);
            PurchaseHelper.showPurchaseError(activity, "현재 사용중인 프리미엄모임권이 존재합니다. 기존 아이템의 사용기간 만료후 구독하세요.");
            return true;

        } catch (Exception e) {
            // Any failure, including one from PurchaseHelper, shows a store-connection error but
            // still returns false.
            FCLog.exLog(e);
            PurchaseHelper.showPurchaseError(activity, "Play스토어 연결중에 오류가 발생하였습니다.(SA400)");
            return false;
        }
    }

    // Item ids are osType + payingType + itemType + itemLevel + a three digit serial.
    public static StoreItem findItem(String itemId) {
        StoreItem item;
        // Runs on the first call only and builds 13 entries. Each entry gets the id segments,
        // itemId and a display price; itemName, productId and duration stay null or 0.
        if (itemCache == null) {
            ArrayList arrayList = new ArrayList();
            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            // For example, "01"+"01"+"03"+"01"+"004" gives "01010301004".
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "004");
            item.price = "14,850원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "006");
            item.price = "14,850원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "009");
            item.price = "14,850원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "010");
            item.price = "14,850원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "008");
            item.price = "148,500원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "007");
            item.price = "130,700원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "005");
            item.price = "130,700원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "02";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "004");
            item.price = "39,000원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "02";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "001");
            item.price = "44,000원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "02";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "002");
            item.price = "44,000원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "03";
            item.itemLevel = "02";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "003");
            item.price = "390,000원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "02";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "001");
            item.price = "2,900원";
            arrayList.add(item);

            item = new StoreItem();
            item.osType = "01";
            item.payingType = "01";
            item.itemType = "02";
            item.itemLevel = "01";
            item.itemId = (item.osType + item.payingType + item.itemType + item.itemLevel + "002");
            item.price = "29,000원";
            arrayList.add(item);

            itemCache = arrayList;
        }

        try {
            // Linear search by exact itemId. An unknown or null id returns null. For example,
            // "01010302004" returns the entry priced 39,000원.
            Iterator it = itemCache.iterator();
            while (it.hasNext()) {
                StoreItem si = (StoreItem) it.next();
                if (si.itemId.equals(itemId)) {
                    return si;
                }
            }
            return null;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    /**
     * Returns true only for ids of at least 11 characters whose type segment (characters 4–6) is
     * "03" and whose level segment (characters 6–8) is "02". The local itemType is reused to hold
     * the level. Examples: "01010302003" gives true, "01010301003" gives false, and "01010201002"
     * fails at the type test.
     */
    public static boolean isItemTypeTwo(String itemId) {
        String itemType = null;
        if (itemId != null && itemId.length() >= 11) {
            itemType = itemId.substring(4, 6);
        }
        if (!TextHelper.safeEquals(itemType, "03")) {
            return false;
        }
        itemType = itemId != null && itemId.length() >= 11 ? itemId.substring(6, 8) : null;
        return itemType.equals("02");
    }

    /**
     * Returns true when itemId equals one of nine listed ids, checked in three lists: type "03"
     * level "01" ids, type "03" level "02" ids, and one type "02" id. A null id returns false. The
     * lists are rebuilt on every call.
     */
    public static boolean isFirstGroupItem(String itemId) {
        if (itemId != null) {
            ArrayList arrayList = new ArrayList(Arrays.asList(new String[]{"01010301001", "01010301004", "01010301006", "01010301009", "01010301010"}));
            Iterator it = arrayList.iterator();

            while(it.hasNext()) {
                String string = (String)it.next();
                if (TextHelper.safeEquals((String)string, itemId)) {
                    return true;
                }
            }

            arrayList = new ArrayList(Arrays.asList(new String[]{"01010302001", "01010302002", "01010302004"}));
            it = arrayList.iterator();

            while (it.hasNext()) {
                String string = (String)it.next();
                if (TextHelper.safeEquals((String)string, itemId)) {
                    return true;
                }
            }

            arrayList = new ArrayList(Arrays.asList(new String[]{"01010201001"}));
            it = arrayList.iterator();

            while (it.hasNext()) {
                String string = (String)it.next();
                if (TextHelper.safeEquals((String)string, itemId)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Matches the same way as isFirstGroupItem, over a disjoint set of seven ids: five type "03"
     * level "01" ids, one level "02" id and one type "02" id. A null id returns false.
     */
    public static boolean isSecondGroupItem(String itemId) {
        if (itemId != null) {
            ArrayList arrayList = new ArrayList(Arrays.asList(new String[]{"01010301002", "01010301003", "01010301005", "01010301007", "01010301008"}));
            Iterator it = arrayList.iterator();

            while (it.hasNext()) {
                String string = (String) it.next();
                if (TextHelper.safeEquals((String) string, itemId)) {
                    return true;
                }
            }

            arrayList = new ArrayList(Arrays.asList(new String[]{"01010302003"}));
            it = arrayList.iterator();

            while (it.hasNext()) {
                String string = (String) it.next();
                if (TextHelper.safeEquals((String) string, itemId)) {
                    return true;
                }
            }

            arrayList = new ArrayList(Arrays.asList(new String[]{"01010201002"}));
            it = arrayList.iterator();

            while (it.hasNext()) {
                String string = (String) it.next();
                if (TextHelper.safeEquals((String) string, itemId)) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    /**
     * Writes eight values in this order, leaving out price and the static cache; whatever reads
     * the parcel must read exactly these values in the same order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(itemId);
        parcel.writeString(itemName);
        parcel.writeString(productId);
        parcel.writeString(osType);
        parcel.writeString(payingType);
        parcel.writeString(itemType);
        parcel.writeString(itemLevel);
        parcel.writeInt(duration);
    }

    public static final Creator<StoreItem> CREATOR = new ParcelCreator(3);
}

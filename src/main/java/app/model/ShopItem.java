/*
 * Describes a purchasable shop item and keeps a fixed in-memory catalog of eight items, built on
 * the first findByItemId call and searched by itemId. Each catalog id is the concatenation of
 * osType, payingType, itemType, itemLevel and a per-item suffix, so the two levels of four items
 * differ only in itemLevel and suffix. Items can also pass between components as a Parcel, with
 * writeToParcel and CREATOR kept in the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.R;

import app.check.MiscUtils;
import app.text.Utils;
import app.util.SomoimHelper;

import java.util.ArrayList;

public final class ShopItem extends MiscUtils implements Parcelable {

    /**
     * Lazily built catalog shared by all callers. It is null until the first lookup, then holds
     * the level "01" items followed by the level "02" items.
     */
    public static ArrayList itemList;

    public String itemId;
    public String itemName;
    public String productId;
    public String osType;
    public String payingType;
    public String itemType;
    public String itemLevel;
    public int duration;

    /**
     * Drawable resource id for the item's icon; only the catalog sets it, and it is carried
     * through the parcel.
     */
    public int iconResId;
    public String salePrice;
    public String originalPrice;
    public int durationType;


    /**
     * Builds the catalog once, then scans it in order and returns the first item whose itemId
     * equals str, or null when none matches. A null str never matches, because equals is called on
     * the stored id. Catalog items leave itemName, productId, duration and durationType unset, so
     * they stay null or 0.
     */
    public static ShopItem findByItemId(String str) {

        if (itemList == null) {

            ArrayList list = new ArrayList();

            ArrayList levelOneItems = new ArrayList();
            // Runs for i from 1 to 4. The fourth item of each level gets no originalPrice, so that
            // field stays null for it.
            for (int i = 1; i <= 4; i++) {
                String suffix = Utils.concatIntString(i, "00");

                ShopItem item = new ShopItem();
                item.osType = "01";
                item.payingType = "02";
                item.itemType = "04";
                item.itemLevel = "01";
                // Plain concatenation, so the id depends on the exact string concatIntString
                // returns for the suffix.
                item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + suffix;

                switch (i) {
                    case 1:
                        item.iconResId = R.drawable.a01020401001;
                        item.salePrice = "2,200원";
                        item.originalPrice = "3,900원";
                        break;

                    case 2:
                        item.iconResId = R.drawable.a01020401002;
                        item.salePrice = "2,900원";
                        item.originalPrice = "3,900원";
                        break;

                    case 3:
                        item.iconResId = R.drawable.a01020401003;
                        item.salePrice = "3,300원";
                        item.originalPrice = "3,900원";
                        break;

                    case 4:
                        item.iconResId = R.drawable.a01020401004;
                        item.salePrice = "3,900원";
                        break;

                }

                levelOneItems.add(item);
            }

            ArrayList levelTwoItems = new ArrayList();
            for (int i = 1; i <= 4; i++) {
                String suffix = Utils.concatIntString(i, "00");

                ShopItem item = new ShopItem();
                item.osType = "01";
                item.payingType = "02";
                item.itemType = "04";
                item.itemLevel = "02";
                item.itemId = item.osType + item.payingType + item.itemType + item.itemLevel + suffix;

                switch (i) {
                    case 1:
                        item.iconResId = R.drawable.a01020402001;
                        item.salePrice = "3,300원";
                        item.originalPrice = "4,900원";
                        break;

                    case 2:
                        item.iconResId = R.drawable.a01020402002;
                        item.salePrice = "3,900원";
                        item.originalPrice = "4,900원";
                        break;

                    case 3:
                        item.iconResId = R.drawable.a01020402003;
                        item.salePrice = "4,400원";
                        item.originalPrice = "4,900원";
                        break;

                    case 4:
                        item.iconResId = R.drawable.a01020402004;
                        item.salePrice = "4,900원";
                        break;

                }

                levelTwoItems.add(item);
            }


            // Level one is added before level two, which fixes the order of the lookup scan.
            list.addAll(levelOneItems);
            list.addAll(levelTwoItems);

            // The static field is assigned only after both levels are added, so later lookups see
            // the full list.
            itemList = list;
        }

        try {
            for (Object o : itemList) {
                ShopItem item = (ShopItem) o;
                if (item.itemId.equals(str))
                    return item;
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return null;
    }

    /**
     * Reads values in the same order writeToParcel writes them.
     */
    public static final Creator<ShopItem> CREATOR = new Creator<ShopItem>() {
        @Override
        public ShopItem createFromParcel(Parcel parcel) {

            ShopItem item = new ShopItem();
            item.itemId = parcel.readString();
            item.itemName = parcel.readString();
            item.productId = parcel.readString();
            item.osType = parcel.readString();
            item.payingType = parcel.readString();
            item.itemType = parcel.readString();
            item.itemLevel = parcel.readString();
            item.duration = parcel.readInt();
            item.iconResId = parcel.readInt();
            item.durationType = parcel.readInt();
            return item;
        }

        @Override
        public ShopItem[] newArray(int i) {
            return new ShopItem[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String toString() {
        String str = "";
        str = str + ", itemId = " + this.itemId;
        str = str + ", itemName = " + this.itemName;
        str = str + ", productId = " + this.productId;
        str = str + ", osType = " + this.osType;
        str = str + ", payingType = " + this.payingType;
        str = str + ", itemType = " + this.itemType;
        str = str + ", itemLevel = " + this.itemLevel;
        str = str + ", duration = " + this.duration;
        return str;
    }

    /**
     * Order must stay aligned with createFromParcel; reordering one side without the other shifts
     * every later value into the wrong field.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.itemId);
        parcel.writeString(this.itemName);
        parcel.writeString(this.productId);
        parcel.writeString(this.osType);
        parcel.writeString(this.payingType);
        parcel.writeString(this.itemType);
        parcel.writeString(this.itemLevel);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.iconResId);
        parcel.writeInt(this.durationType);
    }
}

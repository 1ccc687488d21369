/*
 * Holds one advertisement and moves it between four forms: a database row read through a Cursor
 * and written through ContentValues, a JSONObject, a streaming JsonReader that supplies one key at
 * a time, and an Android Parcel. The database uses snake_case column names, while both JSON paths
 * accept the same thirteen short keys such as "apos" and "st_t". latestImpressionTime has no JSON
 * key, so it travels only through the database and the parcel, and a JSON read leaves its current
 * value in place.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.parcel.ParcelCreatorFactory;
import app.util.AppHelper;

/**
 * Extending MiscUtils lets readJsonField override the base class's per-field JSON hook;
 * describeContents, writeToParcel and CREATOR together satisfy Parcelable.
 */
public final class AdRecord extends MiscUtils implements Parcelable {

    /** 광고 ID */
    public String adId;

    /** 광고 위치 */
    public int adPosition;

    /** 저장 시각 */
    public int writeTime;

    /** 광고 노출 시작 시간 */
    public int impressionStartTime;

    /** 광고 노출 종료 시간 */
    public int impressionEndTime;

    /** 광고 링크 URL */
    public String linkUrl;

    /** 배너 이미지 */
    public String bannerImg;

    /** 배너 비율 */
    public String bannerRatio;

    /** 아이콘 이미지 */
    public String iconImg;

    /** 광고 타이틀 */
    public String title;

    /** 광고 내용 */
    public String content;

    /** 광고주 */
    public String advertiser;

    /** 승인 여부 */
    public String isApproval;

    /** 최근 광고 노출 시간 */
    public int latestImpressionTime;




    // 1. DB

    public AdRecord(Cursor c) {
        // Builds a record from the cursor's current row without moving the cursor, reusing one
        // index variable for every lookup.
        int i;

        // getColumnIndex returns -1 for a column the query did not select, so each field is read
        // only when present. Missing columns leave strings null and ints 0; for example, a query
        // selecting only ad_id and title yields adPosition 0.
        i = c.getColumnIndex("ad_id");
        if (i >= 0)
            this.adId = c.getString(i);

        i = c.getColumnIndex("ad_position");
        if (i >= 0)
            this.adPosition = c.getInt(i);

        i = c.getColumnIndex("write_time");
        if (i >= 0)
            this.writeTime = c.getInt(i);

        i = c.getColumnIndex("impression_start_time");
        if (i >= 0)
            this.impressionStartTime = c.getInt(i);

        i = c.getColumnIndex("impression_end_time");
        if (i >= 0)
            this.impressionEndTime = c.getInt(i);

        i = c.getColumnIndex("link_url");
        if (i >= 0)
            this.linkUrl = c.getString(i);

        i = c.getColumnIndex("banner_img");
        if (i >= 0)
            this.bannerImg = c.getString(i);

        i = c.getColumnIndex("banner_ratio");
        if (i >= 0)
            this.bannerRatio = c.getString(i);

        i = c.getColumnIndex("icon_img");
        if (i >= 0)
            this.iconImg = c.getString(i);

        i = c.getColumnIndex("title");
        if (i >= 0)
            this.title = c.getString(i);

        i = c.getColumnIndex("content");
        if (i >= 0)
            this.content = c.getString(i);

        i = c.getColumnIndex("advertiser");
        if (i >= 0)
            this.advertiser = c.getString(i);

        i = c.getColumnIndex("is_approval");
        if (i >= 0)
            this.isApproval = c.getString(i);

        i = c.getColumnIndex("latest_impression_time");
        if (i >= 0)
            this.latestImpressionTime = c.getInt(i);
    }

    /**
     * Fills a caller-owned ContentValues for an insert or update. Null strings are left out
     * entirely rather than stored as null, so an update keeps the existing column value. The five
     * int fields are always put, so a record not loaded from a full row writes 0 over them.
     */
    public void writeToValues(ContentValues values) {
        if (this.adId != null)
            values.put("ad_id", this.adId);

        values.put("ad_position", this.adPosition);

        values.put("write_time", this.writeTime);

        values.put("impression_start_time", this.impressionStartTime);

        values.put("impression_end_time", this.impressionEndTime);

        if (this.linkUrl != null)
            values.put("link_url", this.linkUrl);

        if (this.bannerImg != null)
            values.put("banner_img", this.bannerImg);

        if (this.bannerRatio != null)
            values.put("banner_ratio", this.bannerRatio);

        if (this.iconImg != null)
            values.put("icon_img", this.iconImg);

        if (this.title != null)
            values.put("title", this.title);

        if (this.content != null)
            values.put("content", this.content);

        if (this.advertiser != null)
            values.put("advertiser", this.advertiser);

        if (this.isApproval != null)
            values.put("is_approval", this.isApproval);

        values.put("latest_impression_time", this.latestImpressionTime);
    }


    // 2. JSON


    public void readFromJson(JSONObject j) throws JSONException {
        // isNull is true both for an absent key and for a JSON null, and either case keeps the
        // field's current value, so a partial object updates only what it carries. A numeric key
        // holding a value that cannot be converted makes getInt throw JSONException, which ends
        // the read with the earlier fields already assigned.
        if (!j.isNull("adid"))
            this.adId = j.getString("adid");

        if (!j.isNull("apos"))
            this.adPosition = j.getInt("apos");

        if (!j.isNull("w_t"))
            this.writeTime = j.getInt("w_t");

        if (!j.isNull("st_t"))
            this.impressionStartTime = j.getInt("st_t");

        if (!j.isNull("end_t"))
            this.impressionEndTime = j.getInt("end_t");

        if (!j.isNull("url"))
            this.linkUrl = j.getString("url");

        if (!j.isNull("bimg"))
            this.bannerImg = j.getString("bimg");

        if (!j.isNull("brat"))
            this.bannerRatio = j.getString("brat");

        if (!j.isNull("icon"))
            this.iconImg = j.getString("icon");

        if (!j.isNull("tit"))
            this.title = j.getString("tit");

        if (!j.isNull("cont"))
            this.content = j.getString("cont");

        if (!j.isNull("adv"))
            this.advertiser = j.getString("adv");

        if (!j.isNull("appr"))
            this.isApproval = j.getString("appr");
    }


    /**
     * Debug text in which each of the three time fields appears both as its raw int and as the
     * text AppHelper.formatDateInt makes of it; writeTime is not listed.
     */
    @Override
    public String toString() {
        String result = "";
        result += "(adId: " + this.adId;
        result += ", adPosition: " + this.adPosition;
        result += ", latestImpressionTime: " + this.latestImpressionTime + " (" + AppHelper.formatDateInt(this.latestImpressionTime) + ")";
        result += ", impressionStartTime: " + this.impressionStartTime + " (" + AppHelper.formatDateInt(this.impressionStartTime) + ")";
        result += ", impressionEndTime: " + this.impressionEndTime + " (" + AppHelper.formatDateInt(this.impressionEndTime) + ")";
        result += ", linkUrl: " + this.linkUrl;
        result += ", bannerImg: " + this.bannerImg;
        result += ", bannerRatio: " + this.bannerRatio;
        result += ", iconImg: " + this.iconImg;
        result += ", title: " + this.title;
        result += ", content: " + this.content;
        result += ", advertiser: " + this.advertiser;
        result += ", isApproval: " + this.isApproval;
        return result + ")";
    }


    /**
     * 0 declares that the parceled contents hold no file descriptors, as the Parcelable contract
     * requires.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Streaming counterpart of readFromJson that matches the same short keys and returns at the
     * first match, ignoring unknown names. Any exception from the reader is logged and swallowed,
     * leaving that field unchanged.
     */
    @Override
    public void readJsonField(JsonReader reader, String name) {
        try {
            if (name.equals("adid")) {
                this.adId = reader.readString();
                return;
            }
            if (name.equals("apos")) {
                this.adPosition = reader.readInt();
                return;
            }
            if (name.equals("w_t")) {
                this.writeTime = reader.readInt();
                return;
            }
            if (name.equals("st_t")) {
                this.impressionStartTime = reader.readInt();
                return;
            }
            if (name.equals("end_t")) {
                this.impressionEndTime = reader.readInt();
                return;
            }
            if (name.equals("url")) {
                this.linkUrl = reader.readString();
                return;
            }
            if (name.equals("bimg")) {
                this.bannerImg = reader.readString();
                return;
            }
            if (name.equals("brat")) {
                this.bannerRatio = reader.readString();
                return;
            }
            if (name.equals("icon")) {
                this.iconImg = reader.readString();
                return;
            }
            if (name.equals("tit")) {
                this.title = reader.readString();
                return;
            }
            if (name.equals("cont")) {
                this.content = reader.readString();
                return;
            }
            if (name.equals("adv")) {
                this.advertiser = reader.readString();
                return;
            }
            if (name.equals("appr")) {
                this.isApproval = reader.readString();
                return;
            }
            return;
        } catch (Exception e) {
            AppHelper.logException(e);
            return;
        }
    }


    /**
     * Writes fourteen values in a fixed sequence: a String, four ints, eight Strings, then an int.
     * Whatever rebuilds the record must read them back in exactly this order, so adding or
     * reordering a field changes the format.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.adId);
        dest.writeInt(this.adPosition);
        dest.writeInt(this.writeTime);
        dest.writeInt(this.impressionStartTime);
        dest.writeInt(this.impressionEndTime);
        dest.writeString(this.linkUrl);
        dest.writeString(this.bannerImg);
        dest.writeString(this.bannerRatio);
        dest.writeString(this.iconImg);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.advertiser);
        dest.writeString(this.isApproval);
        dest.writeInt(this.latestImpressionTime);
    }

    /**
     * Empty record for the JSON readers to fill; strings start null and ints start at 0.
     */
    public AdRecord() {
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AdRecord> CREATOR = new ParcelCreatorFactory(9);
}

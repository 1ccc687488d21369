/*
 * Describes one interest category, loaded from the local interest1 table or from JSON, and keeps
 * static caches shared across the process: one of all categories and one of those marked for
 * display. The first lookup through findById or getDisplayed, or through a helper built on
 * findById, calls loadAll while its cache is null. loadAll reads the rows through
 * InterestDbHelper, gives each row its drawable and colour resources through applyIconRes, and
 * appends two synthetic entries. Later lookups reuse the cached lists until loadAll runs again.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.core.AppContext;
import app.check.MiscUtils;
import app.db.InterestDbHelper;
import app.json.JsonReader;
import app.util.AppHelper;
import app.util.ColorPalette;

public final class Interest extends MiscUtils implements Parcelable, Cloneable {

    public static final Parcelable.Creator<Interest> CREATOR;
    /**
     * Filled by loadAll with every interest1 row in number order, followed by the synthetic
     * entries with ids "0" and "1". It is null until the first load.
     */
    public static ArrayList allInterests;
    /**
     * Holds the subset of database rows whose displayFlag is exactly "Y". The synthetic entries
     * never appear here.
     */
    public static ArrayList displayedInterests;
    public static ArrayList highlightedInterests;
    /**
     * The drawable resource ids below are set by applyIconRes, or set directly for the synthetic
     * entries, and are 0 when never assigned.
     */
    public int bigIconRes;
    public int catIconRes;
    public int smallIconRes;
    /**
     * Holds the value returned by ColorPalette.getColorRes. applyIconRes sets it only for the
     * first run of ids, so for the others it keeps its earlier value, 0 on a new object.
     */
    public int colorRes;
    public String[] ids;
    public ArrayList subInterests;
    public String id;
    public String name;
    public int number;
    /**
     * Compared against "Y" in loadAll to decide whether the interest goes into displayedInterests.
     */
    public String displayFlag;
    public int groupInterest2Max;
    public int userInterest2Max;
    public int numberLesson;

    static {
        // Parcel reading is handed to ParcelCreator, which has to read the values in the order
        // writeToParcel writes them.
        CREATOR = new ParcelCreator(0);
        Interest.allInterests = null;
        Interest.displayedInterests = null;
        Interest.highlightedInterests = null;
    }

    public Interest() {
    }

    /**
     * Used for the synthetic entries built in loadAll. The argument is ignored and every field
     * keeps its default.
     */
    public Interest(final int n) {
    }

    /**
     * Builds an interest from the cursor's current row. getColumnIndex returns -1 for an absent
     * column, so a query that selects fewer columns leaves those fields at null or 0 instead of
     * failing.
     */
    public Interest(final Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex("interest1_id");
        if (columnIndex >= 0) {
            this.id = cursor.getString(columnIndex);
        }
        final int columnIndex2 = cursor.getColumnIndex("name");
        if (columnIndex2 >= 0) {
            this.name = cursor.getString(columnIndex2);
        }
        final int columnIndex3 = cursor.getColumnIndex("number");
        if (columnIndex3 >= 0) {
            this.number = cursor.getInt(columnIndex3);
        }
        final int columnIndex4 = cursor.getColumnIndex("is_display");
        if (columnIndex4 >= 0) {
            this.displayFlag = cursor.getString(columnIndex4);
        }
        final int columnIndex5 = cursor.getColumnIndex("group_interest2_max");
        if (columnIndex5 >= 0) {
            this.groupInterest2Max = cursor.getInt(columnIndex5);
        }
        final int columnIndex6 = cursor.getColumnIndex("user_interest2_max");
        if (columnIndex6 >= 0) {
            this.userInterest2Max = cursor.getInt(columnIndex6);
        }
        final int columnIndex7 = cursor.getColumnIndex("number_lesson");
        if (columnIndex7 >= 0) {
            this.numberLesson = cursor.getInt(columnIndex7);
        }
    }

    /**
     * Loads the cache on first use and returns the shared list itself, so a caller that changes
     * the list changes it for every other caller too.
     */
    public static ArrayList getDisplayed() {
        if (Interest.displayedInterests == null) {
            loadAll();
        }
        return Interest.displayedInterests;
    }

    /**
     * Splits a colon-separated id string and keeps only the pieces that pass isValidId. For
     * example, "300000:12:310000" gives ["300000", "310000"] because "12" is shorter than six
     * characters. A null argument gives an empty list, never null.
     */
    public static ArrayList parseValidIds(final String s) {
        final ArrayList<String> list = new ArrayList<String>();
        if (s != null) {
            final String[] split = s.split(":");
            for (int i = 0, length = split.length; i < length; ++i) {
                final String s2 = split[i];
                if (isValidId(s2)) {
                    list.add(s2);
                }
            }
        }
        return list;
    }

    /**
     * Falls back to the allinterest drawable when the id is null or not found.
     */
    public static int getBigIconRes(final String s) {
        final Interest byId = findById(s);
        if (byId != null) {
            return byId.bigIconRes;
        }
        return R.drawable.allinterest;
    }

    /**
     * Loads the cache first if needed, even when s is null, then scans the list in order and
     * compares ids with equals, so the first match wins. Returns null for a null id, for an
     * unknown id, or when the cache is still null after loading.
     */
    public static Interest findById(final String s) {
        if (Interest.allInterests == null) {
            loadAll();
        }
        final ArrayList allInterests = Interest.allInterests;
        if (allInterests != null) {
            if (s == null) {
                return null;
            }
            for (final Object o : allInterests) {
                final Interest interest = (Interest) o;
                if (interest.id.equals(s)) {
                    return interest;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the id is not found, so callers have to handle a missing name.
     */
    public static String getName(final String s) {
        final Interest byId = findById(s);
        if (byId != null) {
            return byId.name;
        }
        return null;
    }

    /**
     * Maps a top-level id to its drawables and, for the first run of ids, to a colour. The big and
     * category icons start at allinterest, so an id that matches no branch still shows that icon.
     * smallIconRes and colorRes are not reset, so in that case they keep whatever the object
     * already held. The interest's id must not be null, because equals is called on it.
     */
    public static void applyIconRes(final Interest interest) {
        final String id = interest.id;
        interest.bigIconRes = R.drawable.allinterest;
        interest.catIconRes = R.drawable.allinterest;
        // Each id in this first run sets all four resources. Matching is exact string equality, so
        // "300000" matches but "30000" does not.
        if (id.equals("300000")) {
            interest.bigIconRes = R.drawable.i_big_study;
            interest.catIconRes = R.drawable.ic_cat_study;
            interest.smallIconRes = R.drawable.i_small_study;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_eng);
            return;
        }
        if (id.equals("310000")) {
            interest.bigIconRes = R.drawable.i_big_handcraft;
            interest.catIconRes = R.drawable.ic_cat_handcraft;
            interest.smallIconRes = R.drawable.i_small_handcraft;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_handcraft);
            return;
        }
        if (id.equals("320000")) {
            interest.bigIconRes = R.drawable.i_big_dance;
            interest.catIconRes = R.drawable.ic_cat_dance;
            interest.smallIconRes = R.drawable.i_small_dance;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_dance);
            return;
        }
        if (id.equals("330000")) {
            interest.bigIconRes = R.drawable.i_big_game;
            interest.catIconRes = R.drawable.ic_cat_game;
            interest.smallIconRes = R.drawable.i_small_game;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_game);
            return;
        }
        if (id.equals("340000")) {
            interest.bigIconRes = R.drawable.i_big_cooking;
            interest.catIconRes = R.drawable.ic_cat_cooking;
            interest.smallIconRes = R.drawable.i_small_cooking;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_cooking);
            return;
        }
        if (id.equals("350000")) {
            interest.bigIconRes = R.drawable.i_big_pet;
            interest.catIconRes = R.drawable.ic_cat_pet;
            interest.smallIconRes = R.drawable.i_small_pet;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_pet);
            return;
        }
        if (id.equals("010000")) {
            interest.bigIconRes = R.drawable.i_big_stadium;
            interest.catIconRes = R.drawable.ic_cat_baseball;
            interest.smallIconRes = R.drawable.i_small_stadium;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_baseball);
            return;
        }
        if (id.equals("030000")) {
            interest.bigIconRes = R.drawable.i_big_car;
            interest.catIconRes = R.drawable.ic_cat_car;
            interest.smallIconRes = R.drawable.i_small_car;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_car);
            return;
        }
        if (id.equals("060000")) {
            interest.bigIconRes = R.drawable.i_big_music;
            interest.catIconRes = R.drawable.ic_cat_music;
            interest.smallIconRes = R.drawable.i_small_music;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_music);
            return;
        }
        if (id.equals("070000")) {
            interest.bigIconRes = R.drawable.i_big_culture;
            interest.catIconRes = R.drawable.ic_cat_culture;
            interest.smallIconRes = R.drawable.i_small_culture;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_culture);
            return;
        }
        if (id.equals("080000")) {
            interest.bigIconRes = R.drawable.i_big_photo;
            interest.catIconRes = R.drawable.ic_cat_photo;
            interest.smallIconRes = R.drawable.i_small_photo;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_photo);
            return;
        }
        if (id.equals("120000")) {
            interest.bigIconRes = R.drawable.i_big_outdoor;
            interest.catIconRes = R.drawable.ic_cat_outdoor;
            interest.smallIconRes = R.drawable.i_small_outdoor;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_outdoor);
            return;
        }
        if (id.equals("130000")) {
            interest.bigIconRes = R.drawable.i_big_volunteer;
            interest.catIconRes = R.drawable.ic_cat_volunteer;
            interest.smallIconRes = R.drawable.i_small_volunteer;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_volunteer);
            return;
        }
        if (id.equals("140000")) {
            interest.bigIconRes = R.drawable.i_big_marry;
            interest.catIconRes = R.drawable.ic_cat_marry;
            interest.smallIconRes = R.drawable.i_big_marry;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_marry);
            return;
        }
        if (id.equals("160000")) {
            interest.bigIconRes = R.drawable.i_big_free;
            interest.catIconRes = R.drawable.ic_cat_free;
            interest.smallIconRes = R.drawable.i_small_free;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_free);
            return;
        }
        if (id.equals("170000")) {
            interest.bigIconRes = R.drawable.i_big_career;
            interest.catIconRes = R.drawable.ic_cat_career;
            interest.smallIconRes = R.drawable.i_small_career;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_career);
            return;
        }
        if (id.equals("180000")) {
            interest.bigIconRes = R.drawable.i_big_sports;
            interest.catIconRes = R.drawable.ic_cat_sports;
            interest.smallIconRes = R.drawable.i_small_sports;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_sports);
            return;
        }
        if (id.equals("190000")) {
            interest.bigIconRes = R.drawable.i_big_social;
            interest.catIconRes = R.drawable.ic_cat_people;
            interest.smallIconRes = R.drawable.i_small_social;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_people);
            return;
        }
        if (id.equals("200000")) {
            interest.bigIconRes = R.drawable.i_big_book;
            interest.catIconRes = R.drawable.ic_cat_book;
            interest.smallIconRes = R.drawable.i_small_book;
            interest.colorRes = ColorPalette.getColorRes(AppContext.context, R.color.cat_book);
            return;
        }
        // From here on only the big and category icons are set, and smallIconRes and colorRes keep
        // their earlier values.
        if (id.equals("020000")) {
            interest.bigIconRes = R.drawable.i_bicycle;
            interest.catIconRes = R.drawable.i_bicycle;
            return;
        }
        if (id.equals("040000")) {
            interest.bigIconRes = R.drawable.i_big_outdoor;
            interest.catIconRes = R.drawable.i_outdoor;
            return;
        }
        if (id.equals("050000")) {
            interest.bigIconRes = R.drawable.i_movie;
            interest.catIconRes = R.drawable.i_movie;
            return;
        }
        if (id.equals("090000")) {
            interest.bigIconRes = R.drawable.i_restaurant;
            interest.catIconRes = R.drawable.i_restaurant;
            return;
        }
        if (id.equals("100000")) {
            interest.bigIconRes = R.drawable.i_ski;
            interest.catIconRes = R.drawable.i_ski;
            return;
        }
        if (id.equals("110000")) {
            interest.bigIconRes = R.drawable.i_study;
            interest.catIconRes = R.drawable.i_study;
            return;
        }
        if (id.equals("150000")) {
            interest.bigIconRes = R.drawable.i_work;
            interest.catIconRes = R.drawable.i_work;
            return;
        }
        if (id.equals("210000")) {
            interest.bigIconRes = R.drawable.i_fishing;
            interest.catIconRes = R.drawable.i_fishing;
            return;
        }
        if (id.equals("220000")) {
            interest.bigIconRes = R.drawable.i_fashion;
            interest.catIconRes = R.drawable.i_fashion;
        }
    }

    /**
     * Rebuilds both caches from the database. Each row gets its icons before it is sorted into the
     * lists, and rows are appended in the query's number order. The two synthetic entries go into
     * allInterests only. The static fields are assigned at the end, after both lists are complete.
     */
    public static void loadAll() {
        final ArrayList<Interest> allInterests = new ArrayList<Interest>();
        final ArrayList<Interest> displayedInterests = new ArrayList<Interest>();

        for (final Object o : InterestDbHelper.getInstance().queryInterests("SELECT * FROM interest1 ORDER BY number", null, false)) {
            final Interest interest = (Interest) o;
            applyIconRes(interest);
            final String displayFlag = interest.displayFlag;
            // Only the exact value "Y" counts. A null or "y" leaves the interest out of the
            // displayed list, but it stays in allInterests.
            if (displayFlag != null && displayFlag.equals("Y")) {
                displayedInterests.add(interest);
            }
            allInterests.add(interest);
        }
        // Catch-all entry with id "0" and the allinterest icon. It is built with the no-op
        // constructor, so it has no number, display flag or colour, and it never passes through
        // applyIconRes.
        final Interest all = new Interest(0);
        all.id = "0";
        all.name = "전체보기";
        all.bigIconRes = R.drawable.allinterest;
        all.catIconRes = R.drawable.allinterest;
        allInterests.add(all);

        // Second synthetic entry, with id "1" and the rcmd_interest icon, placed after the
        // catch-all entry.
        final Interest my = new Interest(0);
        my.id = "1";
        my.name = "내 관심사";
        my.bigIconRes = R.drawable.rcmd_interest;
        my.catIconRes = R.drawable.rcmd_interest;
        allInterests.add(my);

        Interest.allInterests = allInterests;
        Interest.displayedInterests = displayedInterests;
    }

    /**
     * Checks only for null and a length of at least six characters, not the content, so "abcdef"
     * passes.
     */
    public static boolean isValidId(final String s) {
        return s != null && s.length() >= 6;
    }

    /**
     * True only for the exact id "170000", and false for null.
     */
    public static boolean isCareerId(final String s) {
        return s != null && s.equals("170000");
    }

    /**
     * A null view is ignored. A known id shows its big icon over a light grey circle background.
     * An unknown or null id shows allinterest and leaves the background as it was. Any exception,
     * including one from a first-time loadAll, is logged instead of thrown.
     */
    public static void setIconImage(final ImageView imageView, final String s) {
        if (imageView == null) {
            return;
        }
        try {
            final Interest byId = findById(s);
            if (byId != null) {
                imageView.setImageResource(byId.bigIconRes);
                imageView.setBackgroundResource(R.drawable.shape_circle_superlightgray);
            } else {
                imageView.setImageResource(R.drawable.allinterest);
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (Interest) super.clone();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return ", interest1Id = ".concat(AppHelper.formatDisplayName(this.id)) + ", name = " + this.name
                + ", number = " + this.number + ", isDisplay = " + this.displayFlag
                + ", groupInterest2Max = " + this.groupInterest2Max + ", userInterest2Max = "
                + this.userInterest2Max + ", numberLesson = " + this.numberLesson;
    }

    @Override
    public final void readJsonField(final JsonReader jsonReader, final String s) {
        try {
            if (s.equals("id")) {
                this.id = jsonReader.nextString();
                return;
            }
            if (s.equals("name")) {
                this.name = jsonReader.nextString();
                return;
            }
            if (s.equals("num")) {
                this.number = jsonReader.nextInt();
                return;
            }
            if (s.equals("disp")) {
                this.displayFlag = jsonReader.nextString();
                return;
            }
            if (s.equals("max_g")) {
                this.groupInterest2Max = jsonReader.nextInt();
                return;
            }
            if (s.equals("max_u")) {
                this.userInterest2Max = jsonReader.nextInt();
                return;
            }
            if (s.equals("num_les")) {
                this.numberLesson = jsonReader.nextInt();
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.number);
        parcel.writeString(this.displayFlag);
        parcel.writeInt(this.groupInterest2Max);
        parcel.writeInt(this.userInterest2Max);
        parcel.writeInt(this.bigIconRes);
        parcel.writeInt(this.catIconRes);
        parcel.writeInt(this.numberLesson);
    }
}

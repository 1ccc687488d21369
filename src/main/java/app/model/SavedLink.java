/*
 * Holds a saved link preview, built from a LinkPreviewParser result, a database Cursor row or a
 * Parcel. The parser and Cursor constructors both finish with checkLimitLink, which flags the link
 * as limited when its title or description contains the cafe marker. isPreviewable then rejects
 * limited links and short urls. The static extractUrl pulls the first http-prefixed url out of
 * free text and does not depend on any instance.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import app.check.MiscUtils;
import preview.LinkPreviewParser;
import app.util.AppHelper;
import app.util.TextHelper;

import java.util.regex.Matcher;

public final class SavedLink extends MiscUtils implements Parcelable, Cloneable {

    public String url;
    public String imageUrl;
    public String title;
    public String description;
    public String hostUrl;
    public String tag;
    public String metatagUrl;
    public int insertTime;

    // A title or description containing one of these marks the link as limited
    public static final String[] cafeMarkers = new String[] {
            "네이버 카페"
    };

    /**
     * Set only by checkLimitLink or read from a Parcel, where it travels as an int.
     */
    public boolean limitLink;

    public final void checkLimitLink() {
        // Only the first entry of cafeMarkers is checked.
        String marker = cafeMarkers[0];

        if (title != null && title.contains(marker)) {
            limitLink = true;
            return;
        }

        // Nothing here sets limitLink back to false, so an earlier true value stays.
        if (description != null && description.contains(marker)) {
            limitLink = true;
        }
    }

    /**
     * Returns null for null input, for text without an http-prefixed match, or when matching
     * throws.
     */
    public static String extractUrl(String msg) {

        if (msg == null) {
            return null;
        }
        try {
            Matcher matcher = Patterns.WEB_URL.matcher(msg);

            //return first http link
            while (matcher.find()) {
                String matchedUrl = matcher.group();

                if (matchedUrl.toLowerCase().startsWith("http")) {
                    return matchedUrl;
                }
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }

        return null;
    }

    public SavedLink() {}

    public SavedLink(LinkPreviewParser linkPreviewParser) {
        this.url = linkPreviewParser.url;
        this.imageUrl = linkPreviewParser.imageUrl;
        // Title and description pass through TextHelper.firstCodePoints with a limit of 50 before
        // checkLimitLink scans them.
        this.title = TextHelper.firstCodePoints(50, linkPreviewParser.title);
        this.description = TextHelper.firstCodePoints(50, linkPreviewParser.description);
        this.hostUrl = linkPreviewParser.hostUrl;
        this.metatagUrl = linkPreviewParser.metatagUrl;
        checkLimitLink();
    }

    /**
     * A missing column gives index -1, which leaves that field at its default. The description
     * column is named "descript".
     */
    public SavedLink(Cursor cursor) {
        int urlIndex = cursor.getColumnIndex("url");
        if (urlIndex >= 0) {
            url = cursor.getString(urlIndex);
        }
        int imageUrlIndex = cursor.getColumnIndex("image_url");
        if (imageUrlIndex >= 0) {
            imageUrl = cursor.getString(imageUrlIndex);
        }
        int titleIndex = cursor.getColumnIndex("title");
        if (titleIndex >= 0) {
            title = cursor.getString(titleIndex);
        }
        int descriptionIndex = cursor.getColumnIndex("descript");
        if (descriptionIndex >= 0) {
            description = cursor.getString(descriptionIndex);
        }
        int hostUrlIndex = cursor.getColumnIndex("host_url");
        if (hostUrlIndex >= 0) {
            hostUrl = cursor.getString(hostUrlIndex);
        }
        int metatagUrlIndex = cursor.getColumnIndex("metatag_url");
        if (metatagUrlIndex >= 0) {
            metatagUrl = cursor.getString(metatagUrlIndex);
        }
        int insertTimeIndex = cursor.getColumnIndex("insert_time");
        if (insertTimeIndex >= 0) {
            insertTime = cursor.getInt(insertTimeIndex);
        }
        checkLimitLink();
    }

    /**
     * Follows writeToParcel's order, including tag and the int-encoded limitLink at the end.
     */
    private SavedLink(Parcel in) {
        url = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        description = in.readString();
        hostUrl = in.readString();
        metatagUrl = in.readString();
        insertTime = in.readInt();
        tag = in.readString();
        limitLink = in.readInt() == 1;
    }

    public final boolean isPreviewable() {
        return (url != null && url.length() > 10) && !limitLink;
    }

    public static final Parcelable.Creator<SavedLink> CREATOR = new Parcelable.Creator<SavedLink>() {

        @Override
        public SavedLink createFromParcel(Parcel in) {
            return new SavedLink(in);
        }

        @Override
        public SavedLink[] newArray(int size) {
            return new SavedLink[size];
        }
    };

    public final Object clone() throws CloneNotSupportedException {
        return (SavedLink) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(", url = ").append(url);
        result.append(", imageUrl = ").append(imageUrl);
        result.append(", title = ").append(title);
        result.append(", descript = ").append(description);
        result.append(", hostUrl = ").append(hostUrl);
        result.append(", isLimitLink = ").append(limitLink);
        return result.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(hostUrl);
        dest.writeString(metatagUrl);
        dest.writeInt(insertTime);
        dest.writeString(tag);
        // Encoded as 1 or 0, because the Parcel constructor reads any value other than 1 as false.
        dest.writeInt(limitLink ? 1 : 0);
    }
}

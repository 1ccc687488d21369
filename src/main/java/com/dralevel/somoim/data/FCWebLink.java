/*
 * Holds a link preview (url, image, title, description, host) built from a database cursor or from
 * SourceContent. It marks the preview as a limited link when the title or description contains an
 * entry of KEYWORDS. Both builders end by calling checkLimitWebLink, and hasWebLink treats a
 * limited link as no link. Static helpers pull http(s) links out of free text using the platform's
 * Patterns.WEB_URL. Instances pass through a Parcel in a fixed field order and can be
 * shallow-cloned.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.view.linkpreview.SourceContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class FCWebLink extends FCBaseData implements Parcelable, Cloneable {

    public String url;
    public String imageUrl;
    public String title;
    public String descript;
    public String hostUrl;
    public String metatagUrl;

    public int insertTime;

    public String parentId;     // nullable.

    // 제목이나 설명에 특정 키워드가 포함된 웹링크는 제한 링크로 표시한다.
    public boolean isLimitLink;

    private static final String[] KEYWORDS = {"네이버 카페"};

     public FCWebLink() {

     }

    public FCWebLink(Cursor cursor) {
        initWithCursor(cursor);
    }

    /**
     * parentId is not read from the cursor and keeps its value. Columns the cursor lacks are
     * skipped.
     */
    public void initWithCursor(Cursor c) {
        if (c == null) return;

        int index;
        index = c.getColumnIndex("url");
        if (index >= 0) url = c.getString(index);

        index = c.getColumnIndex("image_url");
        if (index >= 0) imageUrl = c.getString(index);

        index = c.getColumnIndex("title");
        if (index >= 0) title = c.getString(index);

        index = c.getColumnIndex("descript");
        if (index >= 0) descript = c.getString(index);

        index = c.getColumnIndex("host_url");
        if (index >= 0) hostUrl = c.getString(index);

        index = c.getColumnIndex("metatag_url");
        if (index >= 0) metatagUrl = c.getString(index);

        index = c.getColumnIndex("insert_time");
        if (index >= 0) insertTime = c.getInt(index);

        // Runs after title and descript are loaded, so the flag reflects the stored text.
        checkLimitWebLink();
    }

    public FCWebLink(SourceContent sourceContent) {
        parseSourceContent(sourceContent);
    }

    /**
     * title and descript pass through FCString.limitText with 50 as the limit. hostUrl takes the
     * canonical URL, while url takes the final one.
     */
    public void parseSourceContent(SourceContent sourceContent) {
        url = sourceContent.getFinalUrl();
        imageUrl = sourceContent.image;
        title = FCString.limitText(sourceContent.getTitle(), 50);
        descript = FCString.limitText(sourceContent.getDescription(), 50);
        hostUrl = sourceContent.getCannonicalUrl();
        metatagUrl = sourceContent.metatagUrl;

        checkLimitWebLink();
    }

    public boolean hasWebLink() {
        return (url != null && url.length() > 10 && !isLimitLink);
    }

    public static boolean isExistWebLink(String content) {
        return (extractWebLink(content) != null);
    }

    /**
     * Patterns.WEB_URL also matches bare hosts such as "example.com", so matches are scanned in
     * order and the first one starting with "http", in any letter case, is returned. Returns null
     * if there is no such match, if content is null, or on an exception.
     */
    public static String extractWebLink(String content) {
        if (content == null) return null;

        try {
            final Matcher matcher = Patterns.WEB_URL.matcher(content);
            while (matcher.find()) {
                final String url = matcher.group();
                if (url.toLowerCase().startsWith("http")) return url;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    /**
     * A null content makes the matcher call throw, which is caught and logged, and null is
     * returned. Text with no http links gives an empty array, and links keep their order of
     * appearance.
     */
    public static String[] extractAllWebLinks(String content) {
        try {
            final List<String> listUrl = new ArrayList<String>();
            final Matcher matcher = Patterns.WEB_URL.matcher(content);
            while (matcher.find()) {
                final String url = matcher.group();
                if (!url.toLowerCase().startsWith("http")) continue;

                listUrl.add(url);
            }
            String[] urls = listUrl.toArray(new String[listUrl.size()]);
            return urls;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    /**
     * Only ever sets isLimitLink to true, never back to false, so a link flagged once stays
     * flagged after later text is loaded. For each keyword, title is checked before descript, and
     * the first hit ends the loop.
     */
    public void checkLimitWebLink() {
        for (String keyword : KEYWORDS) {
            if (title != null && title.contains(keyword)) {
                isLimitLink = true;
                break;
            }
            if (descript != null && descript.contains(keyword)) {
                isLimitLink = true;
                break;
            }
        }
    }

    //////////////////////////////////////////////
    //
    // Parcelable methods
    //
    //////////////////////////////////////////////

    public static final Parcelable.Creator<FCWebLink> CREATOR = new Parcelable.Creator<FCWebLink>() {
        public FCWebLink createFromParcel(Parcel in) {
            return new FCWebLink(in);
        }

        public FCWebLink[] newArray(int size) {
            return new FCWebLink[size];
        }
    };

    public FCWebLink(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads nine values in the exact order writeToParcel writes them, including parentId and
     * isLimitLink stored as 1 or 0.
     */
    private void readFromParcel(Parcel in) {
        url = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        descript = in.readString();
        hostUrl = in.readString();
        metatagUrl = in.readString();
        insertTime = in.readInt();
        parentId = in.readString();
        isLimitLink = (in.readInt() > 0) ? true : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(url);
        out.writeString(imageUrl);
        out.writeString(title);
        out.writeString(descript);
        out.writeString(hostUrl);
        out.writeString(metatagUrl);
        out.writeInt(insertTime);
        out.writeString(parentId);
        out.writeInt(isLimitLink ? 1 : 0);
    }

    /**
     * Object.clone copies every field directly; all fields are strings, an int or a boolean, so
     * nothing mutable is shared.
     */
    @Override
    public FCWebLink clone() throws CloneNotSupportedException
    {
        return (FCWebLink)super.clone();
    }

    public String toString() {
        String value = "";
        value += ", url = " + url;
        value += ", imageUrl = " + imageUrl;
        value += ", title = " + title;
        value += ", descript = " + descript;
        value += ", hostUrl = " + hostUrl;
        value += ", isLimitLink = " + isLimitLink;
        return value;
    }
}

/*
 * Holds one member's lesson-teacher studio profile and converts it between server JSON, a local
 * database row, a Parcel and a lesson-info object. Instances are filled field by field through
 * initWithJSON, initWithCursor or readFromParcel, and written back out through initRow and
 * writeToParcel. A static cache holds the signed-in user's own studio, loaded lazily from
 * DBTeacherStudioHelper by the user's fcid. Image names are built from teacherFcid and
 * studioImageCount, so both must be set before those names are asked for.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBTeacherStudioHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 레슨선생님 자기실력 소개.
 *  멤버 1명의 레슨 선생님 스튜디오 정보
 */
public class FCTeacherStudio extends FCBaseData implements Parcelable, Cloneable {

    /**
     * 필드
     */
    public String teacherFcid;
    public String teacherName;
    public String teacherEmail;
    public String isApproval; // 관리자 승인 여부
    /**
     * Count of studio images; getStudioImageNames makes exactly this many names, numbered from 1.
     */
    public int studioImageCount;
    public String ngLocation1Id;
    public String ngLocation2Id;
    public String ngLocation3Id;
    public String ngLocation4Id;
    public String neighborId;
    public String lessonPlace; // 수업장소
    public String mapLatLng; // 지도 좌표
    public String teacherIntroduce; // 강사소개

    //////////////////////////////////////////////////////////////////////////
    ///// made method
    //////////////////////////////////////////////////////////////////////////

    /**
     * 내 레슨 선생님 정보 (DB에서 읽어 캐시).
     */
    private static FCTeacherStudio sInstance;
    /**
     * Loads the cache on first use. If the database returns null, sInstance stays null, so every
     * later call tries the load again and callers must handle a null result.
     */
    public static synchronized FCTeacherStudio myInfo() {
        if (sInstance == null) {
            initMyInfo();
        }
        return sInstance;
    }
    /**
     * Replaces the cached instance with a fresh database read for the current user. Calling it
     * directly reloads after the stored row changes. It does not take the lock that myInfo holds.
     */
    public static void initMyInfo() {
        sInstance = DBTeacherStudioHelper.getTeacherStudio(FCMyInfo.myFcid());
    }

    public boolean hasStudioImage() {
        return (studioImageCount > 0);
    }

    // 예: {fcid}studio1, {fcid}studio2, ...
    public ArrayList<String> getStudioImageNames() {
        // Builds names numbered 1 to studioImageCount. Example: teacherFcid "abc" and a count of 3
        // give "abcstudio1", "abcstudio2", "abcstudio3". A count of 0 or less gives an empty list.
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < studioImageCount; i++) {
            result.add(getStudioImageName(i + 1));
        }
        return result;
    }

    public String getStudioImageName(int number) {
        return getStudioImagePrefix() + number;
    }

    /**
     * Shared by getStudioImageName and getStudioImageNames, so changing the prefix renames every
     * studio image at once.
     */
    public String getStudioImagePrefix() {
        return teacherFcid + "studio";
    }

    public String getTeacherImageName() {
        return createTeacherImageName(teacherFcid);
    }

    /**
     * Static so a teacher image name can be built from a bare fcid without a studio object; it
     * appends the fixed suffix "91" to the fcid.
     */
    public static String createTeacherImageName(String fcid) {
        return fcid + "91";
    }

    // 다른 사람의 teacher name 이 필요한 경우 이것 사용 금지!!
    public static String getMyTeacherName() {
        // Reads only the cached own-studio record. When that cache is null, it falls back to the
        // user's nickname.
        FCTeacherStudio ts = FCTeacherStudio.myInfo();
        if (ts != null) {
            return ts.teacherName;
        }
        return FCMyInfo.myNickname();
    }

    // 내 정보인지
    public boolean amI() {
        // A null teacherFcid gives false. The comparison is against the current user's fcid.
        if (teacherFcid != null && teacherFcid.equals(FCMyInfo.myFcid())) {
            return true;
        }
        return false;
    }

    // 3단계 이름
    public String getLocation3Name() {
        // Both location names are resolved from ngLocation4Id alone, through FCLocation4; the
        // other location ids are not used here.
        return FCLocation4.getLocation3Name(ngLocation4Id);
    }

    // 4단계 이름
    public String getLocation4Name() {
        return FCLocation4.getLocation4Name(ngLocation4Id);
    }

    public FCLessonInfo toLessonInfo() {
        // Copies the location, place, map and introduction fields. Email, approval flag and studio
        // image count are not carried into the lesson info.
        FCLessonInfo ret = new FCLessonInfo();
        ret.teacherFcid = teacherFcid;
        ret.teacherName = teacherName;
        ret.ngLocation1Id = ngLocation1Id;
        ret.ngLocation2Id = ngLocation2Id;
        ret.ngLocation3Id = ngLocation3Id;
        ret.ngLocation4Id = ngLocation4Id;
        ret.neighborId = neighborId;
        ret.lessonPlace = lessonPlace;
        ret.mapLatLng = mapLatLng;
        ret.teacherIntroduce = teacherIntroduce;
        return ret;
    }

    /**
     *  begin => JSON
     */
    @Override
    public void initWithJSON(JSONObject json) throws JSONException {

        // isNull is true for an absent key as well as a JSON null, so any key that is missing
        // keeps the field's previous value instead of clearing it.
        if (json.isNull("id") == false) {
            teacherFcid = json.getString("id");
        }
        if (json.isNull("tn") == false) {
            teacherName = json.getString("tn");
        }
        if (json.isNull("tem") == false) {
            teacherEmail = json.getString("tem");
        }
        if (json.isNull("appr") == false) {
            isApproval = json.getString("appr");
        }
        // getInt throws JSONException if "ic" holds a value that cannot be read as an int, which
        // aborts the rest of the parse.
        if (json.isNull("ic") == false) {
            studioImageCount = json.getInt("ic");
        }
        if (json.isNull("ng_loc1") == false) {
            ngLocation1Id = json.getString("ng_loc1");
        }
        if (json.isNull("ng_loc2") == false) {
            ngLocation2Id = json.getString("ng_loc2");
        }
        if (json.isNull("ng_loc3") == false) {
            ngLocation3Id = json.getString("ng_loc3");
        }
        if (json.isNull("ng_loc4") == false) {
            ngLocation4Id = json.getString("ng_loc4");
        }
        if (json.isNull("ng_id") == false) {
            neighborId = json.getString("ng_id");
        }
        if (json.isNull("place") == false) {
            lessonPlace = json.getString("place");
        }
        if (json.isNull("map") == false) {
            mapLatLng = json.getString("map");
        }
        if (json.isNull("intro") == false) {
            teacherIntroduce = json.getString("intro");
        }
    }

    //////////////////////////////////////////////////////////////////////////
    ////// TABLE
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void initWithCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select, so a partial projection
        // updates only the fields it contains and leaves the rest unchanged.
        if (cursor == null) {
            return;
        }
        int i = 0;

        i = cursor.getColumnIndex("teacher_fcid");
        if (i >= 0) {
            teacherFcid = cursor.getString(i);
        }
        i = cursor.getColumnIndex("teacher_name");
        if (i >= 0) {
            teacherName = cursor.getString(i);
        }
        i = cursor.getColumnIndex("teacher_email");
        if (i >= 0) {
            teacherEmail = cursor.getString(i);
        }
        i = cursor.getColumnIndex("is_approval");
        if (i >= 0) {
            isApproval = cursor.getString(i);
        }
        i = cursor.getColumnIndex("studio_image_count");
        if (i >= 0) {
            studioImageCount = cursor.getInt(i);
        }
        i =  cursor.getColumnIndex("ng_location1_id");
        if (i >= 0) {
            ngLocation1Id = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("ng_location2_id");
        if (i >= 0) {
            ngLocation2Id = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("ng_location3_id");
        if (i >= 0) {
            ngLocation3Id = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("ng_location4_id");
        if (i >= 0) {
            ngLocation4Id = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("neighbor_id");
        if (i >= 0) {
            neighborId = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("lesson_place");
        if (i >= 0) {
            lessonPlace = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("map_latlng");
        if (i >= 0) {
            mapLatLng = cursor.getString(i);
        }
        i =  cursor.getColumnIndex("teacher_introduce");
        if (i >= 0) {
            teacherIntroduce = cursor.getString(i);
        }
    }

    //insert로 row추가시 사용(table 구조에 값 1:1 매칭)
    @Override
    public void initRow(ContentValues row) {
        // teacher_fcid and studio_image_count are always put, even when null or 0. Every other
        // null string field is left out of the row entirely.
        row.put("teacher_fcid", teacherFcid);
        if (teacherName != null) {
            row.put("teacher_name", teacherName);
        }
        if (teacherEmail != null) {
            row.put("teacher_email", teacherEmail);
        }
        if (isApproval != null) {
            row.put("is_approval", isApproval);
        }
        row.put("studio_image_count", studioImageCount);
        if (ngLocation1Id != null) {
            row.put("ng_location1_id", ngLocation1Id);
        }
        if (ngLocation2Id != null) {
            row.put("ng_location2_id", ngLocation2Id);
        }
        if (ngLocation3Id != null) {
            row.put("ng_location3_id", ngLocation3Id);
        }
        if (ngLocation4Id != null) {
            row.put("ng_location4_id", ngLocation4Id);
        }
        if (neighborId != null) {
            row.put("neighbor_id", neighborId);
        }
        if (lessonPlace != null) {
            row.put("lesson_place", lessonPlace);
        }
        if (mapLatLng != null) {
            row.put("map_latlng", mapLatLng);
        }
        if (teacherIntroduce != null) {
            row.put("teacher_introduce", teacherIntroduce);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    ////// Parcelable
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public int describeContents() {
        return 0;
    }
    public FCTeacherStudio(Parcel in) {
        readFromParcel(in);
    }
    private void readFromParcel(Parcel in) {

        // The read order must match writeToParcel exactly, because Parcel values are positional;
        // reordering one side shifts every later field.
        teacherFcid = in.readString();
        teacherName = in.readString();
        teacherEmail = in.readString();
        isApproval = in.readString();
        studioImageCount = in.readInt();
        ngLocation1Id = in.readString();
        ngLocation2Id = in.readString();
        ngLocation3Id = in.readString();
        ngLocation4Id = in.readString();
        neighborId = in.readString();
        lessonPlace = in.readString();
        mapLatLng = in.readString();
        teacherIntroduce = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the same thirteen values, in the same order, that readFromParcel expects.
        dest.writeString(teacherFcid);
        dest.writeString(teacherName);
        dest.writeString(teacherEmail);
        dest.writeString(isApproval);
        dest.writeInt(studioImageCount);
        dest.writeString(ngLocation1Id);
        dest.writeString(ngLocation2Id);
        dest.writeString(ngLocation3Id);
        dest.writeString(ngLocation4Id);
        dest.writeString(neighborId);
        dest.writeString(lessonPlace);
        dest.writeString(mapLatLng);
        dest.writeString(teacherIntroduce);
    }
    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FCTeacherStudio> CREATOR = new Parcelable.Creator<FCTeacherStudio>() {
        @Override
        public FCTeacherStudio createFromParcel(Parcel in) {
            return new FCTeacherStudio(in);
        }

        @Override
        public FCTeacherStudio[] newArray(int size) {
            return new FCTeacherStudio[size];
        }
    };

    ////////////////////////////////////////////////////////////////////////////
    ///// shallow-copy
    ////////////////////////////////////////////////////////////////////////////
    public FCTeacherStudio() {
    }

    /**
     * Fills only the columns present in the cursor's current row; the cursor must already be
     * positioned on a row.
     */
    public FCTeacherStudio(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public FCTeacherStudio clone() throws CloneNotSupportedException {
        // Object.clone copies field values, so the copy shares the same String references.
        return (FCTeacherStudio) super.clone();
    }

    @Override
    public String toString() {
        // The result starts with a space and lists every field, including the email, so it is
        // suited to debugging output.
        String ret = "";

        ret += " teacherFcid = " + teacherFcid;
        ret += ", teacherName = " + teacherName;
        ret += ", teacherEmail = " + teacherEmail;
        ret += ", isApproval = " + isApproval;
        ret += ", studioImageCount = " + studioImageCount;
        ret += ", ngLocation1Id = " + ngLocation1Id;
        ret += ", ngLocation2Id = " + ngLocation2Id;
        ret += ", ngLocation3Id = " + ngLocation3Id;
        ret += ", ngLocation4Id = " + ngLocation4Id;
        ret += ", neighborId = " + neighborId;
        ret += ", lessonPlace = " + lessonPlace;
        ret += ", mapLatLng = " + mapLatLng;
        ret += ", teacherIntroduce = " + teacherIntroduce;

        return ret;
    }
}

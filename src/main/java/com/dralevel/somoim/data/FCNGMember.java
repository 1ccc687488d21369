/*
 * Holds one member's profile and neighborhood-membership data. It is filled either key by key from
 * a streaming Jackson JSON parser through parseField, or from an Android Parcel. writeToParcel and
 * readFromParcel walk the same 21 fields in the same order, so a member written to a parcel and
 * read back keeps identical values. amI compares the member with the id from FCMyInfo.myFcid(),
 * and getLocation4Name hands ngLocation4Id to FCLocation4. toString renders all 21 fields as one
 * text line.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;

public class FCNGMember extends FCBaseData implements Parcelable {
    public String fcid; //회원 아이디
    public String interests; //관심사
    public String location; //지역
    public String location2; //세부지역
    public String nickname; //닉네임
    public String sex; //성별
    public String os; //디바이스 종류
    public String keyword; // 소개
    public String image; // 이미지
    /**
     * Set with getIntValue from key img_t, and stays 0 when the key is absent or unreadable.
     */
    public int imageTime; // 이미지 업데이트 시간
    public String birth; //생일
    public int ageLine; // 나이
    public int visitTime; // 방문 시간

    /**
     * Neighborhood location ids at four levels, read from keys ng_loc1 to ng_loc4; only the fourth
     * is passed on by getLocation4Name.
     */
    public String ngLocation1Id;
    public String ngLocation2Id;
    public String ngLocation3Id;
    public String ngLocation4Id;
    public String neighborId; // 이웃 아이디

    public int joinNeighborTime; // 이웃 가입 시간
    /**
     * Kept as the raw text of the ijng key and never converted to a boolean.
     */
    public String isJoinNeighbor;
    public String ngLocation4Zone;

    public FCNGMember() {
        super();
    }

    /**
     * True only when fcid is non-null and equal to the id from FCMyInfo.myFcid(), so a member
     * whose fcid was never set never counts as the current user.
     */
    public boolean amI() {
        if(this.fcid != null && this.fcid.equals(FCMyInfo.myFcid())) {
            return true;
        }
        return false;
    }

    public String getLocation4Name() {
        return FCLocation4.getLocation4Name(this.ngLocation4Id);
    }

    /**
     * Rebuilds a member from a parcel produced by writeToParcel.
     */
    public FCNGMember(Parcel in) {
        readFromParcel(in);
    }


    @Override
    protected void parseField(JsonParser jParser, String fieldName) throws JsonParseException, IOException {
        // Each short JSON key maps to exactly one field, and keys not listed are ignored without
        // changing the object. Any exception raised while reading a value is logged through FCLog
        // and not passed to the caller, so that field keeps its previous value.
        try {
            // Both id and fcid fill the same field, so whichever key comes later in the JSON wins.
            if(fieldName.equals("id") || fieldName.equals("fcid")) {
                this.fcid = jParser.getText();
            }
            else if(fieldName.equals("it")) {
                this.interests = jParser.getText();
            }
            else if(fieldName.equals("loc")) {
                this.location = jParser.getText();
            }
            else if(fieldName.equals("loc2")) {
                this.location2 = jParser.getText();
            }
            else if(fieldName.equals("name")) {
                this.nickname = jParser.getText();
            }
            else if(fieldName.equals("sex")) {
                this.sex = jParser.getText();
            }
            else if(fieldName.equals("os")) {
                this.os = jParser.getText();
            }
            else if(fieldName.equals("key")) {
                this.keyword = jParser.getText();
            }
            else if(fieldName.equals("img")) {
                this.image = jParser.getText();
            }
            else if(fieldName.equals("img_t")) {
                // getIntValue throws on a non-numeric token; the catch below logs it and leaves
                // imageTime unchanged.
                this.imageTime = jParser.getIntValue();
            }
            else if(fieldName.equals("bir")) {
                this.birth = jParser.getText();
            }
            else if(fieldName.equals("al")) {
                this.ageLine = jParser.getIntValue();
            }
            else if(fieldName.equals("v_t")) {
                this.visitTime = jParser.getIntValue();
            }
            else if(fieldName.equals("ng_loc1")) {
                this.ngLocation1Id = jParser.getText();
            }
            else if(fieldName.equals("ng_loc2")) {
                this.ngLocation2Id = jParser.getText();
            }
            else if(fieldName.equals("ng_loc3")) {
                this.ngLocation3Id = jParser.getText();
            }
            else if(fieldName.equals("ng_loc4")) {
                this.ngLocation4Id = jParser.getText();
            }
            else if(fieldName.equals("ng_id")) {
                this.neighborId = jParser.getText();
            }
            else if(fieldName.equals("jng_t")) {
                this.joinNeighborTime = jParser.getIntValue();
            }
            else if(fieldName.equals("ijng")) {
                this.isJoinNeighbor = jParser.getText();
            }
            else if(fieldName.equals("ng_loc4_zn")) {
                this.ngLocation4Zone = jParser.getText();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, with readInt at the same
     * positions as writeInt. Adding, removing or reordering a field in one method but not the
     * other shifts every later value.
     */
    private void readFromParcel(Parcel in) {
        this.fcid = in.readString();
        this.interests = in.readString();
        this.location = in.readString();
        this.location2 = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.os = in.readString();
        this.keyword = in.readString();
        this.image = in.readString();
        this.imageTime = in.readInt();
        this.birth = in.readString();
        this.ageLine = in.readInt();
        this.visitTime = in.readInt();
        this.ngLocation1Id = in.readString();
        this.ngLocation2Id = in.readString();
        this.ngLocation3Id = in.readString();
        this.ngLocation4Id = in.readString();
        this.neighborId = in.readString();
        this.joinNeighborTime = in.readInt();
        this.isJoinNeighbor = in.readString();
        this.ngLocation4Zone = in.readString();
    }

    /**
     * No file descriptors are written into the parcel, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString and the four int fields through writeInt; readFromParcel must
     * use the matching read call at each position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fcid);
        dest.writeString(this.interests);
        dest.writeString(this.location);
        dest.writeString(this.location2);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.os);
        dest.writeString(this.keyword);
        dest.writeString(this.image);
        dest.writeInt(this.imageTime);
        dest.writeString(this.birth);
        dest.writeInt(this.ageLine);
        dest.writeInt(this.visitTime);
        dest.writeString(this.ngLocation1Id);
        dest.writeString(this.ngLocation2Id);
        dest.writeString(this.ngLocation3Id);
        dest.writeString(this.ngLocation4Id);
        dest.writeString(this.neighborId);
        dest.writeInt(this.joinNeighborTime);
        dest.writeString(this.isJoinNeighbor);
        dest.writeString(this.ngLocation4Zone);
    }

    public static final Parcelable.Creator<FCRecentVisitor> CREATOR = new Parcelable.Creator<FCRecentVisitor>() {
        public FCRecentVisitor createFromParcel(Parcel in) {
            return new FCRecentVisitor(in);
        }

        public FCRecentVisitor[] newArray(int size) {
            return new FCRecentVisitor[size];
        }
    };

    /**
     * Built by repeated concatenation, so any null field appears as the word null.
     */
    public String toString() {
        String string = "";
        string += "fcid = " + this.fcid;
        string += ", interests = " + this.interests;
        string += ", location = " + this.location;
        string += ", location2 = " + this.location2;
        string += ", nickname = " + this.nickname;
        string += ", sex = " + this.sex;
        string += ", os = " + this.os;
        string += ", keyword = " + this.keyword;
        string += ", image = " + this.image;
        string += ", imageTime = " + this.imageTime;
        string += ", birth = " + this.birth;
        string += ", ageLine = " + this.ageLine;
        string += ", visitTime = " + this.visitTime;
        string += ", ngLocation1Id = " + this.ngLocation1Id;
        string += ", ngLocation2Id = " + this.ngLocation2Id;
        string += ", ngLocation3Id = " + this.ngLocation3Id;
        string += ", ngLocation4Id = " + this.ngLocation4Id;
        string += ", ngLocation4Zone = " + this.ngLocation4Zone;
        string += ", neighborId = " + this.neighborId;
        string += ", joinNeighborTime = " + this.joinNeighborTime;
        string += ", isJoinNeighbor = " + this.isJoinNeighbor;
        return string;
    }
}

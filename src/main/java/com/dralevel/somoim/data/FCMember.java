/*
 * Holds one member's profile as public fields and fills it from several sources: a database Cursor
 * row through initWithCursor, a Parcel through the Parcel constructor, or one of many related
 * records (group, chat, article, comment, photo, notification and others) whose writer, sender or
 * admin becomes the member. The Cursor path only touches fields whose column is present, so a
 * partial projection leaves the other fields at their prior values. writeToParcel and
 * readFromParcel move fields in one fixed sequence that must match on both sides. birth is kept as
 * a yyyyMMdd integer and split by plain arithmetic in the birth getters.
 */
package com.dralevel.somoim.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;

public class FCMember extends FCBaseData implements Parcelable, Cloneable {
    /**
     * Member identifier; every conversion constructor below sets it from the source record's id
     * field (writerId, senderId, adminId, memberId or fcid).
     */
    public String fcid;
    public String name;
    public String nameInitial;
    public String nickname;
    public String nicknameInitial;
    public String groupId;
    public String phoneNum;
    public String isOpenChin;
    public String image; // "Y": 이미지 보유, "N": 이미지 없음
    public String sex;
    public String notiId;
    public String devId;
    public String os;
    public String fbid; //facebook ID
    public String userId;

    public String saying;
    public String keyword;

    public String keyword2;
    public String key2ex;
    public int ido;

    public int age;

    public String location;
    public String location2;
    public String ngLocation4Id;

    public int favoritedCnt;

    public int protectTime;
    public int deleteTime;

    public String nation;

    public int regTime; // 가입 시각.

    public int openChinTime;

    /**
     * When built from a group member, this holds that member's image time, and image becomes "Y"
     * only if the time is above zero.
     */
    public int image1Time;
    public int image2Time;
    public int image3Time;

    public String home1;
    public String home2;
    public String home3;
    public String home4;
    public String home5;

    public String interests;
    public int birth; //yyyyMMdd
    public int ageLine;

    /**
     * Leaves every String null and every int 0, the same state the conversion constructors return
     * when given null.
     */
    public FCMember() {}

    public FCMember(String fcid) {
        super();
        this.fcid = fcid;
    }

    /**
     * Delegates to initWithCursor, so a null cursor produces the same empty member as the
     * no-argument constructor.
     */
    public FCMember(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public void initWithCursor(Cursor cursor) {
        // Without this guard the first getColumnIndex call would fail on a null cursor.
        if (cursor == null) {
            return;
        }
        // getColumnIndex returns -1 when the column is not in the result set. The index >= 0 check
        // skips reading and keeps the field's current value, so calling this on an existing member
        // overlays only the columns the query selected.
        int index = cursor.getColumnIndex("fcid");
        if (index >= 0) this.fcid = cursor.getString(index);
        index = cursor.getColumnIndex("name");
        if (index >= 0) this.name = cursor.getString(index);
        index = cursor.getColumnIndex("name_initial");
        if (index >= 0) this.nameInitial = cursor.getString(index);
        index = cursor.getColumnIndex("nickname");
        if (index >= 0) this.nickname = cursor.getString(index);
        index = cursor.getColumnIndex("nickname_initial");
        if (index >= 0) this.nicknameInitial = cursor.getString(index);
        index = cursor.getColumnIndex("phone_num");
        if (index >= 0) this.phoneNum = cursor.getString(index);
        index = cursor.getColumnIndex("is_open_chin");
        if (index >= 0) this.isOpenChin = cursor.getString(index);
        index = cursor.getColumnIndex("image");
        if (index >= 0) this.image = cursor.getString(index);
        index = cursor.getColumnIndex("sex");
        if (index >= 0) this.sex = cursor.getString(index);
        index = cursor.getColumnIndex("noti_id");
        if (index >= 0) this.notiId = cursor.getString(index);
        index = cursor.getColumnIndex("dev_id");
        if (index >= 0) this.devId = cursor.getString(index);
        index = cursor.getColumnIndex("os");
        if (index >= 0) this.os = cursor.getString(index);
        index = cursor.getColumnIndex("fbid");
        if (index >= 0) this.fbid = cursor.getString(index);
        index = cursor.getColumnIndex("user_id");
        if (index >= 0) this.userId = cursor.getString(index);

        index = cursor.getColumnIndex("saying");
        if (index >= 0) this.saying = cursor.getString(index);
        index = cursor.getColumnIndex("keyword");
        if (index >= 0) this.keyword = cursor.getString(index);

        index = cursor.getColumnIndex("keyword2");
        if (index >= 0) this.keyword2 = cursor.getString(index);
        index = cursor.getColumnIndex("key2ex");
        if (index >= 0) this.key2ex = cursor.getString(index);
        index = cursor.getColumnIndex("ido");
        // Numeric columns go through getInt, so these fields hold whatever int the cursor reports
        // for the stored value.
        if (index >= 0) this.ido = cursor.getInt(index);

        index = cursor.getColumnIndex("nation");
        if (index >= 0) this.nation = cursor.getString(index);

        index = cursor.getColumnIndex("age");
        if (index >= 0) this.age = cursor.getInt(index);

        index = cursor.getColumnIndex("protect_time");
        if (index >= 0) this.protectTime = cursor.getInt(index);
        index = cursor.getColumnIndex("delete_time");
        if (index >= 0) this.deleteTime = cursor.getInt(index);

        index = cursor.getColumnIndex("reg_time");
        if (index >= 0) this.regTime = cursor.getInt(index);

        index = cursor.getColumnIndex("nation");
        if (index >= 0) this.nation = cursor.getString(index);

        index = cursor.getColumnIndex("favorited_cnt");
        if (index >= 0) this.favoritedCnt = cursor.getInt(index);
        index = cursor.getColumnIndex("image1_time");
        if (index >= 0) this.image1Time = cursor.getInt(index);
        index = cursor.getColumnIndex("image2_time");
        if (index >= 0) this.image2Time = cursor.getInt(index);
        index = cursor.getColumnIndex("image3_time");
        if (index >= 0) this.image3Time = cursor.getInt(index);
        index = cursor.getColumnIndex("home1");
        if (index >= 0) this.home1 = cursor.getString(index);
        index = cursor.getColumnIndex("home2");
        if (index >= 0) this.home2 = cursor.getString(index);
        index = cursor.getColumnIndex("home3");
        if (index >= 0) this.home3 = cursor.getString(index);
        index = cursor.getColumnIndex("home4");
        if (index >= 0) this.home4 = cursor.getString(index);
        index = cursor.getColumnIndex("home5");
        if (index >= 0) this.home5 = cursor.getString(index);
        index = cursor.getColumnIndex("interests");
        if (index >= 0) this.interests = cursor.getString(index);
        index = cursor.getColumnIndex("birth");
        // Expected in yyyyMMdd form, which the birth getters below take apart.
        if (index >= 0) this.birth = cursor.getInt(index);
        index = cursor.getColumnIndex("age_line");
        if (index >= 0) this.ageLine = cursor.getInt(index);
        index = cursor.getColumnIndex("location");
        if (index >= 0) this.location = cursor.getString(index);
        index = cursor.getColumnIndex("location2");
        if (index >= 0) this.location2 = cursor.getString(index);
    }

    /**
     * Copies only fcid, nickname, birth, ageLine, sex, phoneNum and image; name and the other
     * profile fields stay null or 0.
     */
    public FCMember(FCMyInfo myinfo) {
        super();
        if (myinfo == null) {
            return;
        }

        this.fcid = myinfo.fcid;
        this.nickname = myinfo.nickname;
        this.birth = myinfo.birth;
        this.ageLine = myinfo.ageLine;
        this.sex = myinfo.sex;
        this.phoneNum = myinfo.phoneNum;
        this.image = myinfo.image;
    }

    /**
     * The group's admin becomes the member, with the admin name in both name and nickname. image
     * is set to "Y" without checking the group info.
     */
    public FCMember(FCGroupInfo groupInfo) {
        super();
        if (groupInfo == null) {
            return;
        }

        this.fcid = groupInfo.adminId;
        this.name = groupInfo.adminName;
        this.nickname = groupInfo.adminName;
        this.image = "Y";
    }

    public FCMember(FCGroupMember groupMember) {
        super();
        if (groupMember == null) {
            return;
        }

        this.fcid = groupMember.memberId;
        this.name = groupMember.memberName;
        this.nickname = groupMember.memberName;
        // Derives the image flag from the time, for example memberImageTime 0 gives "N" and 1500
        // gives "Y", and keeps the raw time in image1Time.
        this.image = (groupMember.memberImageTime > 0) ? "Y" : "N";
        this.image1Time = groupMember.memberImageTime;
        this.os = groupMember.memberOs;
        this.keyword = groupMember.memberKeyword;
    }

    /**
     * The chat sender becomes the member, and the chat's groupId is carried over so the member
     * keeps its group context.
     */
    public FCMember(FCGroupChat groupChat) {
        super();
        if (groupChat == null) {
            return;
        }

        this.fcid = groupChat.senderId;
        this.name = groupChat.senderName;
        this.nickname = groupChat.senderName;
        this.groupId = groupChat.groupId;
    }

    /**
     * The article writer becomes the member with its groupId; name and nickname both take
     * writerName.
     */
    public FCMember(FCArticle article) {
        super();
        if (article == null) {
            return;
        }

        this.fcid = article.writerId;
        this.name = article.writerName;
        this.nickname = article.writerName;
        this.groupId = article.groupId;
    }

    /**
     * Unlike the article and photo forms, a comment gives no groupId, so that field stays null.
     */
    public FCMember(FCComment comment) {
        super();
        if (comment == null) {
            return;
        }

        this.fcid = comment.writerId;
        this.name = comment.writerName;
        this.nickname = comment.writerName;
    }

    public FCMember(FCPhoto photo) {
        super();
        if (photo == null) {
            return;
        }

        this.fcid = photo.writerId;
        this.name = photo.writerName;
        this.nickname = photo.writerName;
        this.groupId = photo.groupId;
    }

    /**
     * The source record gives only a nickname, so name and nickname end up equal.
     */
    public FCMember(FCLove love) {
        super();
        if (love == null) {
            return;
        }

        this.fcid = love.fcid;
        this.name = love.nickname;
        this.nickname = love.nickname;
    }

    /**
     * The notification sender becomes the member, keeping the notification's groupId.
     */
    public FCMember(FCNotification notification) {
        super();
        if (notification == null) {
            return;
        }

        this.fcid = notification.senderId;
        this.name = notification.senderName;
        this.nickname = notification.senderName;
        this.groupId = notification.groupId;
    }

    public FCMember(FCNGArticle article) {
        super();
        if (article == null) {
            return;
        }
        this.fcid = article.writerId;
        this.name = article.writerName;
        this.nickname = article.writerName;
    }
    public FCMember(FCNGComment comment) {
        super();
        if (comment == null) {
            return;
        }

        this.fcid = comment.writerId;
        this.name = comment.writerName;
        this.nickname = comment.writerName;
    }
    public FCMember(FCNGLove love) {
        super();
        if (love == null) {
            return;
        }

        this.fcid = love.fcid;
        this.name = love.nickname;
        this.nickname = love.nickname;
    }
    /**
     * Carries over keyword and the image flag, and stores the record's imageTime in image1Time.
     */
    public FCMember(FCNGMember ngMember) {
        super();
        if (ngMember == null) {
            return;
        }

        this.fcid = ngMember.fcid;
        this.name = ngMember.nickname;
        this.nickname = ngMember.nickname;
        this.keyword = ngMember.keyword;
        this.image = ngMember.image;
        this.image1Time = ngMember.imageTime;
    }

    /**
     * Formatting of the yyyyMMdd value is left to FCDateHelper.getBirthString.
     */
    public String getBirthString() {
        return FCDateHelper.getBirthString(this.birth);
    }

    /**
     * Integer division drops month and day, for example 19850312 / 10000 = 1985; an unset birth of
     * 0 gives 0.
     */
    public int getYearOfBirth() {
        return (this.birth / 10000);
    }

    /**
     * The remainder keeps MMdd and division drops the day, for example 19850312 % 10000 = 312,
     * then 312 / 100 = 3.
     */
    public int getMonthOfBirth() {
        return ((this.birth % 10000) / 100);
    }

    /**
     * The last two digits are the day, for example 19850312 % 100 = 12.
     */
    public int getDayOfBirth() {
        return (this.birth % 100);
    }

    @Override
    public FCMember clone() throws CloneNotSupportedException {
        // Object.clone copies each field, so the copy shares the same String references. The
        // covariant return type spares callers a cast.
        return (FCMember)super.clone();
    }

    // implements Parcelable
    public FCMember(Parcel source) {
        // Used by CREATOR.createFromParcel to rebuild a member written by writeToParcel.
        this.readFromParcel(source);
    }
    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened content holds no file descriptors.
        return 0;
    }
    private void readFromParcel(Parcel source) {
        // Reads must follow the exact type and sequence of writeToParcel; swapping two lines or
        // adding a field on only one side shifts every later value.
        this.fcid = source.readString();
        this.name = source.readString();
        this.nameInitial = source.readString();
        this.nickname = source.readString();
        this.nicknameInitial = source.readString();
        this.phoneNum = source.readString();
        this.isOpenChin = source.readString();
        this.image = source.readString();
        this.sex = source.readString();
        this.notiId = source.readString();
        this.devId = source.readString();
        this.os = source.readString();
        this.fbid = source.readString();
        this.userId = source.readString();

        this.saying = source.readString();
        this.keyword = source.readString();

        this.keyword2 = source.readString();
        this.key2ex = source.readString();
        // ido is an int between String fields, so it must stay a readInt here to match the
        // writeInt at the same spot.
        this.ido = source.readInt();

        // The int block age, favoritedCnt, openChinTime, protectTime, deleteTime mirrors the
        // writes one for one.
        this.age = source.readInt();
        this.favoritedCnt = source.readInt();
        this.openChinTime = source.readInt();
        this.protectTime = source.readInt();
        this.deleteTime = source.readInt();

        this.regTime = source.readInt();
        // nation is a String placed between regTime and image1Time, matching its place in
        // writeToParcel.
        this.nation = source.readString();
        this.image1Time = source.readInt();
        this.image2Time = source.readInt();
        this.image3Time = source.readInt();

        this.home1 = source.readString();
        this.home2 = source.readString();
        this.home3 = source.readString();
        this.home4 = source.readString();
        this.home5 = source.readString();
        this.interests = source.readString();
        this.birth = source.readInt();
        this.ageLine = source.readInt();
        this.location = source.readString();
        this.location2 = source.readString();
        this.ngLocation4Id = source.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write sequence that readFromParcel reproduces field by field; any field added here needs
        // a read at the same position there.
        dest.writeString(this.fcid);
        dest.writeString(this.name);
        dest.writeString(this.nameInitial);
        dest.writeString(this.nickname);
        dest.writeString(this.nicknameInitial);
        dest.writeString(this.phoneNum);
        dest.writeString(this.isOpenChin);

        dest.writeString(this.image);
        dest.writeString(this.sex);
        dest.writeString(this.notiId);
        dest.writeString(this.devId);
        dest.writeString(this.os);
        dest.writeString(this.fbid);
        dest.writeString(this.userId);

        dest.writeString(this.saying);
        dest.writeString(this.keyword);

        dest.writeString(this.keyword2);
        dest.writeString(this.key2ex);
        // Written as an int so readFromParcel's readInt at this position picks up the same value.
        dest.writeInt(this.ido);

        dest.writeInt(this.age);
        dest.writeInt(this.favoritedCnt);
        dest.writeInt(this.openChinTime);
        dest.writeInt(this.protectTime);
        dest.writeInt(this.deleteTime);

        dest.writeInt(this.regTime);
        dest.writeString(this.nation);
        dest.writeInt(this.image1Time);
        dest.writeInt(this.image2Time);
        dest.writeInt(this.image3Time);

        dest.writeString(this.home1);
        dest.writeString(this.home2);
        dest.writeString(this.home3);
        dest.writeString(this.home4);
        dest.writeString(this.home5);
        dest.writeString(this.interests);
        dest.writeInt(this.birth);
        dest.writeInt(this.ageLine);
        dest.writeString(this.location);
        dest.writeString(this.location2);
        // ngLocation4Id is written last and read last, which keeps the two methods aligned.
        dest.writeString(this.ngLocation4Id);
    }
    /**
     * Android finds the deserializer through this public static field named CREATOR, so the name
     * and modifiers must stay as they are.
     */
    public static final Creator<FCMember> CREATOR = new Creator<FCMember>() {
        @Override
        public FCMember createFromParcel(Parcel source) {
            return new FCMember(source);
        }
        @Override
        public FCMember[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new FCMember[size];
        }
    };
    // implements Parcelable

    @Override
    public String toString() {
        // Builds a log-style line from a subset of fields in a fixed order; unset Strings print as
        // null and unset ints print as 0.
        String kkList = "fcid = " + this.fcid;
        kkList += ", name = " + this.name;
        kkList += ", nickname = " + this.nickname;
        kkList += ", phone_num = " + this.phoneNum;
        kkList += ", interests = " + this.interests;
        kkList += ", birth = " + this.birth;
        kkList += ", age_line = " + this.ageLine;
        kkList += ", location = " + this.location;
        kkList += ", location2 = " + this.location2;
        kkList += ", ngLocation4Id = " + this.ngLocation4Id;
        kkList += ", is_open_chin = " + this.isOpenChin;
        kkList += ", image = " + this.image;
        kkList += ", nickname_initial = " + this.nicknameInitial;
        kkList += ", sex = " + this.sex;
        kkList += ", ido = " + this.ido;
        kkList += ", noti_id = " + this.notiId;
        kkList += ", dev_id = " + this.devId;
        kkList += ", os = " + this.os;
        kkList += ", keyword  = " + this.keyword;
        // Integer.toString yields the same text that plain concatenation would produce for this
        // int.
        kkList += ", image1Time = " + Integer.toString(image1Time);
        return kkList;
    }
}

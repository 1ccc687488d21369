/*
 * Holds a user profile that can be built from many other model objects. Most constructors copy a
 * writer, sender or member id into fcid and the same display name into both name and nickname.
 * Most also return early on a null source, leaving every field at its default. The UserInfo and
 * GroupMember constructors copy more fields. writeToParcel writes forty fields in a fixed order
 * that differs from the declaration order, and copy and clone return the superclass clone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;

public final class UserProfile2 extends MiscUtils implements Parcelable, Cloneable {

	/**
	 * Appends the letter b to the given id: "u12" gives "u12b", and null gives "nullb".
	 */
	public static String appendSuffix(String fcid) {
        return fcid + "b";
    }

	public UserProfile2() {
		super();
	}

	public UserProfile2(UserInfo userInfo) {
		super();
		if (userInfo == null)
			return;
		fcid = userInfo.fcid;
		nickname = name = userInfo.nickname;
		birth = userInfo.birth;
		ageLine = userInfo.ageLine;
		sex = userInfo.sex;
		phoneNum = userInfo.phoneNum;
		image = userInfo.image;
		image1Time = userInfo.image1Time;
		// status takes the image2Time value from UserInfo.
		status = userInfo.image2Time;
		home5 = userInfo.home5;
	}

	/**
	 * Reads msg without a null check, so msg must not be null. The super() call is implicit here.
	 */
	public UserProfile2(ChatMessage msg) {
		fcid = msg.senderId;
		nickname = name = msg.senderName;
	}

	public UserProfile2(MessageRecord msg) {
		if (msg == null)
			return;
		fcid = msg.senderId;
		nickname = name = msg.senderName;
	}

	public UserProfile2(GroupMember member) {
		super();
		if (member == null)
			return;
		fcid = member.memberId;
		nickname = name = member.memberName;
		image1Time = member.memberImageTime;
		// image becomes "Y" when the member's image time is positive and "N" otherwise, so a time
		// of 0 gives "N".
		image = image1Time > 0 ? "Y" : "N";
		os = member.memberOs;
		keyword = member.memberKeyword;
	}

	/**
	 * Sets only fcid, and every other field keeps its default.
	 */
	public UserProfile2(String fcid) {
		super();
		this.fcid = fcid;
	}

	public UserProfile2(PhotoComment comment) {
		super();
		if (comment == null)
			return;
		fcid = comment.writerId;
		nickname = name = comment.writerName;
	}

	public UserProfile2(Article article) {
        super();
        if (article == null)
            return;
		fcid = article.writerId;
		nickname = name = article.writerName;
	}

	public UserProfile2(CommentItem comment) {
		super();
		if (comment == null)
			return;
		fcid = comment.writerId;
		nickname = name = comment.writerName;
	}

	public UserProfile2(WriterComment reply) {
		super();
		if (reply == null)
			return;
		fcid = reply.writerId;
		nickname = name = reply.writerName;
	}

	public UserProfile2(Article2 article2) {
        super();
        if (article2 == null)
            return;
		fcid = article2.writerId;
		nickname = name = article2.writerName;
	}

	public UserProfile2(Article3 article3) {
		super();
		if (article3 == null)
			return;
		fcid = article3.writerId;
		nickname = name = article3.writerName;
	}

	public UserProfile2(Comment2 comment2) {
        super();
        if (comment2 == null)
            return;
		fcid = comment2.writerId;
		nickname = name = comment2.writerName;
	}

	public UserProfile2(Comment3 comment3) {
		super();
		if (comment3 == null)
			return;
		fcid = comment3.writerId;
		nickname = name = comment3.writerName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Forty values in this order, which is not the field declaration order: extraText8 follows
		// regionId, and image1Time follows extraText3. A parcel reader must mirror exactly this
		// order and these types.
		out.writeString(fcid);
		out.writeString(name);
	    out.writeString(regionCode);
		out.writeString(nickname);
		out.writeString(nicknameInitial);
		out.writeString(phoneNum);
		out.writeString(isOpenChin);
		out.writeString(image);
		out.writeString(sex);
        out.writeString(notiId);
        out.writeString(devId);
		out.writeString(os);
		out.writeString(regionName);
		out.writeString(regionId);
		out.writeString(extraText8);
		out.writeString(keyword);
		out.writeString(extraText1);
		out.writeString(extraText2);
		out.writeInt(ido);
		out.writeInt(extraInt1);
		out.writeInt(extraInt2);
		out.writeInt(extraInt3);
		out.writeInt(extraInt4);
		out.writeInt(extraInt5);
		out.writeInt(extraInt6);
		out.writeString(extraText3);
		out.writeInt(image1Time);
		out.writeInt(status);
		out.writeInt(extraInt7);
		out.writeString(extraText4);
		out.writeString(extraText5);
		out.writeString(extraText6);
		out.writeString(extraText7);
		out.writeString(home5);
		out.writeString(interests);
		out.writeInt(birth);
		out.writeInt(ageLine);
		out.writeString(location);
		out.writeString(location2);
		out.writeString(ngLocation4Id);
	}

	public static final Creator<UserProfile2> CREATOR = new ParcelCreator(12);

	@Override
	public String toString() {
		// Covers only part of the fields and leaves out regionCode, regionName, regionId, status
		// and the extra fields.
		String str = "fcid = "+fcid;
		str += ", name = "+name;
        str += ", nickname = "+nickname;
        str += ", phone_num = "+phoneNum;
        str += ", interests = "+interests;
		str += ", birth = "+birth;
		str += ", home5 = "+home5;
		str += ", age_line = "+ageLine;
		str += ", location = "+location;
		str += ", location2 = "+location2;
		str += ", ngLocation4Id = "+ngLocation4Id;
		str += ", is_open_chin = "+isOpenChin;
		str += ", image = "+image;
		str += ", nickname_initial = "+nicknameInitial;
		str += ", sex = "+sex;
		str += ", ido = "+ido;
        str += ", noti_id = "+notiId;
        str += ", dev_id = "+devId;
        str += ", os = "+os;
		str += ", keyword  = "+keyword;
		str += ", image1Time = "+image1Time;
		return str;
	}

	/**
	 * Gives the same result as clone, but typed as UserProfile2 so callers need no cast.
	 */
	public UserProfile2 copy() throws CloneNotSupportedException {
		return (UserProfile2)super.clone();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (UserProfile2)super.clone();
	}

    public String fcid;
    public String name;
    public String regionCode;
    public String nickname;
    public String nicknameInitial;
    public String phoneNum;
    public String isOpenChin;
    /**
     * The GroupMember constructor sets this to "Y" or "N", while the UserInfo constructor copies
     * it as given.
     */
    public String image;
    public int image1Time;
    public String sex;
    public String notiId;
    public String devId;
	public String os;
	public String regionName;
	public String regionId;
    public String keyword;
    public String extraText1;
    public String extraText2;
    public int ido;
    public int extraInt1;
    public int extraInt2;
    public int extraInt3;
    public int extraInt4;
    public int extraInt5;
    public int extraInt6;
    public int extraInt7;
    public String extraText3;
    public int status;
    public String extraText4;
    public String extraText5;
    public String extraText6;
    public String extraText7;
    public String extraText8;

	public String home5;
	public String interests;
	public int birth;
	public int ageLine;
	public String location;
	public String location2;
	public String ngLocation4Id;
}

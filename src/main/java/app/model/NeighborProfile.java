/*
 * Neighbor profile that readJsonField fills one field at a time from JSON, and that writeToParcel
 * writes out to a Parcel. toString joins every field into one comma-separated string. All 21
 * fields are public and unsynchronized, and any field whose key never arrives stays null or 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.util.AppHelper;

public final class NeighborProfile extends MiscUtils implements Parcelable
{
	public String fcid;
	public String interests;
	public String location;
	public String location2;
	public String nickname;
	public String sex;
	public String os;
	public String keyword;
	public String image;
	public String birth;
	public String ngLocation1Id;
	public String ngLocation2Id;
	public String ngLocation3Id;
	public String ngLocation4Id;
	public String ngLocation4Zone;
	public String neighborId;
	public String isJoinNeighbor;
	public int joinNeighborTime;
	public int imageTime;
	public int ageLine;
	public int visitTime;

	@Override
	public String toString()
	{
		String str = "fcid = " + fcid;
		str += ", interests = "+ interests;
		str += ", location = "+ location;
		str += ", location2 = "+ location2;
		str += ", nickname = "+ nickname;
		str += ", sex = "+ sex;
		str += ", os = "+ os;
		str += ", keyword = "+ keyword;
		str += ", image = "+ image;
		str += ", imageTime = "+ imageTime;
		str += ", birth = "+ birth;
		str += ", ageLine = "+ ageLine;
		str += ", visitTime = "+ visitTime;
		str += ", ngLocation1Id = "+ ngLocation1Id;
		str += ", ngLocation2Id = "+ ngLocation2Id;
		str += ", ngLocation3Id = "+ ngLocation3Id;
		str += ", ngLocation4Id = "+ ngLocation4Id;
		str += ", ngLocation4Zone = "+ ngLocation4Zone;
		str += ", neighborId = "+ neighborId;
		str += ", joinNeighborTime = "+ joinNeighborTime;
		str += ", isJoinNeighbor = "+ isJoinNeighbor;
		return str;
	}

	/**
	 * Both id and fcid fill fcid, so when both keys appear the one read later wins. Matched names
	 * are read as a string or an int; unmatched names are ignored here. A failed read is logged
	 * and swallowed, and that field keeps its earlier value.
	 */
	@Override
	public void readJsonField(JsonReader reader, String name)
	{
		try{
			if(name.equals("id") == true || name.equals("fcid") == true)
				fcid = reader.readString();
			else if(name.equals("it") == true)
				interests = reader.readString();
			else if(name.equals("loc") == true)
				location = reader.readString();
			else if(name.equals("loc2") == true)
				location2 = reader.readString();
			else if(name.equals("name") == true)
				nickname = reader.readString();
			else if(name.equals("sex") == true)
				sex = reader.readString();
			else if(name.equals("os") == true)
				os = reader.readString();
			else if(name.equals("key") == true)
				keyword = reader.readString();
			else if(name.equals("img") == true)
				image = reader.readString();
			else if(name.equals("img_t") == true)
				imageTime = reader.readInt();
			else if(name.equals("bir") == true)
				birth = reader.readString();
			else if(name.equals("al") == true)
				ageLine = reader.readInt();
			else if(name.equals("v_t") == true)
				visitTime = reader.readInt();
			else if(name.equals("ng_loc1") == true)
				ngLocation1Id = reader.readString();
			else if(name.equals("ng_loc2") == true)
				ngLocation2Id = reader.readString();
			else if(name.equals("ng_loc3") == true)
				ngLocation3Id = reader.readString();
			else if(name.equals("ng_loc4") == true)
				ngLocation4Id = reader.readString();
			else if(name.equals("ng_id") == true)
				neighborId = reader.readString();
			else if(name.equals("jng_t") == true)
				joinNeighborTime = reader.readInt();
			else if(name.equals("ijng") == true)
				isJoinNeighbor = reader.readString();
			else if(name.equals("ng_loc4_zn") == true)
				ngLocation4Zone = reader.readString();
		}
		catch(Exception e){
			AppHelper.logException(e);
		}
	}

	// writeToParcel()을 호출할 때 호출되는 함수로, parcel에 class instance를 쓴다.
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Writes 21 values in an order that does not follow field declaration, with
		// ngLocation4Zone last after isJoinNeighbor. A reader must use exactly this order and
		// these types.
		out.writeString(fcid);
		out.writeString(interests);
		out.writeString(location);
		out.writeString(location2);
		out.writeString(nickname);
		out.writeString(sex);
		out.writeString(os);
		out.writeString(keyword);
		out.writeString(image);
		out.writeInt(imageTime);
		out.writeString(birth);
		out.writeInt(ageLine);
		out.writeInt(visitTime);
		out.writeString(ngLocation1Id);
		out.writeString(ngLocation2Id);
		out.writeString(ngLocation3Id);
		out.writeString(ngLocation4Id);
		out.writeString(neighborId);
		out.writeInt(joinNeighborTime);
		out.writeString(isJoinNeighbor);
		out.writeString(ngLocation4Zone);
	}

	public static final Parcelable.Creator<UserProfile> CREATOR = new ParcelCreator(17);

	/**
	 * 0 means no file descriptors are written.
	 */
	@Override
	public int describeContents(){ return 0; }
}

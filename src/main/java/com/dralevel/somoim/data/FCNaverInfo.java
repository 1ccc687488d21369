/*
 * Holds one map place: a title, an address, latitude and longitude, and integer map coordinates
 * mapX and mapY. It can be filled from an org.json JSONObject by initWithJSON, from a Jackson
 * stream by parseField, from a "lat,lng" string by parseMapLatLng, or from an Android Parcel. Both
 * JSON paths read the same keys (title, addr, lat, lng, mapx, mapy), so a new key has to be added
 * to both. Latitude and longitude serve as a presence check and as the source of an image name,
 * while isEqual looks only at mapX and mapY.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCNaverInfo extends FCBaseData implements Parcelable {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public int mapX;
    public int mapY;

    /**
     * A coordinate of 0.0 counts as unset, so both values must be strictly positive; a negative
     * latitude or longitude also returns false.
     */
    public boolean hasMapLatLng() {
        if(this.latitude > 0.0 && this.longitude > 0.0) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any non-null string longer than three characters without checking its content; for
     * example, "1,2" (length 3) is rejected and "1,23" passes.
     */
    public static boolean isValidLatLng(String mapData) {
        if(mapData != null && mapData.length() > 3) {
            return true;
        }
        return false;
    }

    /**
     * Splits on commas, taking the first part as latitude and the second as longitude; for
     * example, "37.5,127.0" sets 37.5 and 127.0. Extra parts are ignored, and fewer than two parts
     * leave both fields unchanged. A non-numeric part makes Double.parseDouble throw
     * NumberFormatException; if only the longitude fails, latitude has already been assigned.
     */
    public void parseMapLatLng(String aMapLatLng) {
        if(!FCNaverInfo.isValidLatLng(aMapLatLng)) {
            return;
        }

        String latitude;
        String longitude;
        String[] latlngList = aMapLatLng.split(",");
        if(latlngList.length >= 2) {
            latitude = latlngList[0];
            longitude = latlngList[1];
            this.latitude = Double.parseDouble(latitude);
            this.longitude = Double.parseDouble(longitude);
        }
    }

    /**
     * Compares only mapX and mapY and ignores title, address, latitude and longitude, so two items
     * whose map coordinates were never set (both 0) count as equal.
     */
    public boolean isEqual(FCNaverInfo aNaverInfo) {
        if(aNaverInfo == null) {
            return false;
        }
        if(this.mapX == aNaverInfo.mapX
                && this.mapY == aNaverInfo.mapY) {
            return true;
        }
        return false;
    }

    /**
     * Each coordinate is multiplied by one million, truncated to int, and the two numbers are
     * joined as text. For the default item this gives 37498164 and 127028307, so the name is
     * "37498164127028307".
     */
    public String getImageName() {
        // 이미지 이름 - 위경도를 이용해서 이미지명을 만든다.
        String imgName = "" + (int)(this.latitude * 1000000) + (int)(this.longitude * 1000000);
        return imgName;
    }

    /**
     * Sets title, address, latitude and longitude but leaves mapX and mapY at 0. As a result
     * hasMapLatLng is true for it, and isEqual matches any item without map coordinates.
     */
    public static FCNaverInfo getDefaultItem() {
        FCNaverInfo naverInfo = new FCNaverInfo();
        naverInfo.title = "강남역";
        naverInfo.address = "서울특별시 강남구 강남대로 396";
        naverInfo.latitude = 37.4981647;  // 위도
        naverInfo.longitude = 127.0283079; // 경도
        return naverInfo;
    }

    /**
     * isNull is true both for a missing key and for JSON null, so either case keeps the current
     * value. A value that cannot be converted makes the getter throw JSONException to the caller,
     * and any fields read before it stay set.
     */
    public void initWithJSON(JSONObject jItem) throws JSONException {
        if(!jItem.isNull("title")) {
            this.title = jItem.getString("title");
        }
        if(!jItem.isNull("addr")) {
            this.address = jItem.getString("addr");
        }
        if(!jItem.isNull("lat")) {
            this.latitude = jItem.getDouble("lat");
        }
        if(!jItem.isNull("lng")) {
            this.longitude = jItem.getDouble("lng");
        }
        if(!jItem.isNull("mapx")) {
            this.mapX = jItem.getInt("mapx");
        }
        if(!jItem.isNull("mapy")) {
            this.mapY = jItem.getInt("mapy");
        }
    }

    @Override
    protected void parseField(JsonParser jParser, String fieldName) throws JsonParseException, IOException {
        // Unlike initWithJSON, a failure here is logged through FCLog and not passed to the
        // caller; unknown keys are ignored.
        try {
            if(fieldName.equals("title")) {
                this.title = jParser.getText();
            }
            else if(fieldName.equals("addr")) {
                this.address = jParser.getText();
            }
            else if(fieldName.equals("lat")) {
                this.latitude = jParser.getDoubleValue();
            }
            else if(fieldName.equals("lng")) {
                this.longitude = jParser.getDoubleValue();
            }
            else if(fieldName.equals("mapx")) {
                this.mapX = jParser.getIntValue();
            }
            else if(fieldName.equals("mapy")) {
                this.mapY = jParser.getIntValue();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public FCNaverInfo() {

    }

    public FCNaverInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the values in the same order and with the same types that writeToParcel writes them.
     */
    private void readFromParcel(Parcel in) {
        this.title = in.readString();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.mapX = in.readInt();
        this.mapY = in.readInt();
    }

    public static final Parcelable.Creator<FCNaverInfo> CREATOR = new Parcelable.Creator<FCNaverInfo>() {
        public FCNaverInfo createFromParcel(Parcel in) {
            return new FCNaverInfo(in);
        }

        public FCNaverInfo[] newArray(int size) {
            return new FCNaverInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.mapX);
        dest.writeInt(this.mapY);
    }

    public String toString() {
        String string = "";
        string += ", title = " + this.title;
        string += ", address = " + this.address;
        string += ", lat = " + this.latitude;
        string += ", lng = " + this.longitude;
        string += ", mapX = " + this.mapX;
        string += ", mapY = " + this.mapY;
        return string;
    }
}

/*
 * Holds a user's trip choice: a destination category, start and end days as ints encoded for
 * FCDateHelper, and a car flag. The is...Selected checks treat empty text and days of zero or less
 * as not chosen, so a freshly constructed object reports nothing selected. The day helpers turn
 * the encoded ints into display text through FCDateHelper. The object can be copied with clone or
 * passed between Android components as a Parcelable whose read and write orders must match.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCString;

public class FCTripInfo extends FCBaseData implements Parcelable, Cloneable {
  public String category;    // 선택한 여행지
  public int startDay;   // 출발하는 날, FCDateHelper의 값
  public int endDay;     // 오는 날, FCDateHelper의 값
  public String myCar;      // "Y": 태우고 갈 수 있음

  public FCTripInfo() {
  }
  public FCTripInfo(Parcel parcel) {
    readFromParcel(parcel);
  }

  //------------------------------------------------------------------------------------------------------------------
  public boolean isCategorySelected() {
    // Delegates the empty test to FCString.isEmptyText, so whatever that treats as empty counts as
    // no category.
    if (FCString.isEmptyText(category) == true) {
      return false;
    }
    return true;
  }

  //------------------------------------------------------------------------------------------------------------------
  public boolean isStartDaySelected() {
    // Zero, the int default, means no day was picked; negative values are treated the same way.
    if (startDay <= 0) {
      return false;
    }

    return true;
  }

  //------------------------------------------------------------------------------------------------------------------
  public boolean isEndDaySelected() {
    if (endDay <= 0) {
      return false;
    }

    return true;
  }

  //------------------------------------------------------------------------------------------------------------------
  public String getStartDayString() {
    // Produces month/day without the year, using FCDateHelper to split the encoded int.
    String str = FCDateHelper.parseMonth(startDay) + "/" + FCDateHelper.parseDay(startDay);
    return str;
  }


  //------------------------------------------------------------------------------------------------------------------
  public String getEndDayString() {
    String str = FCDateHelper.parseMonth(endDay) + "/" + FCDateHelper.parseDay(endDay);
    return str;
  }


  //------------------------------------------------------------------------------------------------------------------
  public static String getDayString(int day) {
    // Static, so any encoded day can be formatted, not only this trip's.
    int year = FCDateHelper.parseYear(day);
    int month = FCDateHelper.parseMonth(day);
    int date = FCDateHelper.parseDay(day);

    // Korean-style full date: the year followed by 년, the month by 월, the day by 일, then the
    // weekday text that FCDateHelper.getDayOfWeek returns for those three parts.
    String str = year + "년 " + month + "월 " + date + "일 " + FCDateHelper.getDayOfWeek(year, month, date);

    return str;
  }


  //------------------------------------------------------------------------------------------------------------------
  public boolean hasCar() {
    return FCBaseData.isY(myCar);
  }


  //------------------------------------------------------------------------------------------------------------------
  private void readFromParcel(Parcel in) {
    // Order must mirror writeToParcel: string, int, int, string; a mismatch would put endDay into
    // startDay or misread the strings.
    this.category = in.readString();
    this.startDay = in.readInt();
    this.endDay = in.readInt();
    this.myCar = in.readString();
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public int describeContents() {
    return 0;
  }

  //------------------------------------------------------------------------------------------------------------------
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.category);
    dest.writeInt(this.startDay);
    dest.writeInt(this.endDay);
    dest.writeString(this.myCar);
  }

  //------------------------------------------------------------------------------------------------------------------
  public static final Parcelable.Creator<FCTripInfo> CREATOR = new Parcelable.Creator<FCTripInfo>() {
    @Override
    public FCTripInfo createFromParcel(Parcel in) {
      return new FCTripInfo(in);
    }

    @Override
    public FCTripInfo[] newArray(int size) {
      return new FCTripInfo[size];
    }
  };


  //------------------------------------------------------------------------------------------------------------------
  @Override
  public FCTripInfo clone() throws CloneNotSupportedException {
    // category and myCar are Strings and the days are ints, so the shallow copy from Object.clone
    // shares nothing mutable.
    return (FCTripInfo)super.clone();
  }
  //------------------------------------------------------------------------------------------------------------------
  @Override
  public String toString() {
    String s = "";
    s += ", category = " + this.category;
    s += ", startDay = " + this.startDay;
    s += ", endDay = " + this.endDay;
    s += ", myCar = " + this.myCar;

    return s;
  }

}

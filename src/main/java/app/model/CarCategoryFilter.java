/*
 * Holds a category, a start day, an end day and a myCar string, and carries them across a Parcel
 * in that order. Helpers format each day as month/day through SomoimUtil and treat a day of zero
 * or less as unset.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.util.SomoimUtil;

public final class CarCategoryFilter extends MiscUtils implements Parcelable, Cloneable {

	public CarCategoryFilter() {
		super();
	}

	/**
	 * Takes the month and the day that SomoimUtil extracts from startDay and joins them with a
	 * slash.
	 */
	public String startDayLabel() {
		return SomoimUtil.yymmddToMonth(startDay) + "/" + SomoimUtil.yymmddToDay(startDay);
	}

	public String endDayLabel() {
		return SomoimUtil.yymmddToMonth(endDay) + "/" + SomoimUtil.yymmddToDay(endDay);
	}

	public boolean hasStartDay() {
		return startDay > 0;
	}

	public boolean hasEndDay() {
		return endDay > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(category);
		out.writeInt(startDay);
		out.writeInt(endDay);
		out.writeString(myCar);
	}

	public static final Creator<CarCategoryFilter> CREATOR = new ParcelCreator2(0);

	@Override
	public String toString() {
		// Starts with a leading ", " and has no brackets, unlike the Article2 format.
		String str = "";
		str += ", category = "+category;
		str += ", startDay = "+startDay;
		str += ", endDay = "+endDay;
		str += ", myCar = "+myCar;
		return str;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (CarCategoryFilter)super.clone();
	}

	public String category;
	public int startDay;
	public int endDay;
	public String myCar;
}

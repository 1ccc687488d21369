/*
 * Holds a place's title, address and coordinates, filled field by field from JSON through
 * readJsonField or from a "lat,lng" text through parseLatLng, and passed on as a Parcel. Zero
 * coordinates count as absent, as hasLocation shows.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.json.JsonReader;
import com.dralevel.somoim.helper.FCLog;

public final class Place extends MiscUtils implements Parcelable
{
	public String title;
	public String address;
	public double lat;
	public double lng;
	public int mapX;
	public int mapY;

	public final boolean hasLocation()
	{
		// Both values must be strictly positive, so the default 0 and any negative coordinate read
		// as no location.
		return (lat > 0 && lng > 0);
	}

	public static boolean isValidText(String addressText)
	{
		// Requires more than three characters; for example "1,2" has three and is rejected.
		if (addressText != null && addressText.length() > 3)
		{
			return true;
		}
		return false;
	}

	public final void parseLatLng(String addressText)
	{
		if (!isValidText(addressText))
		{
			return;
		}
		// For "37.5,127.0" the tokens give lat 37.5 and lng 127.0; tokens past the second are
		// ignored.
		final String[] tokens = addressText.split(",");
		if (tokens.length < 2)
		{
			return;
		}
		// Non-numeric text throws NumberFormatException out of this method, and lat may already be
		// set when the second token fails.
		lat = Double.parseDouble(tokens[0]);
		lng = Double.parseDouble(tokens[1]);
	}
	
	public final int describeContents()
	{
		return 0;
	}
	
	public final String toString()
	{
		String text = "";
		text += ", title = " + title;
		text += ", address = " + address;
		text += ", lat = " + lat;
		text += ", lng = " + lng;
		text += ", mapX = " + mapX;
		text += ", mapY = " + mapY;
		return text;
	}

	@Override
	public final void readJsonField(final JsonReader reader, final String token)
	{
		try
		{	
			if (token.equals("title"))
			{
				title = reader.nextString();
			}
			else if (token.equals("addr"))
			{
				address = reader.nextString();
			}
			else if (token.equals("lat"))
			{
				lat = reader.nextDouble();
			}
			else if (token.equals("lng"))
			{
				lng = reader.nextDouble();
			}
			else if (token.equals("mapx"))
			{
				mapX = reader.nextInt();
			}
			else if (token.equals("mapy"))
			{
				mapY = reader.nextInt();
			}
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}
	
	/**
	 * The creator must read title, address, lat, lng, mapX and mapY in the same order
	 * writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Place> CREATOR = new ParcelCreator(18);
	
	public final void writeToParcel(Parcel pc, int flags)
	{
		pc.writeString(title);
		pc.writeString(address);
		pc.writeDouble(lat);
		pc.writeDouble(lng);
		pc.writeInt(mapX);
		pc.writeInt(mapY);
	}
}

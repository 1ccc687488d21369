/*
 * Holds one popup ad and lets it pass between components as a Parcelable. The parcel is read back
 * by position, so writeToParcel and createFromParcel must keep the same field order, and adding or
 * moving a field means changing both methods.
 */
package io.adrop.ads.popupAd

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

data class PopupAd(
    val id: String,
    val creative: String,
    val format: io.adrop.ads.model.AdUnitFormat,
    val callToAction: String,
    val destinationURL: String,
    val width: Double,
    val height: Double,
    val options: PopupOptions?,
    val cpId: String?,
    val browserTarget: Int
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(creative)
        // The format is written as its enum ordinal, so reordering the AdUnitFormat constants
        // changes which value is decoded.
        parcel.writeInt(format.ordinal)
        parcel.writeString(callToAction)
        parcel.writeString(destinationURL)
        parcel.writeDouble(width)
        parcel.writeDouble(height)
        // The same SDK check in createFromParcel picks the matching read form, which keeps writer
        // and reader in step on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeTypedObject(options, flags)
        } else {
            parcel.writeParcelable(options, flags)
        }
        parcel.writeString(cpId)
        parcel.writeInt(browserTarget)
    }

    companion object CREATOR: Parcelable.Creator<PopupAd> {
        /**
         * Null strings come back as empty strings for the non-null fields, while cpId stays null.
         */
        override fun createFromParcel(parcel: Parcel): PopupAd = PopupAd(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            io.adrop.ads.model.AdUnitFormat.values()[parcel.readInt()],
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readDouble(),
            parcel.readDouble(),
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.readTypedObject(PopupOptions.CREATOR) as PopupOptions?
            } else {
                parcel.readParcelable<PopupOptions>(PopupOptions::class.java.classLoader)
            }),
            (parcel.readString()),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PopupAd?> = arrayOfNulls(size)
    }
}

/*
 * Carries the popup's display settings as an immutable Parcelable value. writeToParcel stores the
 * two enums by ordinal, the three flags as bytes and the opacity as an int.
 * CREATOR.createFromParcel reads them back in exactly that order, so changing the order on either
 * side, or the order of enum constants, corrupts parceled data. equals and hashCode both cover all
 * six fields, so equal options always hash alike.
 */
package io.adrop.ads.popupAd;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.StringUtil;

public final class PopupOptions implements Parcelable {
    /**
     * Parcelable requires this public static CREATOR field; the int constructor only forwards to
     * the private one.
     */
    public static final CREATOR CREATOR = new CREATOR(0);
    /**
     * Stored as given; the constructor enforces no range on the opacity.
     */
    public final int backgroundDimOpacity;
    public final PopupCloseButtonPosition closeButtonPosition;
    public final PopupType type;
    public final boolean useDimTapToClose;
    public final boolean useHideForToday;
    public final boolean useHideThisAdForToday;

    public static final class CREATOR implements Parcelable.Creator {
        private CREATOR() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            parcel.getClass();
            // Reads in write order: type ordinal, position ordinal, then the flags in constructor
            // order (hide for today, hide this ad for today, dim tap to close), then opacity. Any
            // nonzero byte counts as true, and an ordinal outside the enum throws
            // ArrayIndexOutOfBoundsException.
            return new PopupOptions(PopupType.values()[parcel.readInt()], PopupCloseButtonPosition.values()[parcel.readInt()], parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new PopupOptions[size];
        }

        public CREATOR(int unused) {
            this();
        }
    }

    public PopupOptions(PopupType popupType, PopupCloseButtonPosition popupCloseButtonPosition, boolean useHideForToday, boolean useHideThisAdForToday, boolean useDimTapToClose, int backgroundDimOpacity) {
        // getClass rejects a null type or position with NullPointerException; the other four
        // fields are primitives.
        popupType.getClass();
        popupCloseButtonPosition.getClass();
        this.type = popupType;
        this.closeButtonPosition = popupCloseButtonPosition;
        this.useHideForToday = useHideForToday;
        this.useHideThisAdForToday = useHideThisAdForToday;
        this.useDimTapToClose = useDimTapToClose;
        this.backgroundDimOpacity = backgroundDimOpacity;
    }

    @Override
    public final int describeContents() {
        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopupOptions)) {
            return false;
        }
        PopupOptions popupOptions = (PopupOptions) obj;
        // Enum fields compare by identity, which suffices because each enum constant is a single
        // instance.
        if (this.type != popupOptions.type || this.closeButtonPosition != popupOptions.closeButtonPosition || this.useHideForToday != popupOptions.useHideForToday || this.useHideThisAdForToday != popupOptions.useHideThisAdForToday || this.useDimTapToClose != popupOptions.useDimTapToClose || this.backgroundDimOpacity != popupOptions.backgroundDimOpacity) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.closeButtonPosition.hashCode();
        boolean hideForToday = this.useHideForToday;
        boolean hideThisAdForToday = this.useHideThisAdForToday;
        boolean dimTapToClose = this.useDimTapToClose;
        // Starts from position + 31 × type, then repeatedly multiplies by 31 and adds each flag as
        // 1 or 0, and finally multiplies by 31 once more and adds the opacity. For example, with
        // type and position hashes of 0, all flags true and opacity 50, the result is 31 × (31 ×
        // 32 + 1) + 1, then × 31 + 50, giving 953,951. Larger values wrap on int overflow.
        return Integer.hashCode(this.backgroundDimOpacity) + ((((((((hashCode + (this.type.hashCode() * 31)) * 31) + (hideForToday ? 1 : 0)) * 31) + (hideThisAdForToday ? 1 : 0)) * 31) + (dimTapToClose ? 1 : 0)) * 31);
    }

    @Override
    public final String toString() {
        PopupType popupType = this.type;
        PopupCloseButtonPosition popupCloseButtonPosition = this.closeButtonPosition;
        boolean hideForToday = this.useHideForToday;
        boolean hideThisAdForToday = this.useHideThisAdForToday;
        boolean dimTapToClose = this.useDimTapToClose;
        int dimOpacity = this.backgroundDimOpacity;
        StringBuilder sb = new StringBuilder("PopupOptions(type=");
        sb.append(popupType);
        sb.append(", closeButtonPosition=");
        sb.append(popupCloseButtonPosition);
        sb.append(", useHideForToday=");
        sb.append(hideForToday);
        sb.append(", useHideThisAdForToday=");
        sb.append(hideThisAdForToday);
        sb.append(", useDimTapToClose=");
        sb.append(dimTapToClose);
        sb.append(", backgroundDimOpacity=");
        return StringUtil.appendWithSuffix(sb, dimOpacity, ')');
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // Ordinals tie the parcel format to the declaration order of PopupType and
        // PopupCloseButtonPosition.
        parcel.writeInt(this.type.ordinal());
        parcel.writeInt(this.closeButtonPosition.ordinal());
        // Booleans go out as 1 or 0 because Parcel writes single bytes here; the reader treats any
        // nonzero byte as true.
        parcel.writeByte(this.useHideForToday ? (byte) 1 : 0);
        parcel.writeByte(this.useHideThisAdForToday ? (byte) 1 : 0);
        parcel.writeByte(this.useDimTapToClose ? (byte) 1 : 0);
        parcel.writeInt(this.backgroundDimOpacity);
    }
}

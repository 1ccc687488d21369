// Stand-in for Material's BadgeState, for its State: the saved look of a badge - colours, text
// appearance, shape, alpha, text and number, limits, content descriptions, gravity and offsets,
// visibility and locale - written to parcels field by field in that order.
package com.google.android.material.badge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class BadgeState {

    private BadgeState() {
    }

    public static final class State implements Parcelable {
        public int resId;
        public Integer backgroundColor;
        public Integer textColor;
        public Integer textAppearanceResId;
        public Integer shapeAppearanceResId;
        public Integer shapeAppearanceOverlayResId;
        public Integer textShapeAppearanceResId;
        public Integer textShapeAppearanceOverlayResId;
        public int alpha;
        public String text;
        public int number;
        public int maxCharacterCount;
        public int maxNumber;
        public String contentDescriptionForText;
        public String contentDescriptionNumberless;
        public int contentDescriptionQuantityResId;
        public Integer contentDescriptionExceedsMaxResId;
        public Integer gravity;
        public Integer horizontalOffsetWithoutText;
        public Integer verticalOffsetWithoutText;
        public Integer horizontalOffsetWithText;
        public Integer verticalOffsetWithText;
        public Integer additionalHorizontalOffset;
        public Integer additionalVerticalOffset;
        public Integer horizontalInset;
        public Integer verticalInset;
        public Boolean visible;
        public Locale locale;
        public Boolean autoAdjustToBounds;

        /**
         * A new State here has alpha 0 and visible null, while the library's State starts with
         * alpha 255 and visible true.
         */
        public State() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(resId);
            dest.writeSerializable(backgroundColor);
            dest.writeSerializable(textColor);
            dest.writeSerializable(textAppearanceResId);
            dest.writeSerializable(shapeAppearanceResId);
            dest.writeSerializable(shapeAppearanceOverlayResId);
            dest.writeSerializable(textShapeAppearanceResId);
            dest.writeSerializable(textShapeAppearanceOverlayResId);
            dest.writeInt(alpha);
            dest.writeString(text);
            dest.writeInt(number);
            dest.writeInt(maxCharacterCount);
            dest.writeInt(maxNumber);
            dest.writeString(contentDescriptionForText);
            dest.writeString(contentDescriptionNumberless);
            dest.writeInt(contentDescriptionQuantityResId);
            dest.writeSerializable(contentDescriptionExceedsMaxResId);
            dest.writeSerializable(gravity);
            dest.writeSerializable(horizontalOffsetWithoutText);
            dest.writeSerializable(verticalOffsetWithoutText);
            dest.writeSerializable(horizontalOffsetWithText);
            dest.writeSerializable(verticalOffsetWithText);
            dest.writeSerializable(additionalHorizontalOffset);
            dest.writeSerializable(additionalVerticalOffset);
            dest.writeSerializable(horizontalInset);
            dest.writeSerializable(verticalInset);
            dest.writeSerializable(visible);
            dest.writeSerializable(locale);
            dest.writeSerializable(autoAdjustToBounds);
        }

        public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                State state = new State();
                state.resId = in.readInt();
                state.backgroundColor = (Integer) in.readSerializable();
                state.textColor = (Integer) in.readSerializable();
                state.textAppearanceResId = (Integer) in.readSerializable();
                state.shapeAppearanceResId = (Integer) in.readSerializable();
                state.shapeAppearanceOverlayResId = (Integer) in.readSerializable();
                state.textShapeAppearanceResId = (Integer) in.readSerializable();
                state.textShapeAppearanceOverlayResId = (Integer) in.readSerializable();
                state.alpha = in.readInt();
                state.text = in.readString();
                state.number = in.readInt();
                state.maxCharacterCount = in.readInt();
                state.maxNumber = in.readInt();
                state.contentDescriptionForText = in.readString();
                state.contentDescriptionNumberless = in.readString();
                state.contentDescriptionQuantityResId = in.readInt();
                state.contentDescriptionExceedsMaxResId = (Integer) in.readSerializable();
                state.gravity = (Integer) in.readSerializable();
                state.horizontalOffsetWithoutText = (Integer) in.readSerializable();
                state.verticalOffsetWithoutText = (Integer) in.readSerializable();
                state.horizontalOffsetWithText = (Integer) in.readSerializable();
                state.verticalOffsetWithText = (Integer) in.readSerializable();
                state.additionalHorizontalOffset = (Integer) in.readSerializable();
                state.additionalVerticalOffset = (Integer) in.readSerializable();
                state.horizontalInset = (Integer) in.readSerializable();
                state.verticalInset = (Integer) in.readSerializable();
                state.visible = (Boolean) in.readSerializable();
                state.locale = (Locale) in.readSerializable();
                state.autoAdjustToBounds = (Boolean) in.readSerializable();
                return state;
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }
}

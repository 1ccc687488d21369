/*
 * Pairs a type code and an objId with a held object. It exposes that object as an Article2 for
 * types 0 and 1, or as a Comment2 for type 2, and parcels the type, then the id, then the object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.parcel.ParcelCreatorFactory;

public final class ObjectRef extends MiscUtils implements Parcelable, Cloneable {

	public ObjectRef() {
		super();
	}

	/**
	 * Returns null when the type is not 0 or 1, or when the held object is not an Article2.
	 */
	public Article2 asArticle() {
		if (isArticleType() && objectOfType != null
				&& objectOfType instanceof Article2)
			return (Article2)objectOfType;
		return null;
	}

	public Comment2 asSecondaryObject() {
		if (type == 2 && objectOfType != null
				&& objectOfType instanceof Comment2)
			return (Comment2)objectOfType;
		return null;
	}

	public boolean isArticleType() {
		return type == 0 || type == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Types 0 and 1 go through asArticle and all others go through asSecondaryObject. Whenever
		// the chosen accessor returns null, because of a wrong class or a code other than 0, 1 or
		// 2, null is passed to writeParcelable.
		out.writeInt(type);
		out.writeString(objId);
		if (this.isArticleType())
			out.writeParcelable(this.asArticle(), flags);
		else
			out.writeParcelable(this.asSecondaryObject(), flags);
	}

	public static final Creator<ObjectRef> CREATOR = new ParcelCreatorFactory(20);

	@Override
	public String toString() {
			String str = "(";
		    str += "type = "+type;
			str += ", objId = "+objId;
			str += ", objectOfType = "+objectOfType;
			return str + ")";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (ObjectRef)super.clone();
	}

	public int type;
	public String objId;
	public Object objectOfType;
}

/*
 * Represents a second-level interest tied to an interest1Id. It is loaded from database rows
 * through the Cursor constructor, from streamed JSON through readJsonField, or passed as a
 * Parcelable. The static helpers work on these objects. splitNames breaks slash-joined names into
 * separate copies. findNameById and joinInterestNames look names up through InterestDbHelper2, the
 * latter for each interest GroupInterestDbHelper lists for a group. createAllInterest builds an
 * in-memory entry with id "N" and type 0.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.json.JsonReader;
import app.check.MiscUtils;
import app.db.GroupInterestDbHelper;
import app.db.InterestDbHelper2;
import com.dralevel.somoim.helper.FCLog;
import app.util.TextHelper;

import java.util.ArrayList;

public final class Interest2 extends MiscUtils implements Parcelable, Cloneable {
    public String interest2Id;
    public String interest1Id;
    public String name;
    public int type;
    public int number;
    public String isDisplay;

    public Interest2 () {
    }

    public Interest2 (Cursor cursor) {
        int columnIndex;
        columnIndex = cursor.getColumnIndex("interest2_id");
        if (columnIndex >= 0) {
            this.interest2Id = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("interest1_id");
        if (columnIndex >= 0) {
            this.interest1Id = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("name");
        if (columnIndex >= 0) {
            this.name = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("type");
        if (columnIndex >= 0) {
            this.type = cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("number");
        if (columnIndex >= 0) {
            this.number = cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("is_display");
        if (columnIndex >= 0) {
            this.isDisplay = cursor.getString(columnIndex);
        }
    }

    /**
     * The id "N" is one character long, so isValidId returns false for it. That separates this
     * entry from ids of five or more characters.
     */
    public static Interest2 createAllInterest (String interest1Id) {
        Interest2 interest2 = new Interest2();
        interest2.interest2Id = "N";
        interest2.name = "전체";
        interest2.interest1Id = interest1Id;
        interest2.type = 0;
        interest2.isDisplay = "Y";
        return interest2;
    }

    /**
     * Only null and strings shorter than five characters fail. The check looks at length alone,
     * not content, so "abcde" passes and "N" fails.
     */
    public static boolean isValidId (String interest2Id) {
        if (interest2Id != null && interest2Id.length() >= 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string both for a null id and when the lookup finds no entry. A found entry
     * whose name is null makes this return null.
     */
    public static String findNameById (String interestId) {
        if (interestId == null) {
            return "";
        }
        Interest2 interest2 = InterestDbHelper2.getSubInterest(interestId);
        if (interest2 != null) {
            return interest2.name;
        } else {
            return "";
        }
    }

    /**
     * Splits each non-blank name on "/" and emits one clone per part. Only the first occurrence of
     * each part across the whole list is kept. For names "A/B" and "B/C", the result is A and B
     * cloned from the first entry and C from the second. Any exception, including one from a null
     * list, is logged, and the entries built so far are returned.
     */
    public static ArrayList splitNames (ArrayList<Interest2> list) {
        ArrayList<Interest2> splittedList = new ArrayList();
        ArrayList<String> checkList = new ArrayList();
        try {
            for (int i = 0, j = list.size(); i < j; i++) {
                Interest2 interest2 = list.get(i);
                String name = interest2.name;
                if (!TextHelper.isBlank(name)) {
                    String[] nameArray = name.split("/");
                    for (int i2 = 0, j2 = nameArray.length; i2 < j2; i2++) {
                        String n = nameArray[i2];
                        if (!checkList.contains(n)) {
                            checkList.add(n);
                            Interest2 i2New = (Interest2) interest2.clone();
                            i2New.name = n;
                            splittedList.add(i2New);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return splittedList;
    }

    /**
     * Joins the names of a group's interests with ", " in the order GroupInterestDbHelper returns
     * them. Records whose sub-interest or name is missing are skipped. For names X and Y the
     * result is "X, Y". Any exception is logged and yields an empty string rather than a partial
     * list.
     */
    public static String joinInterestNames (String groupId) {
        try {
            String interestNames = "";
            ArrayList<InterestGroupRecord> list = GroupInterestDbHelper.getInterestsByGroup(groupId);
            for (int i = 0, j = list.size(); i < j; i++) {
                InterestGroupRecord photoFolderHolder = list.get(i);
                Interest2 interest2 = InterestDbHelper2.getSubInterest(photoFolderHolder.interest2Id);
                if (interest2 != null) {
                    String name = interest2.name;
                    if (name != null) {
                        if (interestNames.length() > 0) {
                            interestNames = interestNames + ", ";
                        }
                        interestNames = interestNames + name;
                    }
                }
            }
            return interestNames;
        } catch (Exception e) {
            FCLog.exLog(e);
            return "";
        }
    }

    public String toString () {
        String result = "";
        result += "(interest2Id: " + this.interest2Id;
        result += ", name: " + this.name;
        result += ", interest1Id: " + this.interest1Id;
        result += ", type: " + this.type;
        result += ", number: " + this.number;
        result += ", isDisplay: " + this.isDisplay;
        result += ")";
        return result;
    }

    public int describeContents () {
        return 0;
    }

    /**
     * Maps one JSON key to its field. Any other key sets nothing. A read failure is logged and
     * swallowed, so the field keeps its previous value.
     */
    @Override
    public void readJsonField (JsonReader reader, String key) {
        try {
            if (key.equals("id")) {
                this.interest2Id = reader.readString();
            } else if (key.equals("name")) {
                this.name = reader.readString();
            } else if (key.equals("it")) {
                this.interest1Id = reader.readString();
            } else if (key.equals("type")) {
                this.type = reader.readInt();
            } else if (key.equals("num")) {
                this.number = reader.readInt();
            } else if (key.equals("disp")) {
                this.isDisplay = reader.readString();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeString(this.interest2Id);
        parcel.writeString(this.name);
        parcel.writeString(this.interest1Id);
        parcel.writeInt(this.type);
        parcel.writeInt(this.number);
        parcel.writeString(this.isDisplay);
    }

    /**
     * Delegates to super.clone and narrows the result to Interest2. splitNames relies on each
     * clone being a separate instance whose name it can overwrite without touching the source
     * entry.
     */
    public Object clone () throws CloneNotSupportedException {
        return (Interest2) super.clone();
    }

    public static final Parcelable.Creator<Interest2> CREATOR = new ParcelCreator(1);
}

/*
 * Holds one pairing of two groups, labelled elder and younger, each with an id, a name and an
 * interest id, plus a record id and an integer together time. Instances come either from a
 * database cursor row or from a JSON object through readJson. readJson can also copy each value
 * into ContentValues under the same column names the cursor constructor reads, so a row stored
 * that way loads back into the same fields. getPartner then picks the other side of the pair for a
 * given group id.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import com.dralevel.somoim.helper.FCLog;

public final class GroupMatch extends MiscUtils {
    /**
     * Every string field stays null, and togetherTime stays 0, until a cursor column or JSON key
     * supplies it.
     */
    public String groupIdElder;
    public String groupIdYounger;
    public String groupNameElder;
    public String groupNameYounger;
    public String interest1IdElder;
    public String interest1IdYounger;
    public String pkId;
    public int togetherTime;

    public GroupMatch(Cursor cursor) {
        super();
        // getColumnIndex returns -1 for a column absent from the query's projection. Each field is
        // therefore read only when its column was selected, and otherwise keeps its default.
        int idx = cursor.getColumnIndex("pk_id");
        if(idx >= 0) {
            this.pkId = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("group_id_elder");
        if(idx >= 0) {
            this.groupIdElder = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("group_id_younger");
        if(idx >= 0) {
            this.groupIdYounger = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("group_name_elder");
        if(idx >= 0) {
            this.groupNameElder = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("group_name_younger");
        if(idx >= 0) {
            this.groupNameYounger = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("interest1_id_elder");
        if(idx >= 0) {
            this.interest1IdElder = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("interest1_id_younger");
        if(idx >= 0) {
            this.interest1IdYounger = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("together_time");
        if(idx >= 0) {
            this.togetherTime = cursor.getInt(idx);
        }
    }

    /**
     * When groupId equals the elder id, the younger side's id, name and interest id are copied;
     * otherwise the elder side's are. With elder "A" and younger "B", getPartner("A") gives B
     * while getPartner("B") and getPartner("C") both give A. If groupIdElder is null, equals
     * throws; the exception is logged and null is returned.
     */
    public MoimGroup getPartner(String groupId) {
        try {
            MoimGroup group = new MoimGroup();
            if(this.groupIdElder.equals(groupId)) {
                group.groupId = this.groupIdYounger;
                group.groupName = this.groupNameYounger;
                group.interest1Id = this.interest1IdYounger;
            } else {
                group.groupId = this.groupIdElder;
                group.groupName = this.groupNameElder;
                group.interest1Id = this.interest1IdElder;
            }
            return group;
        } catch(Exception e) {
            FCLog.exLog(e);
            return null;
        }
    }

    /**
     * A key that is missing or JSON null leaves both its field and values untouched, so a partial
     * object updates only what it carries. Pass null for values to fill fields only. For example
     * {"gid_e":"7","tog_t":3} sets groupIdElder to "7" and togetherTime to 3, and puts
     * group_id_elder and together_time.
     */
    public void readJson(JSONObject json, ContentValues values) throws JSONException {
        String value;
        if(!json.isNull("id")) {
            value = json.getString("id");
            this.pkId = value;
            if(values != null) {
                values.put("pk_id", value);
            }
        }

        if(!json.isNull("gid_e")) {
            value = json.getString("gid_e");
            this.groupIdElder = value;
            if(values != null) {
                values.put("group_id_elder", value);
            }
        }

        if(!json.isNull("gid_y")) {
            value = json.getString("gid_y");
            this.groupIdYounger = value;
            if(values != null) {
                values.put("group_id_younger", value);
            }
        }

        if(!json.isNull("gn_e")) {
            value = json.getString("gn_e");
            this.groupNameElder = value;
            if(values != null) {
                values.put("group_name_elder", value);
            }
        }

        if(!json.isNull("gn_y")) {
            value = json.getString("gn_y");
            this.groupNameYounger = value;
            if(values != null) {
                values.put("group_name_younger", value);
            }
        }

        if(!json.isNull("it_e")) {
            value = json.getString("it_e");
            this.interest1IdElder = value;
            if(values != null) {
                values.put("interest1_id_elder", value);
            }
        }

        if(!json.isNull("it_y")) {
            value = json.getString("it_y");
            this.interest1IdYounger = value;
            if(values != null) {
                values.put("interest1_id_younger", value);
            }
        }

        if(!json.isNull("tog_t")) {
            // getInt throws JSONException when tog_t is not numeric; fields assigned earlier in
            // this call stay changed.
            int togetherTime = json.getInt("tog_t");
            this.togetherTime = togetherTime;
            if(values != null) {
                values.put("together_time", Integer.valueOf(togetherTime));
            }
        }
    }

    public String toString() {
        String result = "";
        result = result + "pkId = " + this.pkId;
        result = result + ", groupIdElder = " + this.groupIdElder;
        result = result + ", groupIdYounger = " + this.groupIdYounger;
        result = result + ", groupNameElder = " + this.groupNameElder;
        result = result + ", groupNameYounger = " + this.groupNameYounger;
        result = result + ", interest1IdElder = " + this.interest1IdElder;
        result = result + ", interest1IdYounger = " + this.interest1IdYounger;
        return result + ", togetherTime = " + this.togetherTime;
    }

    /**
     * Empty instance meant to be filled through readJson or direct field writes.
     */
    public GroupMatch() {
    }
}

/*
 * Copies fields of a streamed JSON response into a list and a Bundle supplied at construction,
 * handling the field the parser is on at each onResult call. The method matches the field name,
 * advances to its value, and either reads an array of objects into the list or stores a scalar or
 * parcelable in the bundle. kind picks which keys are recognised and which type array objects
 * become: 0 gives Lesson items plus "eof", 1 through 8 give MoimGroup items plus paging values,
 * and any other value gives VoteRecord items plus a "vot" Poll.
 */
package app.handlers;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.Poll;
import app.model.VoteRecord;
import app.text.Utils;
import app.util.ResultCallback;

public final class ResponseParser implements ResultCallback {
    /**
     * Selects the branch of onResult; set only by the constructors, so an instance parses one
     * response shape for its whole life.
     */
    public final int kind;
    /**
     * Raw list that receives parsed array items; the element type depends on kind (Lesson,
     * MoimGroup or VoteRecord), so whoever reads it must cast to match.
     */
    public final ArrayList list;
    /**
     * Receives scalar fields and the poll under the same key names as in the JSON; a key whose
     * value is JSON null is never put, so it stays absent.
     */
    public final Bundle bundle;

    /**
     * Shortcut for the vote-list response: kind 9 matches none of cases 0 to 8 and so runs the
     * default branch.
     */
    public ResponseParser(Bundle bundle, ArrayList list) {
        super();
        kind = 9;
        this.bundle = bundle;
        this.list = list;
    }

    @Override
    public final void onResult(final JsonReader parser) {
        // Each branch wraps its work in try/catch, so a malformed value ends only this call; items
        // already added to list and keys already put in bundle remain.
        switch (kind) {
            case 0:
            try {
                // onResult expects the parser to sit on a field name token; getCurrentName returns
                // that name and decides the branch below.
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    // Advancing once moves onto the value. Only an array is walked; any other
                    // value, such as null, adds nothing and leaves the parser on that token.
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        // The loop starts with t at START_ARRAY and steps token by token until
                        // END_ARRAY. An empty array yields END_ARRAY on the first step and adds
                        // nothing; an array of two objects yields two START_OBJECT tokens and adds
                        // two items.
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                // Lesson is held through MiscUtils, which declares readJsonObject;
                                // only kind 0 builds Lesson items.
                                MiscUtils obj = new Lesson();
                                // readJsonObject is called while the parser is on the object's
                                // START_OBJECT; the loop relies on it returning with the parser at
                                // that object's end, otherwise tokens inside the object would be
                                // seen as array elements.
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                } else if("eof". equals(key)){
                    parser.nextToken();
                    // The token is checked after advancing, so a JSON null leaves "eof" out of the
                    // bundle instead of storing it.
                    if ( parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }
            }catch ( Exception e ){
                // The error is passed to Utils.appendExceptionMessage with a "parseJSON :
                // exception = " prefix and is not rethrown, so the caller sees no failure from
                // this call.
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }
            break;

            // Kinds 1 through 8 run identical code: "l" items become MoimGroup and the four paging
            // keys below go into the bundle.
            case 1:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                // Each array object becomes a new MoimGroup appended in array
                                // order, so list order matches the response.
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        // s_t is the only key read with getLongValue and stored with putLong; ran
                        // and aran go through getIntValue and putInt.
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        // Read back with Bundle.getInt, an absent or null ran yields the default
                        // 0, so a real 0 and a missing value look the same to the caller.
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            // Kinds 2 to 8 repeat kind 1 line for line; a change to how one key is read has to be
            // made in all eight branches to keep them behaving alike.
            case 2:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            // Same keys and value types as kind 1: "l" array into list, "s_t" as long, "eof" as
            // text, "ran" and "aran" as ints.
            case 3:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            case 4:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            // Same handling as kind 1; unrecognised keys are left untouched and the parser stays
            // on the field name.
            case 5:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            case 6:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            // Same handling as kind 1; a null "l" value adds no items and does not clear list.
            case 7:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            // Last of the MoimGroup kinds; any kind above 8 falls through to the vote branch
            // below.
            case 8:
            try{
                String key = parser.getCurrentName();
                if ("l".equals(key)) {
                    JsonToken t = parser.nextToken();
                    if (t == JsonToken.START_ARRAY) {
                        while (t != JsonToken.END_ARRAY) {
                            t = parser.nextToken();
                            if (t == JsonToken.START_OBJECT) {
                                MoimGroup obj = new MoimGroup();
                                obj.readJsonObject(parser);
                                list.add(obj);
                            }
                        }
                    }
                }else if( "s_t".equals(key) ){
                    parser.nextToken();
                    if( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putLong("s_t", parser.getLongValue());
                    }
                }else if( "eof". equals(key)) {
                    parser.nextToken();
                    if (parser.currentToken != JsonToken.VALUE_NULL) {
                        bundle.putString("eof", parser.getText());
                    }
                }else if( "ran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("ran", parser.getIntValue());
                    }
                }else if( "aran".equals(key) ){
                    parser.nextToken();
                    if ( parser.currentToken != JsonToken.VALUE_NULL ) {
                        bundle.putInt("aran", parser.getIntValue());
                    }
                }

            }catch ( Exception e ){
                Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
            }

            break;

            // Reached by kind 9 from the two-argument constructor and by any kind outside 0 to 8,
            // negatives included.
            default:
                try {
                    String key = parser.getCurrentName();
                    // "vot" holds a single object, not an array: after advancing, a non-null value
                    // is handed to Poll.readJsonObject.
                    if ("vot".equals(key)) {
                        parser.nextToken();
                        if (parser.currentToken != JsonToken.VALUE_NULL) {
                            Poll vot = new Poll();
                            vot.readJsonObject(parser);
                            // putParcelable requires Poll to be Parcelable; the poll is stored
                            // under "vot", the same name as the JSON key.
                            bundle.putParcelable("vot", vot);
                        }
                    } else if ("l".equals(key)) {
                        JsonToken t = parser.nextToken();
                        if (t == JsonToken.START_ARRAY) {
                            while (t != JsonToken.END_ARRAY) {
                                t = parser.nextToken();
                                if (t == JsonToken.START_OBJECT) {
                                    // Vote list entries become VoteRecord items, held through
                                    // MiscUtils like the Lesson items of kind 0.
                                    MiscUtils obj = new VoteRecord();
                                    obj.readJsonObject(parser);
                                    list.add(obj);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("parseJSON : exception = "));
                }

                break;
        }
    }

    /**
     * General constructor: kind chooses the onResult branch, and bundle and list are kept as given
     * and filled in place by later onResult calls.
     */
    public ResponseParser(int kind, Bundle bundle, ArrayList list) {
        this.kind = kind;
        this.list = list;
        this.bundle = bundle;
    }
}

/*
 * Parses one named field of a JSON response per call, appending model objects from a list field to
 * items and copying selected scalar fields into bundle. Each call to onResult expects the reader
 * to sit on a field name. A list key is followed into its array, and each object element becomes a
 * new model instance that fills itself through readJsonObject before being appended. A scalar key
 * advances one token and stores the value unless it is JSON null. Because items and bundle come
 * from the caller and are written across calls, the caller sees the accumulated result in them,
 * while any exception inside a field is caught and reported through Utils.appendExceptionMessage
 * instead of being thrown.
 */
package app.ui;

import android.os.Bundle;

import app.text.Utils;
import app.json.JsonReader;
import app.model.Comment;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.NeighborProfile;
import app.util.ResultCallback;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

/**
 * Holds no parsing state beyond the three constructor values, so one instance can take many
 * onResult calls; everything it produces lives in the caller's items list and bundle.
 */
public final class JsonConfigParser implements ResultCallback{
    /**
     * Fixed per instance: 0 reads comments, 4 reads lessons, 1 to 3 and 5 to 10 read group lists,
     * and any other value reads neighbour profiles, each with its own scalar keys.
     */
    public final int kind;
    /**
     * Raw list shared with the caller; this class only appends and never clears, so a second list
     * field in the same or a later call lands after earlier entries, and callers must cast
     * elements according to the kind they passed.
     */
    public final ArrayList items;
    /**
     * Each put replaces an earlier value under the same key, so a repeated field keeps its last
     * non-null value; s_t is a long, eof a String and every other key an int, and Bundle's typed
     * getters return their default when read with the wrong type.
     */
    public final Bundle bundle;

    /**
     * Stores the references as given; a null items or bundle only fails once a matching field
     * arrives, and that failure is caught and reported rather than thrown.
     */
    public JsonConfigParser(int kind, Bundle bundle, ArrayList items){
        this.kind=kind;
        this.items=items;
        this.bundle=bundle;
    }

    @Override
    public final void onResult(JsonReader r){
        String key;
        JsonToken t;
        // kind selects the item type collected into items and the keys stored in bundle
        switch(kind){
            case 0:
                try{
                    // The name is read before any token is consumed, so the reader must already be
                    // on the field name, not on its value.
                    key=r.getCurrentName();
                    if("cs".equals(key)){
                        // When the list field's value is not an array, for example null, only this
                        // one token is consumed and nothing is added.
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            // Only START_OBJECT tokens produce items, so scalar elements are
                            // skipped, and the loop stops once END_ARRAY is read; example: cs:
                            // [{...}, 7, {...}] adds two Comment objects and ignores the 7.
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    Comment com=new Comment();
                                    // readJsonObject must leave the reader on the object's
                                    // END_OBJECT, so the next nextToken lands on the following
                                    // element or on the closing bracket.
                                    com.readJsonObject(r);
                                    // Added only after readJsonObject returns, so an object whose
                                    // reading throws is not added, while objects read before it
                                    // stay in items.
                                    items.add(com);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("cmax".equals(key)){
                        // Moves from the name to its value; the returned token is not used because
                        // the check below reads currentToken.
                        r.nextToken();
                        // A JSON null leaves cmax absent instead of storing 0, so readers can tell
                        // missing from zero with containsKey; cmax: 25 stores int 25, cmax: null
                        // stores nothing.
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("cmax",r.getIntValue());}
                    }
                }catch(Exception e){
                    // Any failure in this field ends its handling here; the exception goes to
                    // Utils.appendExceptionMessage with this prefix and onResult returns normally.
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Group list under l plus the scalars s_t, eof, ran and aran; cases 3, 6, 7, 8 and 10
            // read the same keys in the same way.
            case 1:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    // A fresh instance per element, so no two entries in items
                                    // share one object.
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        // Stored with putLong, so it must be read back with getLong; getInt on
                        // this key returns the default.
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        // eof is kept as the value's text in a String.
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }else if("ran".equals(key)){
                        r.nextToken();
                        // ran and aran are stored independently, so a response carrying only one
                        // of them sets only that key.
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("ran",r.getIntValue());}
                    }else if("aran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("aran",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Same group list, s_t and eof as case 1, but ran and aran are not read for this kind
            // and stay unset.
            case 2:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            case 3:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }else if("ran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("ran",r.getIntValue());}
                    }else if("aran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("aran",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Lesson list with eof as its only scalar; s_t, ran and aran are not read for this
            // kind.
            case 4:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    Lesson lesson=new Lesson();
                                    lesson.readJsonObject(r);
                                    items.add(lesson);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Group list with the single int tt; no eof, s_t, ran or aran is stored for this kind,
            // and case 9 reads the same keys.
            case 5:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("tt".equals(key)){
                        r.nextToken();
                        // tt: 40 stores int 40, while tt: null leaves any earlier tt in bundle
                        // untouched.
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("tt",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            case 6:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }else if("ran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("ran",r.getIntValue());}
                    }else if("aran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("aran",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            case 7:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }else if("ran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("ran",r.getIntValue());}
                    }else if("aran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("aran",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            case 8:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }else if("ran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("ran",r.getIntValue());}
                    }else if("aran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("aran",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            case 9:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("tt".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("tt",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            case 10:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    MoimGroup group=new MoimGroup();
                                    group.readJsonObject(r);
                                    items.add(group);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("s_t".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putLong("s_t",r.getLongValue());}
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }else if("ran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("ran",r.getIntValue());}
                    }else if("aran".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putInt("aran",r.getIntValue());}
                    }
                }catch(Exception e){
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
                break;
            // Any kind not matched above, including negative values and values above 10, reads
            // neighbour profiles with eof as the only scalar.
            default:
                try{
                    key=r.getCurrentName();
                    if("l".equals(key)){
                        t=r.nextToken();
                        if(t==JsonToken.START_ARRAY){
                            do{
                                t=r.nextToken();
                                if(t==JsonToken.START_OBJECT){
                                    NeighborProfile neighbor=new NeighborProfile();
                                    neighbor.readJsonObject(r);
                                    items.add(neighbor);
                                }
                            }while(t!=JsonToken.END_ARRAY);
                        }
                    }else if("eof".equals(key)){
                        r.nextToken();
                        if(r.currentToken!=JsonToken.VALUE_NULL){bundle.putString("eof",r.getText());}
                    }
                }catch(Exception e){
                    // The catch covers only this field, so the caller can keep feeding later
                    // fields after a failure, and items and bundle keep whatever was stored before
                    // it.
                    Utils.appendExceptionMessage(e,new StringBuilder("parseJSON : exception = "));
                }
        }
    }
}

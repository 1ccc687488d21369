/*
 * Fills a list from one named array in a streamed JSON response, with mode choosing both the
 * expected field name and the model class built for each element. Construction fixes mode and the
 * output list; a caller either supplies its own list, so results land there directly, or reads
 * items afterwards. onResult receives a reader sitting on a field name, walks the array if the
 * name matches, and appends one parsed object per element in array order. The same list also backs
 * findHandlerFor, which scans it as ClassBinding entries.
 */
package app.ui;

import com.bumptech.glide.load.Encoder;
import app.json.JsonReader;
import app.model.Article;
import app.model.Comment;
import app.model.Event;
import app.model.Interest2;
import app.model.InterestGroupRecord;
import app.model.Lesson;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.Place;
import app.model.UserInfo;
import app.reflect.ClassBinding;
import app.text.Utils;
import app.util.ResultCallback;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsonListParser implements ResultCallback
{
	/**
	 * Selects the branch of onResult: 0 and 1 read Comment entries under "cs", 2 to 11 read
	 * entries under "l", 12 reads Event entries under "events", and any other value reads Article
	 * entries under "cs".
	 */
	public final int mode;
	/**
	 * Raw list that receives parsed objects in array order; nothing here clears it, so repeated
	 * onResult calls keep appending. findHandlerFor casts its elements to ClassBinding, so a list
	 * used that way must hold only bindings or it throws ClassCastException.
	 */
	public final ArrayList items;

	/**
	 * Starts with a new empty list whatever the opCode; the branch for 14 builds the same thing as
	 * the default.
	 */
	public JsonListParser(int opCode) {
		this.mode = opCode;
        switch (opCode) {
            case 14:
                this.items = new ArrayList();
                break;
            default:
			    this.items = new ArrayList();
                break;
        }
	}

    /**
     * The list is stored as given, not copied, so parsed objects appear in the caller's list as
     * soon as each one is read.
     */
    public JsonListParser(int opCode, ArrayList output) {
        this.mode = opCode;
        this.items = output;
    }

    /**
     * Returns the accessor of the first binding, in list order, whose type is cls or a supertype
     * or interface of cls, or null when none matches or the list is empty. Example: with bindings
     * for Object then String, asking for String returns the Object accessor because Object comes
     * first and is assignable from String. Synchronized on this parser, so it does not interleave
     * with other synchronized calls on the same instance.
     */
    public synchronized Encoder findHandlerFor(Class cls) {
        ArrayList list = this.items;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ClassBinding item = (ClassBinding) list.get(i);
            if (item.type.isAssignableFrom(cls)) {
                return item.accessor;
            }
        }
        return null;
    }

	/**
	 * Every branch follows one shape: check the current field name, require the next token to be
	 * START_ARRAY, then hand each START_OBJECT to the model's readJsonObject and step over other
	 * tokens. Each branch catches any exception, so a malformed element stops the array early
	 * while objects already added stay in the list.
	 */
	@Override
	public void onResult(JsonReader jreader) {

		switch(mode)
        {
            // Mode 0: each object in the "cs" array becomes a Comment.
            case 0:
            {
                JsonReader reader = jreader;
                try {
                    // The reader must already be on a field name; a different name leaves the
                    // reader where it is and the list unchanged.
                    String rootName = reader.getCurrentName();
                    if ("cs".equals(rootName)) {

                        List comments = items;
                        // Only START_ARRAY starts reading; a JSON null or any scalar after the
                        // name leaves the field unparsed and nothing is added.
                        JsonToken token = reader.nextToken();

                        if (token == JsonToken.START_ARRAY) {
                            // The loop ends only on an END_ARRAY token, so readJsonObject must
                            // leave the reader past the object it read for the next token to
                            // belong to this array.
                            while (token != JsonToken.END_ARRAY) {

                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    Comment o = new Comment();
                                    o.readJsonObject(reader);
                                    comments.add(o);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 1 reads the same shape as mode 0: Comment objects under "cs".
            case 1: {
                JsonReader reader = jreader;
                try {
                    String rootName = reader.getCurrentName();

                    if ("cs".equals(rootName)) {

                        List comments = items;
                        JsonToken token = reader.nextToken();

                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {

                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    Comment o = new Comment();
                                    o.readJsonObject(reader);
                                    comments.add(o);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder2 = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder2);
                }
                break;
            }

            // Mode 2 builds one MoimGroup per object in the "l" array.
            case 2: {
                JsonReader reader = jreader;
                try {
                    String rootName = reader.getCurrentName();
                    if ("l".equals(rootName)) {

                        List comments = items;
                        JsonToken token = reader.nextToken();

                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {

                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup o = new MoimGroup();
                                    o.readJsonObject(reader);
                                    comments.add(o);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 3 builds one InterestGroupRecord per object in "l".
            case 3: {
                ArrayList pList = this.items;
                JsonReader jr = jreader;
                try {
                    String s = jr.getCurrentName();
                    if ("l".equals(s)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    InterestGroupRecord record = new InterestGroupRecord();
                                    record.readJsonObject(jr);
                                    pList.add(record);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 4 reads MoimGroup entries from "l" and edits each groupId against the current
            // user's id before keeping it.
            case 4:
            {

                ArrayList pList = this.items;
                JsonReader reader = jreader;
                MoimGroup moimMember;

                try {

                    // Read once before the loop; if it is null, the contains test below throws on
                    // the first entry with a groupId and the catch ends parsing with no entry
                    // added.
                    String selfUserId = UserInfo.getInstance().fcid;

                    String rootName = reader.getCurrentName();

                    if ("l".equals(rootName)) {

                        JsonToken token = reader.nextToken();

                        if (token == JsonToken.START_ARRAY) {

                            while (token != JsonToken.END_ARRAY) {

                                token = reader.nextToken();

                                if (token == JsonToken.START_OBJECT) {

                                    // A fresh MoimGroup per element, so entries never share state.
                                    moimMember = new MoimGroup();
                                    moimMember.readJsonObject(reader);

                                    String userId = moimMember.groupId;
                                    // Entries whose groupId is null are dropped; all others are
                                    // added, whether or not their id was changed.
                                    if (userId != null) {
                                        // Strip the current user's id out of the entry's id
                                        if (userId.contains(selfUserId)) {
                                            // Only an occurrence not inside a longer id is removed.
                                            // With own id "u1", "u1_u7" becomes "_u7".
                                            userId = userId.replaceFirst("(?<![A-Za-z0-9])"
                                                    + Pattern.quote(selfUserId) + "(?![A-Za-z0-9])",
                                                    Matcher.quoteReplacement(""));
                                            // contains is a plain substring test, so an id that
                                            // holds the own id only inside a longer token passes
                                            // it but the pattern removes nothing. With own id
                                            // "u1", "u12_u7" passes the test, the lookahead fails
                                            // on the "2", and it stays "u12_u7".
                                            moimMember.groupId = userId;
                                        }
                                        pList.add(moimMember);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 5 builds one Interest2 per object in "l".
            case 5: {
                ArrayList pList = this.items;
                JsonReader jr = jreader;
                try {
                    String s = jr.getCurrentName();
                    if ("l".equals(s)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    Interest2 interest = new Interest2();
                                    interest.readJsonObject(jr);
                                    pList.add(interest);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 6 reads MoimGroup entries from "l", the same shape as mode 2.
            case 6:
            {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("l".equals(rootName)) {

                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {

                            while (token != JsonToken.END_ARRAY) {

                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup moimGroupRecord;
                                    moimGroupRecord = new MoimGroup();
                                    moimGroupRecord.readJsonObject(jr);
                                    items.add(moimGroupRecord);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 7 also reads MoimGroup entries from "l".
            case 7: {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("l".equals(rootName)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup moimGroupRecord = new MoimGroup();
                                    moimGroupRecord.readJsonObject(jr);
                                    this.items.add(moimGroupRecord);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 8 builds one Lesson per object in "l".
            case 8: {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("l".equals(rootName)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    Lesson lesson = new Lesson();
                                    lesson.readJsonObject(jr);
                                    this.items.add(lesson);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 9 builds one Place per object in "l".
            case 9: {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("l".equals(rootName)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    Place p = new Place();
                                    p.readJsonObject(jr);
                                    this.items.add(p);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 10 builds one MessageRecord per object in "l".
            case 10: {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("l".equals(rootName)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MessageRecord rec = new MessageRecord();
                                    rec.readJsonObject(jr);
                                    // Runs with null right after parsing and before the record is
                                    // added, so every record in the list has been through it.
                                    rec.updateContentLabel(null);
                                    this.items.add(rec);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 11 reads MoimGroup entries from "l", like modes 2, 6 and 7.
            case 11: {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("l".equals(rootName)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    MoimGroup people = new MoimGroup();
                                    people.readJsonObject(jr);
                                    ArrayList pList = this.items;
                                    pList.add(people);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Mode 12 differs in its field name: it reads Event objects from the "events" array.
            case 12: {
                JsonReader jr = jreader;
                try {
                    String rootName = jr.getCurrentName();
                    if ("events".equals(rootName)) {
                        JsonToken token = jr.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while (token != JsonToken.END_ARRAY) {
                                token = jr.nextToken();
                                if (token == JsonToken.START_OBJECT) {
                                    Event event = new Event();
                                    event.readJsonObject(jr);
                                    this.items.add(event);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }

            // Any mode without its own branch, 13 and 14 included, reads Article objects under
            // "cs".
            default:{
                JsonReader reader = jreader;
                try {
                    String rootName = reader.getCurrentName();
                    if ("cs".equals(rootName)) {

                        List pList = items;

                        JsonToken token = reader.nextToken();

                        if (token == JsonToken.START_ARRAY) {

                            while (token != JsonToken.END_ARRAY) {

                                token = reader.nextToken();
                                if (token == JsonToken.START_OBJECT) {

                                    Article article = new Article();
                                    article.readJsonObject(reader);
                                    // Articles missing any of articleId, writerId or content are
                                    // read and then skipped; kept ones get isNew set to "N" before
                                    // they are added. Example: an object with content but no
                                    // writerId is consumed from the reader but never reaches the
                                    // list.
                                    if (    article.articleId != null &&
                                            article.writerId != null &&
                                            article.content != null)
                                    {
                                        article.isNew = "N";
                                        pList.add(article);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    StringBuilder builder = new StringBuilder("parseJSON : exception = ");
                    Utils.appendExceptionMessage(e, builder);
                }
                break;
            }
        }
	}

}

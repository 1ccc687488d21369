/*
 * Represents one chat message together with its stored, parcel and display forms. A database
 * Cursor row fills the fields and decrypts the text when the row is flagged. writeToParcel sends
 * the persisted fields. The set*Info methods pack an Article, PhotoComment, Event or reply into
 * compact JSON strings, and the matching parse methods unpack them. Display helpers derive type
 * labels, date and time text and cache keys from the fields, and static comparators sort message
 * lists.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import app.check.MiscUtils;
import app.parcel.ParcelCreatorFactory;
import app.sorting.EntryComparator;
import app.util.AppHelper;
import com.dralevel.somoim.helper.FCCryptHelper;
import app.util.ItemPresenter;
import app.util.TextHelper;

public final class ChatMessage extends MiscUtils implements Parcelable, Cloneable, ItemPresenter {

    public String groupId;
    public String msgId, msgType, senderId;
    public String msg;
    public int imgCount;
    public int type;
    /**
     * getDateLabel adds 1,000,000,000 to time before treating the sum as seconds since the epoch.
     */
    public int time, offset;
    public int originalTime;
    public String isSent, isRead;
    public String giveAck;
    public int recvAck;
    public String senderName;
    /**
     * Both are strings rather than booleans; isWhisperFlag treats only "Y" as true.
     */
    public String hasTag, isWhisper;
    public String extraText;
    public String meta;
    public ArrayList<String> msgIds; // Transient: message ids of a read receipt
    public long sortTime;
    public int count;
    public String eventId;

    public String taggingList, whisperList;
    public String emoticonId;

    public ArrayList taggedUsers; // Transient

    /**
     * Set by setResult and checked by isReadyToSend.
     */
    public SavedLink sendState; // Transient

    /**
     * Hold JSON strings built by the set*Info methods. A string counts as content only when it is
     * non-blank and longer than one character.
     */
    public String eventInfo;
    public String articleInfo;
    public String photoInfo;
    public String replyInfo; //reply messages

    /**
     * Filled by parseReplyInfo from replyInfo. These fields are not written to the parcel, so a
     * receiver must call parseReplyInfo again to restore them.
     */
    public String repMsgId;
    public String repWriterId, repWriterName, repContent;
    public int repMsgType, repMsgOffset;

    /**
     * Set by start and reported by isReady.
     */
    public boolean flagged;
    public Emoticon cachedExtra = null; // Transient

    /**
     * Written to the parcel but not read from the Cursor, so rows loaded from the database start
     * with 0.
     */
    public int flags;

    public ChatMessage() {
    }

    /**
     * The int argument is never read, so the fields stay at their defaults exactly as with the
     * no-argument constructor.
     */
    public ChatMessage(int unused) {
    }

    /**
     * Makes a shallow copy through Object.clone. Referenced objects such as msgIds, taggedUsers
     * and sendState are shared between the original and the copy, not duplicated.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies each column the cursor actually contains; the cursor must already be positioned on a
     * row. getColumnIndex returns -1 for a missing column, so a query with fewer columns leaves
     * the other fields at their defaults instead of failing.
     */
    public ChatMessage(final Cursor channel) {
        int fetchedColumnIndex;

        fetchedColumnIndex = channel.getColumnIndex("emoticon_id");
        if (fetchedColumnIndex >= 0) {
            emoticonId = channel.getString(fetchedColumnIndex);
        }


        fetchedColumnIndex = channel.getColumnIndex("msg_id");
        if (fetchedColumnIndex >= 0) {
            this.msgId = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("group_id");
        if (fetchedColumnIndex >= 0) {
            this.groupId = channel.getString(fetchedColumnIndex);
        }

        // Must follow the group_id read. When Event.isLongText accepts the group id, the same
        // value is also kept as eventId.
        if (Event.isLongText(groupId)) {
            eventId = groupId;
        }

        fetchedColumnIndex = channel.getColumnIndex("msg_type");
        if (fetchedColumnIndex >= 0) {
            this.msgType = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("sender_id");
        if (fetchedColumnIndex >= 0) {
            this.senderId = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("msg");
        if (fetchedColumnIndex >= 0) {
            this.msg = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("type");
        if (fetchedColumnIndex >= 0) {
            this.type = channel.getInt(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("time");
        if (fetchedColumnIndex >= 0) {
            this.time = channel.getInt(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("offset");
        if (fetchedColumnIndex >= 0) {
            this.offset = channel.getInt(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("original_time");
        if (fetchedColumnIndex >= 0) {
            this.originalTime = channel.getInt(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("is_sent");
        if (fetchedColumnIndex >= 0) {
            this.isSent = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("is_read");
        if (fetchedColumnIndex >= 0) {
            this.isRead = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("give_ack");
        if (fetchedColumnIndex >= 0) {
            this.giveAck = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("recv_ack");
        if (fetchedColumnIndex >= 0) {
            this.recvAck = channel.getInt(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("sender_name");
        if (fetchedColumnIndex >= 0) {
            this.senderName = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("has_tag");
        if (fetchedColumnIndex >= 0) {
            this.hasTag = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("is_whisper");
        if (fetchedColumnIndex >= 0) {
            this.isWhisper = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("count");
        if (fetchedColumnIndex >= 0) {
            this.count = channel.getInt(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("img_count");
        if (fetchedColumnIndex >= 0) {
            this.imgCount = channel.getInt(fetchedColumnIndex);
        }

        /* Information more than standard message type: photo, article, event */
        fetchedColumnIndex = channel.getColumnIndex("event_info");
        if (fetchedColumnIndex >= 0) {
            this.eventInfo = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("article_info");
        if (fetchedColumnIndex >= 0) {
            this.articleInfo = channel.getString(fetchedColumnIndex);
        }

        fetchedColumnIndex = channel.getColumnIndex("photo_info");
        if (fetchedColumnIndex >= 0) {
            this.photoInfo = channel.getString(fetchedColumnIndex);
        }

        /* Information about the replied-to message */
        fetchedColumnIndex = channel.getColumnIndex("reply_info");
        if (fetchedColumnIndex >= 0) {
            this.replyInfo = channel.getString(fetchedColumnIndex);
        }

        // Resets extraText to an empty string for every database row, whatever columns the cursor
        // has.
        this.extraText = "";

        // Must run after msg has been read. Decryption happens only when crypt is exactly 1 and
        // the text is non-empty, so a row with crypt 1 and an empty msg stays empty.
        fetchedColumnIndex = channel.getColumnIndex("crypt");
        if (fetchedColumnIndex >= 0) {
            final int crypted = channel.getInt(fetchedColumnIndex);
            if (crypted == 1) {
                if (this.msg != null && this.msg.length() > 0) {
                    final FCCryptHelper crypo = FCCryptHelper.getInstance();
                    this.msg = crypo.decrypt(this.msg);
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout, and the creator must read the same sequence.
     * The transient fields, the rep* reply fields and flagged are not written, so they arrive at
     * their defaults.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.msgId);
        parcel.writeString(this.groupId);
        parcel.writeString(this.msgType);
        parcel.writeString(this.senderId);
        parcel.writeString(this.msg);
        parcel.writeInt(this.type);
        parcel.writeInt(this.time);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.originalTime);
        parcel.writeString(this.isSent);
        parcel.writeString(this.isRead);
        parcel.writeString(this.giveAck);
        parcel.writeInt(this.recvAck);
        parcel.writeString(this.senderName);
        parcel.writeString(this.hasTag);
        parcel.writeString(this.isWhisper);
        parcel.writeString(this.extraText);
        parcel.writeString(this.meta);
        parcel.writeLong(this.sortTime);
        parcel.writeInt(this.count);
        parcel.writeString(this.eventId);
        parcel.writeString(this.taggingList);
        parcel.writeString(this.whisperList);
        parcel.writeString(this.emoticonId);
        parcel.writeInt(this.imgCount);
        parcel.writeInt(this.flags);
        parcel.writeString(this.eventInfo);
        parcel.writeString(this.articleInfo);
        parcel.writeString(this.photoInfo);
        parcel.writeString(this.replyInfo);
    }

    public final String toString() {
        String out = "(msgId: " + this.msgId;
        out = out + ", groupId: " + this.groupId;
        out = out + ", msgType: " + this.msgType;
        out = out + ", senderId: " + this.senderId;
        out = out + ", msg: " + this.msg;
        out = out + ", imgCount" + this.imgCount;
        out = out + ", type: " + this.type;
        out = out + ", time: " + this.time;
        out = out + ", offset: " + this.offset;
        out = out + ", originalTime: " + this.originalTime;
        out = out + ", isSent: " + this.isSent;
        out = out + ", isRead: " + this.isRead;
        out = out + ", recvAck: " + this.recvAck;
        out = out + ", giveAck= " + this.giveAck;
        out = out + ", hasTag: " + this.hasTag;
        out = out + ", isWhisper: " + this.isWhisper;
        out = out + ", sortTime: " + this.sortTime;
        out = out + ", count: " + this.count;
        out = out + ", eventId: " + this.eventId;
        out = out + ", taggingList: " + this.taggingList;
        out = out + ", whisperList: " + this.whisperList;
        out = out + ", emoticonId: " + this.emoticonId;
        out = out + ", replyInfo: " + this.replyInfo;
        out += ")";

        return out;
    }

    /**
     * Skips keys whose source field is null, but always writes w_t, ot and ic, even when they are
     * 0. articleInfo is assigned only after the whole object is built. On any exception it keeps
     * its previous value and the error is only logged.
     */
    public void setArticleInfo(final Article article) {
        try {
            final JSONObject json = new JSONObject();
            if (article.groupId != null) {
                json.put("gid", article.groupId);
            }

            if (article.articleId != null) {
                json.put("aid", article.articleId);
            }

            if (article.writerId != null) {
                json.put("wid", article.writerId);
            }

            if (article.writerName != null) {
                json.put("wn", article.writerName);
            }

            if (article.articleTitle != null) {
                json.put("at", article.articleTitle);
            }

            if (article.content != null) {
                json.put("c", TextHelper.firstCodePoints(200, article.content));// 제한된 길이만큼 넣자
            }

            json.put("w_t", article.writeTime);
            json.put("ot", article.originalTime);
            json.put("ic", article.imgCount);
            if (article.category != null) {
                json.put("cat", article.category);
            }

            if (article.isNewVer != null) {
                json.put("new", article.isNewVer);
            }


            this.articleInfo = json.toString();
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Follows the same pattern as setArticleInfo with the keys gid, pid, wid, wn, w_t, hsi and
     * new, which parsePhotoInfo reads back.
     */
    public final void setPhotoInfo(final PhotoComment photo) {
        try {
            final JSONObject json = new JSONObject();

            if (photo.groupId != null) {
                json.put("gid", photo.groupId);
            }

            if (photo.photoId != null) {
                json.put("pid", photo.photoId);
            }

            if (photo.writerId != null) {
                json.put("wid", photo.writerId);
            }

            if (photo.writerName != null) {
                json.put("wn", photo.writerName);
            }

            json.put("w_t", photo.writeTime);

            if (photo.hasSmallImage != null) {
                json.put("hsi", photo.hasSmallImage);
            }

            if (photo.isNewVer != null) {
                json.put("new", photo.isNewVer);
            }

            this.photoInfo = json.toString();
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Always returns a new PhotoComment, never null, and skips keys missing from the JSON. If
     * photoInfo cannot be parsed, the exception is logged and the fields not yet read keep their
     * defaults, so callers may get an empty or partly filled object.
     */
    public final PhotoComment parsePhotoInfo() {
        final PhotoComment photo = new PhotoComment();

        try {
            final JSONObject json = new JSONObject(this.photoInfo);

            if (json.has("gid")) {
                photo.groupId = json.getString("gid");
            }

            if (json.has("pid")) {
                photo.photoId = json.getString("pid");
            }

            if (json.has("wid")) {
                photo.writerId = json.getString("wid");
            }

            if (json.has("wn")) {
                photo.writerName = json.getString("wn");
            }

            if (json.has("w_t")) {
                photo.writeTime = json.getInt("w_t");
            }

            if (json.has("hsi")) {
                photo.hasSmallImage = json.getString("hsi");
            }

            if (json.has("new")) {
                photo.isNewVer = json.getString("new");
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
        return photo;
    }

    /**
     * Reads the rep* fields of the given message, not of this one, and stores them as JSON in this
     * message's replyInfo. rep_mt and rep_mo are always written. Passing this message itself packs
     * its own rep* values.
     */
    public final void setReplyInfo(final ChatMessage reply) {
        try {
            final JSONObject json = new JSONObject();

            if (reply.repMsgId != null) {
                json.put("rep_mid", reply.repMsgId);
            }

            if (reply.repWriterId != null) {
                json.put("rep_wid", reply.repWriterId);
            }

            if (reply.repWriterName != null) {
                json.put("rep_wn", reply.repWriterName);
            }

            if (reply.repContent != null) {
                json.put("rep_c", reply.repContent);
            }

            json.put("rep_mt", reply.repMsgType);
            json.put("rep_mo", reply.repMsgOffset);

            this.replyInfo = json.toString();
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Reverses setReplyInfo, but fills this message's own rep* fields instead of returning a new
     * object. Fields whose keys are absent, or that come after a parse failure, keep their current
     * values.
     */
    public final void parseReplyInfo() {
        try {
            final JSONObject json = new JSONObject(this.replyInfo);

            if (json.has("rep_mid")) {
                this.repMsgId = json.getString("rep_mid");
            }

            if (json.has("rep_wid")) {
                this.repWriterId = json.getString("rep_wid");
            }

            if (json.has("rep_wn")) {
                this.repWriterName = json.getString("rep_wn");
            }

            if (json.has("rep_c")) {
                this.repContent = json.getString("rep_c");
            }

            if (json.has("rep_mt")) {
                this.repMsgType = json.getInt("rep_mt");
            }

            if (json.has("rep_mo")) {
                this.repMsgOffset = json.getInt("rep_mo");
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Reads the keys written by setEventInfo into a fresh Event. As with parsePhotoInfo, a parse
     * failure is logged and the partly filled Event is still returned.
     */
    public final Event parseEventInfo() {
        final Event event = new Event();

        try {
            final JSONObject json = new JSONObject(this.eventInfo);

            if (json.has("gid")) {
                event.groupId = json.getString("gid");
            }

            if (json.has("eid")) {
                event.eventId = json.getString("eid");
            }

            if (json.has("e_d")) {
                event.eventDate = json.getInt("e_d");
            }

            if (json.has("e_t")) {
                event.eventTime = json.getInt("e_t");
            }

            if (json.has("en")) {
                event.eventName = json.getString("en");
            }

            if (json.has("el")) {
                event.eventLocation = json.getString("el");
            }

            if (json.has("ee")) {
                event.eventExpenses = json.getString("ee");
            }

            if (json.has("emm")) {
                event.eventMaxMember = json.getInt("emm");
            }

            if (json.has("emc")) {
                event.eventMemberCount = json.getInt("emc");
            }
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
        return event;
    }

    /**
     * Always writes the date, time, maximum member and member count numbers. Text fields are
     * written only when non-null, and eventInfo changes only if the whole build succeeds.
     */
    public final void setEventInfo(final Event event) {
        try {
            final JSONObject json = new JSONObject();
            if (event.groupId != null) {
                json.put("gid", event.groupId);
            }

            if (event.eventId != null) {
                json.put("eid", event.eventId);
            }

            json.put("e_d", event.eventDate);

            json.put("e_t", event.eventTime);

            if (event.eventName != null) {
                json.put("en", event.eventName);
            }

            if (event.eventLocation != null) {
                json.put("el", event.eventLocation);
            }

            if (event.eventExpenses != null) {
                json.put("ee", event.eventExpenses);
            }

            json.put("emm", event.eventMaxMember);

            json.put("emc", event.eventMemberCount);

            this.eventInfo = json.toString();
        } catch (final Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Counterpart of setArticleInfo. The content read here is whatever shortened text
     * setArticleInfo stored, not the full article body.
     */
    public final Article parseArticleInfo() {
        final Article article = new Article();

        try {
            final JSONObject json = new JSONObject(this.articleInfo);

            if (json.has("gid")) {
                article.groupId = json.getString("gid");
            }

            if (json.has("aid")) {
                article.articleId = json.getString("aid");
            }

            if (json.has("wid")) {
                article.writerId = json.getString("wid");
            }

            if (json.has("wn")) {
                article.writerName = json.getString("wn");
            }

            if (json.has("at")) {
                article.articleTitle = json.getString("at");
            }

            if (json.has("c")) {
                article.content = json.getString("c");
            }

            if (json.has("w_t")) {
                article.writeTime = json.getInt("w_t");
            }

            if (json.has("ot")) {
                article.originalTime = json.getInt("ot");
            }

            if (json.has("ic")) {
                article.imgCount = json.getInt("ic");
            }

            if (json.has("cat")) {
                article.category = json.getString("cat");
            }

            if (json.has("new")) {
                article.isNewVer = json.getString("new");
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
        return article;
    }

    /**
     * Makes the same shallow Object.clone copy as clone, but typed as ChatMessage so callers need
     * no cast.
     */
    public final ChatMessage copy() throws CloneNotSupportedException {
        return (ChatMessage) super.clone();
    }

    /**
     * Uses msgId as the title shown through ItemPresenter.
     */
    @Override
    public final String getTitle() {
        return this.msgId;
    }

    @Override
    public final String getMessage() {
        return this.msg;
    }

    /**
     * Picks one label by fixed priority: images, then event, article, photo album share, emoticon,
     * and finally the message text. For example, imgCount 2 with a non-empty articleInfo yields
     * the photo label, because images are checked first.
     */
    public final String getTypeLabel() {
        String typeLabel;
        if (this.hasImages()) {
            typeLabel = "(사진)";
        } else {
            if (ChatMessage.isValidEventInfo(this.eventInfo)) {
                typeLabel = "(정모 공유)";
            } else if (ChatMessage.isNonEmpty(this.articleInfo)) {
                typeLabel = "(게시글 공유)";
            } else if (ChatMessage.isUsablePhoto(this.photoInfo)) {
                typeLabel = "(사진첩 공유)";
            } else if (this.hasEmoticon()) {
                typeLabel = "(이모티콘)";
            } else {
                typeLabel = this.msg;
            }
        }

        return typeLabel;
    }

    public final String getDateLabel() {
        // For time 500 this gives 1,000,000,500 seconds. Multiplying by 1000 below gives
        // 1,000,000,500,000 milliseconds for the Date.
        long timeInMillis = 1000000000L + this.time;
        try {
            final Date date = new Date(timeInMillis * 1000L);
            // Creates the formatter once in the shared AppHelper.dateFormat field, with Korean
            // locale and the Asia/Seoul time zone. Every later call reuses whatever that field
            // holds.
            if (AppHelper.dateFormat == null) {
                AppHelper.dateFormat = new SimpleDateFormat("yyyy년 M월 d일 EEE요일", Locale.KOREA);
                AppHelper.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            }
            return (AppHelper.dateFormat).format(date);
        } catch (Exception e) {
            // Any formatting failure yields an empty string instead of an exception.
            AppHelper.logException(e);
            return "";
        }
    }

    public final String getFormattedTime() {
        // Passes the raw time, without the base that getDateLabel adds.
        return AppHelper.formatAmPmTime(this.time);
    }

    /**
     * Works as a pair with start on flagged: it returns false until start has been called. Nothing
     * in this class clears the flag again.
     */
    @Override
    public final boolean isReady() {
        return this.flagged;
    }

    @Override
    public final void start() {
        this.flagged = true;
    }

    @Override
    public final void setResult(final SavedLink attachment) {
        this.sendState = attachment;
    }

    /**
     * True only after setResult has stored a non-null SavedLink whose isPreviewable returns true.
     */
    public final boolean isReadyToSend() {
        return this.sendState != null && this.sendState.isPreviewable();
    }

    /**
     * The four static checks apply the same test: the length check runs only when isBlank returns
     * false, and the text must be at least two characters. So "a" fails and "ab" passes.
     */
    public static boolean isNonEmpty(final String urlString) {
        return !TextHelper.isBlank(urlString) && urlString.length() > 1;
    }

    public static boolean isValidEventInfo(final String eventDetails) {
        return !TextHelper.isBlank(eventDetails) && eventDetails.length() > 1;
    }

    public static boolean isUsablePhoto(final String photoInfo) {
        return !TextHelper.isBlank(photoInfo) && photoInfo.length() > 1;
    }

    public static boolean isMeaningful(final String msg) {
        return !TextHelper.isBlank(msg) && msg.length() > 1;
    }

    /**
     * True if any of eventInfo, articleInfo or photoInfo passes that test; images and emoticons do
     * not count.
     */
    public final boolean hasRichContent() {
        return isValidEventInfo(this.eventInfo) || isNonEmpty(this.articleInfo) || isUsablePhoto(this.photoInfo);
    }

    /**
     * A null id and the literal "N" both mean no emoticon.
     */
    public final boolean hasEmoticon() {
        return this.emoticonId != null && !this.emoticonId.equals("N");
    }

    public final boolean hasImages() {
        return this.imgCount > 0;
    }

    public final boolean isWhisperFlag() {
        return this.isWhisper != null && this.isWhisper.equals("Y");
    }

    /**
     * Builds a cache key from msgId, a letter naming the key kind, and the number. For msgId "abc"
     * and offset 3, buildMediaKey gives "abcm3", buildNumberKey "abcn3", buildTextKey "abct3" and
     * buildSizeKey "abcs3".
     */
    public final String buildMediaKey(final int offset) {
        return this.msgId + "m" + offset;
    }

    public final String buildNumberKey(final int offset) {
        return this.msgId + "n" + offset;
    }

    /**
     * Plain form with no letter between the parts: msgId "abc" and offset 3 give "abc3".
     */
    public final String buildKey(final int offset) {
        return this.msgId + offset;
    }

    public final String buildSizeKey(final int slot) {
        return this.msgId + "s" + slot;
    }

    public final String buildTextKey(final int offset) {
        return this.msgId + "t" + offset;
    }

    /**
     * sortTimeComparator is the order that sortByTime applies.
     */
    public static final EntryComparator sortTimeComparator = new EntryComparator(8);

    public static final EntryComparator idComparator = new EntryComparator(9);
    
    /**
     * Sorts the list in place and leaves lists of fewer than two elements untouched. Any
     * exception, including the one from a null list, is logged instead of thrown.
     */
    public static void sortByTime(final ArrayList rooms) {
        try {
            if (rooms.size() < 2) {
                return;
            }

            Collections.sort(rooms, sortTimeComparator);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }
    
    /**
     * Rebuilds messages from the parcel layout that writeToParcel produces.
     */
    public static final Creator<ChatMessage> CREATOR = new ParcelCreatorFactory(25);
}

/*
 * Rebuilds the app's model objects from a Parcel, choosing the model by the integer fixed when the
 * creator is made. createFromParcel makes an empty model and fills its fields one read at a time,
 * so the sequence of reads is the data format: each read starts where the previous one stopped.
 * newArray covers the same eighteen kinds with an array of the same class, so a list or array read
 * from a parcel gets the element type that createFromParcel returns. Booleans travel as ints, and
 * any kind outside the two switches fails with IllegalArgumentException in both methods.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.AdRecord;
import app.model.Article;
import app.model.Article2;
import app.model.ChatMessage;
import app.model.Comment2;
import app.model.CommentItem;
import app.model.Emoticon;
import app.model.Event;
import app.model.FollowRecord;
import app.model.GroupBan;
import app.model.GroupMember;
import app.model.ImageRecord;
import app.model.InterestGroupRecord;
import app.model.MemberSummary;
import app.model.Notice;
import app.model.ObjectRef;
import app.model.ReplyInfo;
import app.model.WriterComment;

/**
 * The Parcelable.Creator that the app's models name as ParcelCreatorFactory(kind). Each kind builds
 * one model class, reading its fields in exactly the order that class's writeToParcel writes them.
 * Kinds not listed here have no model and are refused.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {

    /**
     * Fixed at construction, so one instance always builds one class. createFromParcel and
     * newArray must agree on that class for every kind.
     */
    public final int kind;

    /**
     * Accepts any int; nothing is checked here, so an unknown kind only shows up later, when the
     * first createFromParcel or newArray call throws.
     */
    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * A Parcel keeps one read position, and every readString, readInt or readLong moves it past
     * the value it returns. The reads below therefore have to mirror writeToParcel type for type:
     * if a value written with writeInt were read back with readString, that field and every later
     * one in the same parcel, including other objects written after this one, would be read from
     * the wrong offset.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // One case per kind, and each case builds a fresh object, so two calls never share a model
        // instance.
        switch (kind) {
            case 9: {
                // The ad's text and image fields are strings, while its position and four time
                // fields are read as 32-bit ints, so each of those must have been written with
                // writeInt at the same spot.
                AdRecord adRecord = new AdRecord();
                adRecord.adId = parcel.readString();
                adRecord.adPosition = parcel.readInt();
                adRecord.writeTime = parcel.readInt();
                adRecord.impressionStartTime = parcel.readInt();
                adRecord.impressionEndTime = parcel.readInt();
                adRecord.linkUrl = parcel.readString();
                adRecord.bannerImg = parcel.readString();
                adRecord.bannerRatio = parcel.readString();
                adRecord.iconImg = parcel.readString();
                adRecord.title = parcel.readString();
                adRecord.content = parcel.readString();
                adRecord.advertiser = parcel.readString();
                // isApproval stays a string; only fields read here as readInt() == 1 become Java
                // booleans.
                adRecord.isApproval = parcel.readString();
                adRecord.latestImpressionTime = parcel.readInt();
                return adRecord;
            }
            case 10: {
                // Built with argument 0, as WriterComment and ChatMessage are below; any field not
                // read here keeps whatever that constructor gives it.
                Article article = new Article(0);
                article.articleId = parcel.readString();
                article.groupId = parcel.readString();
                article.writerId = parcel.readString();
                article.writerName = parcel.readString();
                article.articleTitle = parcel.readString();
                article.content = parcel.readString();
                article.writeTime = parcel.readInt();
                article.offset = parcel.readInt();
                article.replyCount = parcel.readInt();
                article.taggingList = parcel.readString();
                article.day = parcel.readString();
                article.isSent = parcel.readString();
                article.imgCount = parcel.readInt();
                article.originalTime = parcel.readInt();
                article.isNew = parcel.readString();
                article.loveCount = parcel.readInt();
                article.isRcmd = parcel.readString();
                article.category = parcel.readString();
                article.isNewVer = parcel.readString();
                article.useOpenComment = parcel.readString();
                article.blockCount = parcel.readInt();
                article.isBlock = parcel.readString();
                article.moderationType = parcel.readInt();
                article.boardId = parcel.readString();
                article.l3idBid = parcel.readString();
                article.ngLoc3 = parcel.readString();
                article.lesWriteTime = parcel.readInt();
                // ngWriteTime is the only 64-bit value among Article's times: it is read with
                // readLong while the other times use readInt, so it must match a writeLong in the
                // same position.
                article.ngWriteTime = parcel.readLong();
                article.contentHtml = parcel.readString();
                article.linkedEventId = parcel.readString();
                article.reserved1 = parcel.readString();
                article.reserved2 = parcel.readInt();
                article.reserved3 = parcel.readInt();
                article.reserved4 = parcel.readString();
                article.reserved5 = parcel.readInt();
                // Booleans are carried as ints: a stored 1 gives true, and 0 or any other stored
                // value gives false.
                article.reserved7 = parcel.readInt() == 1;
                return article;
            }
            case 11: {
                GroupBan groupBan = new GroupBan();
                groupBan.groupId = parcel.readString();
                groupBan.fcId = parcel.readString();
                groupBan.managerId = parcel.readString();
                // banTime and rejoin are both ints with the string permitRejoin between them, so
                // their order, not just their types, has to match GroupBan's writer.
                groupBan.banTime = parcel.readInt();
                groupBan.banReason = parcel.readString();
                groupBan.permitRejoin = parcel.readString();
                groupBan.rejoin = parcel.readInt();
                return groupBan;
            }
            case 12: {
                MemberSummary memberSummary = new MemberSummary();
                memberSummary.memberId = parcel.readString();
                memberSummary.memberName = parcel.readString();
                memberSummary.writeTime = parcel.readInt();
                return memberSummary;
            }
            case 13: {
                ImageRecord imageRecord = new ImageRecord();
                imageRecord.fcId = parcel.readString();
                imageRecord.imageTime = parcel.readInt();
                imageRecord.isDeleted = parcel.readString();
                imageRecord.insertTime = parcel.readInt();
                return imageRecord;
            }
            case 14: {
                CommentItem commentItem = new CommentItem();
                commentItem.commentId = parcel.readString();
                commentItem.groupId = parcel.readString();
                commentItem.writerId = parcel.readString();
                commentItem.writerName = parcel.readString();
                commentItem.content = parcel.readString();
                commentItem.writeTime = parcel.readInt();
                commentItem.offset = parcel.readInt();
                commentItem.replyCount = parcel.readInt();
                commentItem.taggingList = parcel.readString();
                commentItem.day = parcel.readString();
                commentItem.isSent = parcel.readString();
                commentItem.articleId = parcel.readString();
                commentItem.articlePk = parcel.readString();
                // CommentItem reads the comment and reply write times and upperRk as 64-bit longs,
                // while its writeTime above is a 32-bit int; both widths live in one record, so
                // each read's width has to match its writer.
                commentItem.commentWriteTime = parcel.readLong();
                commentItem.replyWriteTime = parcel.readLong();
                commentItem.upperHk = parcel.readString();
                commentItem.upperRk = parcel.readLong();
                commentItem.upperUiPk = parcel.readString();
                commentItem.type = parcel.readInt();
                commentItem.loveCount = parcel.readInt();
                commentItem.useOpenComment = parcel.readString();
                commentItem.blockCount = parcel.readInt();
                commentItem.isBlock = parcel.readString();
                commentItem.isOpen = parcel.readString();
                commentItem.isDel = parcel.readString();
                commentItem.atcType = parcel.readInt();
                commentItem.upperName = parcel.readString();
                commentItem.emoticonId = parcel.readString();
                commentItem.imgCount = parcel.readInt();
                commentItem.extraCount = parcel.readInt();
                return commentItem;
            }
            case 15: {
                Emoticon emoticon = new Emoticon();
                emoticon.emoticonId = parcel.readString();
                emoticon.emoticonTitleId = parcel.readString();
                emoticon.emoticonText = parcel.readString();
                emoticon.isFavorite = parcel.readString();
                emoticon.insertTime = parcel.readInt();
                emoticon.imageTime = parcel.readInt();
                return emoticon;
            }
            case 17: {
                Event event = new Event();
                event.eventId = parcel.readString();
                event.groupId = parcel.readString();
                event.eventName = parcel.readString();
                // eventDate and eventTime are separate ints, and dayOfWeek, dayOfMonth and
                // timeText are read as stored strings rather than worked out from them.
                event.eventDate = parcel.readInt();
                event.eventTime = parcel.readInt();
                event.eventLocation = parcel.readString();
                event.eventExpenses = parcel.readString();
                event.eventMemberCount = parcel.readInt();
                event.eventMaxMember = parcel.readInt();
                event.eventNum = parcel.readInt();
                event.badgeCount = parcel.readInt();
                event.dayOfWeek = parcel.readString();
                event.dayOfMonth = parcel.readString();
                event.timeText = parcel.readString();
                event.eventMapLatLng = parcel.readString();
                event.eventImageTime = parcel.readInt();
                event.lastChatTime = parcel.readInt();
                event.lastMessage = parcel.readString();
                event.isPublicEvent = parcel.readString();
                event.articleWriteTime = parcel.readInt();
                event.eventOrigin = parcel.readString();
                event.status = parcel.readString();
                event.replyCount = parcel.readInt();
                event.myCommentPush = parcel.readString();
                return event;
            }
            case 18: {
                // Like Article, built with argument 0 before its fields are filled.
                WriterComment writerComment = new WriterComment(0);
                writerComment.writerId = parcel.readString();
                writerComment.writeTime = parcel.readLong();
                writerComment.writerName = parcel.readString();
                writerComment.contentType = parcel.readString();
                writerComment.imgCount = parcel.readInt();
                writerComment.mentionText = parcel.readString();
                writerComment.voteText = parcel.readString();
                writerComment.commentReplyCount = parcel.readInt();
                writerComment.loveCount = parcel.readInt();
                writerComment.bookmarkCount = parcel.readInt();
                writerComment.bubbleCount = parcel.readInt();
                writerComment.imageBaseUrl = parcel.readString();
                writerComment.updateTimeText = parcel.readString();
                writerComment.updateMessageText = parcel.readString();
                writerComment.taggedGroupId = parcel.readString();
                writerComment.taggedTopicId = parcel.readString();
                writerComment.taggedLocation = parcel.readString();
                writerComment.title = parcel.readString();
                writerComment.recommendCount = parcel.readInt();
                writerComment.score = parcel.readInt();
                writerComment.displayName = parcel.readString();
                writerComment.topLabel = parcel.readString();
                writerComment.imageRatio = parcel.readString();
                writerComment.albumCount = parcel.readInt();
                writerComment.profileCategoryId = parcel.readString();
                writerComment.groupCategoryId = parcel.readString();
                writerComment.taggedGroupName = parcel.readString();
                // The three string lists use createStringArrayList, which returns a new ArrayList
                // in written order, or null when the writer stored a null list, so imageNames,
                // mentionChars and voteChars can each be null after unparcelling.
                writerComment.imageNames = parcel.createStringArrayList();
                writerComment.mentionChars = parcel.createStringArrayList();
                writerComment.voteChars = parcel.createStringArrayList();
                // The two flags come last, and as elsewhere only a stored 1 reads back as true.
                writerComment.hidden = parcel.readInt() == 1;
                writerComment.pinned = parcel.readInt() == 1;
                return writerComment;
            }
            case 19: {
                Article2 article2 = new Article2();
                article2.articlePK = parcel.readString();
                // writeTime, writerId and writerName sit between articlePK and the articleHK and
                // articleRK pair, so the key fields are not contiguous in the parcel and moving
                // one read shifts the others.
                article2.writeTime = parcel.readLong();
                article2.writerId = parcel.readString();
                article2.writerName = parcel.readString();
                article2.articleHK = parcel.readString();
                article2.articleRK = parcel.readLong();
                article2.content = parcel.readString();
                article2.replyCount = parcel.readInt();
                article2.loveCount = parcel.readInt();
                article2.bc = parcel.readInt();
                article2.imageList = parcel.readString();
                article2.title = parcel.readString();
                return article2;
            }
            case 20: {
                ObjectRef objectRef = new ObjectRef();
                // type is read before objId and the nested object, matching the written order;
                // nothing here checks the nested object against type, so objectOfType holds
                // whatever class was written.
                objectRef.type = parcel.readInt();
                objectRef.objId = parcel.readString();
                // An Article2 for the article types, a Comment2 otherwise: whichever
                // writeToParcel wrote.
                objectRef.objectOfType = parcel.readParcelable(ObjectRef.class.getClassLoader());
                // readParcelable has already consumed the nested object whole, using the class
                // name written in front of it and ObjectRef's class loader to find its creator, so
                // the parcel position now sits just past this ObjectRef.
                return objectRef;
            }
            case 21: {
                ReplyInfo replyInfo = new ReplyInfo();
                replyInfo.upperPK = parcel.readString();
                replyInfo.upperHK = parcel.readString();
                // Here upperRK and writeTime are both longs, unlike Article and ChatMessage where
                // writeTime is an int; the width belongs to each class, not to the field name.
                replyInfo.upperRK = parcel.readLong();
                replyInfo.writeTime = parcel.readLong();
                replyInfo.writerId = parcel.readString();
                replyInfo.writerName = parcel.readString();
                replyInfo.type = parcel.readInt();
                replyInfo.loveId = parcel.readString();
                return replyInfo;
            }
            case 22: {
                Comment2 comment2 = new Comment2();
                // Comment2 mixes strings with four longs (writeTime, writerKeyLong, upperKeyLong
                // and upperRK) and keeps writerKey and writerKeyLong as separate values, so
                // dropping either one would move every later read.
                comment2.commentKey = parcel.readString();
                comment2.writeTime = parcel.readLong();
                comment2.writerKey = parcel.readString();
                comment2.writerKeyLong = parcel.readLong();
                comment2.writerId = parcel.readString();
                comment2.writerName = parcel.readString();
                comment2.writerTag = parcel.readString();
                comment2.upperKeyLong = parcel.readLong();
                comment2.type = parcel.readInt();
                comment2.upperHK = parcel.readString();
                comment2.upperRK = parcel.readLong();
                comment2.content = parcel.readString();
                comment2.loveCount = parcel.readInt();
                comment2.bestCount = parcel.readInt();
                comment2.imageBlob = parcel.readString();
                comment2.titleLine = parcel.readString();
                return comment2;
            }
            case 23: {
                FollowRecord followRecord = new FollowRecord();
                followRecord.followerId = parcel.readString();
                followRecord.followingId = parcel.readString();
                // followingTime is read as a long, while most models here keep their times as
                // ints.
                followRecord.followingTime = parcel.readLong();
                followRecord.memberName = parcel.readString();
                return followRecord;
            }
            case 25: {
                // Also built with argument 0; thirty values follow, mixing strings and ints with a
                // single long, sortTime.
                ChatMessage chatMessage = new ChatMessage(0);
                chatMessage.msgId = parcel.readString();
                chatMessage.groupId = parcel.readString();
                chatMessage.msgType = parcel.readString();
                chatMessage.senderId = parcel.readString();
                chatMessage.msg = parcel.readString();
                chatMessage.type = parcel.readInt();
                chatMessage.time = parcel.readInt();
                chatMessage.offset = parcel.readInt();
                chatMessage.originalTime = parcel.readInt();
                chatMessage.isSent = parcel.readString();
                chatMessage.isRead = parcel.readString();
                chatMessage.giveAck = parcel.readString();
                chatMessage.recvAck = parcel.readInt();
                chatMessage.senderName = parcel.readString();
                chatMessage.hasTag = parcel.readString();
                chatMessage.isWhisper = parcel.readString();
                chatMessage.extraText = parcel.readString();
                chatMessage.meta = parcel.readString();
                chatMessage.sortTime = parcel.readLong();
                chatMessage.count = parcel.readInt();
                chatMessage.eventId = parcel.readString();
                chatMessage.taggingList = parcel.readString();
                chatMessage.whisperList = parcel.readString();
                chatMessage.emoticonId = parcel.readString();
                chatMessage.imgCount = parcel.readInt();
                // flags is copied as one plain int; no bits are unpacked here.
                chatMessage.flags = parcel.readInt();
                chatMessage.eventInfo = parcel.readString();
                chatMessage.articleInfo = parcel.readString();
                chatMessage.photoInfo = parcel.readString();
                chatMessage.replyInfo = parcel.readString();
                return chatMessage;
            }
            case 27: {
                InterestGroupRecord interestGroupRecord = new InterestGroupRecord();
                interestGroupRecord.pkId = parcel.readString();
                interestGroupRecord.groupId = parcel.readString();
                interestGroupRecord.interest1Id = parcel.readString();
                interestGroupRecord.interest2Id = parcel.readString();
                interestGroupRecord.type = parcel.readInt();
                interestGroupRecord.interest2Name = parcel.readString();
                interestGroupRecord.totalSelectCount = parcel.readInt();
                interestGroupRecord.ageLine = parcel.readInt();
                interestGroupRecord.local1Id = parcel.readString();
                interestGroupRecord.local2Id = parcel.readString();
                interestGroupRecord.zoneNum = parcel.readString();
                interestGroupRecord.recentRefreshTime = parcel.readInt();
                return interestGroupRecord;
            }
            case 28: {
                // GroupMember holds three groups of four related fields (isJoinOffmoim through
                // isJoinOffmoim4, didJoinChat through didJoinChat4, count through count4); each
                // group is read in numeric order, and the groups themselves must stay in this
                // sequence.
                GroupMember groupMember = new GroupMember();
                groupMember.gmId = parcel.readString();
                groupMember.groupId = parcel.readString();
                groupMember.memberId = parcel.readString();
                groupMember.memberName = parcel.readString();
                groupMember.memberImageTime = parcel.readInt();
                groupMember.memberOs = parcel.readString();
                groupMember.memberKeyword = parcel.readString();
                groupMember.isPush = parcel.readString();
                groupMember.joinTime = parcel.readInt();
                groupMember.isBan = parcel.readString();
                groupMember.isExit = parcel.readString();
                groupMember.isAdm = parcel.readString();
                groupMember.isManager = parcel.readString();
                groupMember.isJoinOffmoim = parcel.readString();
                groupMember.isJoinOffmoim2 = parcel.readString();
                groupMember.isJoinOffmoim3 = parcel.readString();
                groupMember.isJoinOffmoim4 = parcel.readString();
                groupMember.didJoinChat = parcel.readString();
                groupMember.didJoinChat2 = parcel.readString();
                groupMember.didJoinChat3 = parcel.readString();
                groupMember.didJoinChat4 = parcel.readString();
                groupMember.count = parcel.readInt();
                groupMember.count2 = parcel.readInt();
                groupMember.count3 = parcel.readInt();
                groupMember.count4 = parcel.readInt();
                groupMember.visitTime = parcel.readInt();
                // isChecked and isInvited read back true only for a stored 1; gradeLevel after
                // them is a plain int.
                groupMember.isChecked = parcel.readInt() == 1;
                groupMember.isInvited = parcel.readInt() == 1;
                groupMember.gradeLevel = parcel.readInt();
                return groupMember;
            }
            case 29: {
                Notice notice = new Notice();
                notice.id = parcel.readInt();
                notice.title = parcel.readString();
                notice.content = parcel.readString();
                notice.isNew = parcel.readString();
                notice.time = parcel.readInt();
                return notice;
            }
            // An unlisted kind throws here instead of returning null, so a caller never receives a
            // missing element while that record's bytes stay unread.
            default:
                throw new IllegalArgumentException("no model for parcel kind " + kind);
        }
    }

    /**
     * Called by array and list readers to get storage of the right element type. The returned
     * array holds size nulls, and a negative size makes the array creation throw
     * NegativeArraySizeException.
     */
    @Override
    public Object[] newArray(int size) {
        // The case list must match createFromParcel's: a kind present in one switch but not the
        // other would let single objects unparcel while arrays of them throw, or the reverse.
        switch (kind) {
            case 9:
                return new AdRecord[size];
            case 10:
                return new Article[size];
            case 11:
                return new GroupBan[size];
            case 12:
                return new MemberSummary[size];
            case 13:
                return new ImageRecord[size];
            case 14:
                return new CommentItem[size];
            case 15:
                return new Emoticon[size];
            case 17:
                return new Event[size];
            case 18:
                return new WriterComment[size];
            case 19:
                return new Article2[size];
            case 20:
                return new ObjectRef[size];
            case 21:
                return new ReplyInfo[size];
            case 22:
                return new Comment2[size];
            case 23:
                return new FollowRecord[size];
            case 25:
                return new ChatMessage[size];
            case 27:
                return new InterestGroupRecord[size];
            case 28:
                return new GroupMember[size];
            case 29:
                return new Notice[size];
            // Same refusal and message as createFromParcel, so either entry point reports an
            // unknown kind the same way.
            default:
                throw new IllegalArgumentException("no model for parcel kind " + kind);
        }
    }
}

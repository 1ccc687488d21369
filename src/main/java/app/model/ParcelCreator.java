/*
 * Rebuilds app model objects from an Android Parcel, with one creator instance per model type and
 * the type picked by the kind number given to the constructor. createFromParcel and newArray
 * switch on that same number, so each kind maps to one class in both: 0 gives Interest, 12 gives
 * UserProfile2, 20 gives PhotoComment, and 17 and 22 both give UserProfile. Every other case makes
 * an empty object and fills its public fields with sequential reads, because a Parcel holds bare
 * values with no names. The reads must therefore follow the exact order and types in which that
 * object was written. A kind outside 0 to 28 falls through to CategoryItem in both methods.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set at construction and read by both methods on every call, so one instance always produces
     * one type. The value is not range-checked, and anything other than 0 to 28, negatives
     * included, selects CategoryItem.
     */
    public final int kind;

    /**
     * Nothing is validated here; a kind such as 40 is accepted and only shows its effect when the
     * default branches run.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Expects the parcel to be positioned at the start of one object's data. Each case consumes
     * that object's values in sequence and returns it, leaving the parcel after them for whatever
     * was written next. A read that expects a string where an int was written, or that reads one
     * value too many, shifts every later read in the same parcel.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The branch depends only on the kind fixed when the creator was built, so a creator made
        // with 5 always takes the LegacyPurchaseReceipt branch. Nothing in the parcel data itself
        // identifies the type.
        switch (kind) {
            case 0:
                // Interest is built through its int constructor with 0 before any reads. The nine
                // reads then run string, string, int, string, and five ints ending at
                // numberLesson.
                Interest interest = new Interest(0);
                interest.id = parcel.readString();
                interest.name = parcel.readString();
                interest.number = parcel.readInt();
                interest.displayFlag = parcel.readString();
                interest.groupInterest2Max = parcel.readInt();
                interest.userInterest2Max = parcel.readInt();
                interest.bigIconRes = parcel.readInt();
                interest.catIconRes = parcel.readInt();
                interest.numberLesson = parcel.readInt();
                return interest;
            case 1:
                // Six values: three strings for the ids and name, then the type and number ints,
                // then isDisplay, which is read as a string rather than a boolean.
                Interest2 interest2 = new Interest2();
                interest2.interest2Id = parcel.readString();
                interest2.name = parcel.readString();
                interest2.interest1Id = parcel.readString();
                interest2.type = parcel.readInt();
                interest2.number = parcel.readInt();
                interest2.isDisplay = parcel.readString();
                return interest2;
            case 2:
                // Eleven values alternate in short runs. inviteTime and friendJoinTime are ints
                // here, so the times carried in this layout fit in 32 bits. The two giverJoin
                // fields and smsCountType form a run of three ints before the closing smsMsgType
                // string.
                GiftInvitation giftInvitation = new GiftInvitation();
                giftInvitation.giverFcid = parcel.readString();
                giftInvitation.friendPhoneNum = parcel.readString();
                giftInvitation.inviteTime = parcel.readInt();
                giftInvitation.isUsing = parcel.readString();
                giftInvitation.rewardItemId = parcel.readString();
                giftInvitation.friendJoinTime = parcel.readInt();
                giftInvitation.isFriendJoin = parcel.readString();
                giftInvitation.giverJoinMonth = parcel.readInt();
                giftInvitation.giverJoinWeek = parcel.readInt();
                giftInvitation.smsCountType = parcel.readInt();
                giftInvitation.smsMsgType = parcel.readString();
                return giftInvitation;
            case 3:
                // Seven strings followed by the duration int. ShopItem under kind 6 starts with
                // this same eight-value layout and then reads two more ints, so the two kinds
                // cannot be swapped without leaving values unread or reading past them.
                StoreItem storeItem = new StoreItem();
                storeItem.itemId = parcel.readString();
                storeItem.itemName = parcel.readString();
                storeItem.productId = parcel.readString();
                storeItem.osType = parcel.readString();
                storeItem.payingType = parcel.readString();
                storeItem.itemType = parcel.readString();
                storeItem.itemLevel = parcel.readString();
                storeItem.duration = parcel.readInt();
                return storeItem;
            case 4:
                // Thirteen of these fourteen reads match LegacyPurchaseReceipt under kind 5 field
                // for field, with both dates read as longs. Only the trailing usingFcid string is
                // extra, so a parcel written for one kind does not line up with the other.
                PurchaseReceipt2 purchaseReceipt2 = new PurchaseReceipt2();
                purchaseReceipt2.receiptId = parcel.readString();
                purchaseReceipt2.itemId = parcel.readString();
                purchaseReceipt2.ownerId = parcel.readString();
                purchaseReceipt2.firstPaymentDate = parcel.readLong();
                purchaseReceipt2.expirationDate = parcel.readLong();
                purchaseReceipt2.isPaymentComplete = parcel.readString();
                purchaseReceipt2.osType = parcel.readString();
                purchaseReceipt2.payingType = parcel.readString();
                purchaseReceipt2.itemType = parcel.readString();
                purchaseReceipt2.itemLevel = parcel.readString();
                purchaseReceipt2.isExpiredPayment = parcel.readString();
                purchaseReceipt2.referredGroupId = parcel.readString();
                purchaseReceipt2.referredGroupInterest1Id = parcel.readString();
                purchaseReceipt2.usingFcid = parcel.readString();
                return purchaseReceipt2;
            case 5:
                // Follows kind 4's order through referredGroupInterest1Id and stops one string
                // short. Reading a kind 4 parcel here would leave its usingFcid unread, and the
                // next read would consume it.
                LegacyPurchaseReceipt legacyPurchaseReceipt = new LegacyPurchaseReceipt();
                legacyPurchaseReceipt.receiptId = parcel.readString();
                legacyPurchaseReceipt.itemId = parcel.readString();
                legacyPurchaseReceipt.ownerId = parcel.readString();
                legacyPurchaseReceipt.firstPaymentDate = parcel.readLong();
                legacyPurchaseReceipt.expirationDate = parcel.readLong();
                legacyPurchaseReceipt.isPaymentComplete = parcel.readString();
                legacyPurchaseReceipt.osType = parcel.readString();
                legacyPurchaseReceipt.payingType = parcel.readString();
                legacyPurchaseReceipt.itemType = parcel.readString();
                legacyPurchaseReceipt.itemLevel = parcel.readString();
                legacyPurchaseReceipt.isExpiredPayment = parcel.readString();
                legacyPurchaseReceipt.referredGroupId = parcel.readString();
                legacyPurchaseReceipt.referredGroupInterest1Id = parcel.readString();
                return legacyPurchaseReceipt;
            case 6:
                // The first eight reads follow StoreItem's layout from kind 3 exactly; iconResId
                // and durationType are two extra ints at the end.
                ShopItem shopItem = new ShopItem();
                shopItem.itemId = parcel.readString();
                shopItem.itemName = parcel.readString();
                shopItem.productId = parcel.readString();
                shopItem.osType = parcel.readString();
                shopItem.payingType = parcel.readString();
                shopItem.itemType = parcel.readString();
                shopItem.itemLevel = parcel.readString();
                shopItem.duration = parcel.readInt();
                shopItem.iconResId = parcel.readInt();
                shopItem.durationType = parcel.readInt();
                return shopItem;
            case 7:
                // Forty-one reads, the longest fixed layout next to UserProfile2. articleRk is the
                // only long. Ints sit at writeTime, the start and end day and time, the student
                // limits, lessonTimes and lessonType, with strings in between. A field inserted on
                // the writing side must be inserted at the same position here.
                Lesson lesson = new Lesson();
                lesson.lessonId = parcel.readString();
                lesson.writeTime = parcel.readInt();
                lesson.articleHk = parcel.readString();
                lesson.articleRk = parcel.readLong();
                lesson.approval = parcel.readString();
                lesson.lessonName = parcel.readString();
                lesson.startDay = parcel.readInt();
                lesson.endDay = parcel.readInt();
                lesson.startTime = parcel.readInt();
                lesson.endTime = parcel.readInt();
                // The seven per-weekday schedules are read Monday through Sunday, all as strings.
                lesson.monSchedule = parcel.readString();
                lesson.tueSchedule = parcel.readString();
                lesson.wedSchedule = parcel.readString();
                lesson.thuSchedule = parcel.readString();
                lesson.friSchedule = parcel.readString();
                lesson.satSchedule = parcel.readString();
                lesson.sunSchedule = parcel.readString();
                // Location ids run from level 1 to level 4 and are followed by neighborId, all
                // strings.
                lesson.ngLocation1Id = parcel.readString();
                lesson.ngLocation2Id = parcel.readString();
                lesson.ngLocation3Id = parcel.readString();
                lesson.ngLocation4Id = parcel.readString();
                lesson.neighborId = parcel.readString();
                lesson.place = parcel.readString();
                lesson.mapLatLng = parcel.readString();
                lesson.price = parcel.readInt();
                lesson.teacherIntro = parcel.readString();
                lesson.lessonPlan = parcel.readString();
                lesson.studentMax = parcel.readInt();
                lesson.studentMin = parcel.readInt();
                lesson.price = parcel.readInt();
                lesson.lessonTimes = parcel.readInt();
                lesson.teacherFcid = parcel.readString();
                lesson.teacherName = parcel.readString();
                lesson.groupId = parcel.readString();
                lesson.interest1Id = parcel.readString();
                lesson.interest2Id = parcel.readString();
                lesson.interest2Id2 = parcel.readString();
                lesson.katokId = parcel.readString();
                lesson.lessonType = parcel.readInt();
                lesson.instaId = parcel.readString();
                lesson.youtubeLink = parcel.readString();
                return lesson;
            case 8:
                // Five strings in a row. Because no int or long sits between them, a misordered
                // write does not fail; it only puts each value into the wrong field.
                LocalArea localArea = new LocalArea();
                localArea.localId = parcel.readString();
                localArea.localName = parcel.readString();
                localArea.nextLocalId = parcel.readString();
                localArea.shortName = parcel.readString();
                localArea.example = parcel.readString();
                return localArea;
            case 9:
                // Three strings only. They take the same leading positions that LocalArea under
                // kind 8 uses for localId, localName and nextLocalId.
                Region region = new Region();
                region.localId = parcel.readString();
                region.name = parcel.readString();
                region.nextLocalId = parcel.readString();
                return region;
            case 10:
                LocationDetail locationDetail = new LocationDetail();
                // The order is level 4 id and name first, then the ids for levels 1 to 3, then
                // their names. It does not follow the numbering, and whatever writes this type
                // must produce exactly this sequence.
                locationDetail.location4Id = parcel.readString();
                locationDetail.location4Name = parcel.readString();
                locationDetail.location1Id = parcel.readString();
                locationDetail.location2Id = parcel.readString();
                locationDetail.location3Id = parcel.readString();
                locationDetail.location1Name = parcel.readString();
                locationDetail.location2Name = parcel.readString();
                locationDetail.location3Name = parcel.readString();
                return locationDetail;
            case 11:
                ReplyItem replyItem = new ReplyItem();
                // upperRK is read as a long, eight bytes, between the upperHK and loveId strings.
                // writeTime and type are ints.
                replyItem.articleId = parcel.readString();
                replyItem.fcid = parcel.readString();
                replyItem.nickname = parcel.readString();
                replyItem.writeTime = parcel.readInt();
                replyItem.upperPK = parcel.readString();
                replyItem.upperHK = parcel.readString();
                replyItem.upperRK = parcel.readLong();
                replyItem.loveId = parcel.readString();
                replyItem.type = parcel.readInt();
                return replyItem;
            case 12:
                UserProfile2 userProfile2 = new UserProfile2();
                // Forty-one reads, in writeToParcel's order, with strings and ints interleaved: ints
                // run from ido to extraInt6, from image1Time to extraInt7, and at birth and
                // ageLine. Adding or dropping a field anywhere shifts everything after it, down to
                // ngLocation4Id at the end.
                userProfile2.fcid = parcel.readString();
                userProfile2.name = parcel.readString();
                userProfile2.regionCode = parcel.readString();
                userProfile2.nickname = parcel.readString();
                userProfile2.nicknameInitial = parcel.readString();
                userProfile2.phoneNum = parcel.readString();
                userProfile2.isOpenChin = parcel.readString();
                userProfile2.image = parcel.readString();
                userProfile2.sex = parcel.readString();
                userProfile2.notiId = parcel.readString();
                userProfile2.devId = parcel.readString();
                userProfile2.os = parcel.readString();
                userProfile2.regionName = parcel.readString();
                userProfile2.regionId = parcel.readString();
                userProfile2.extraText8 = parcel.readString();
                userProfile2.keyword = parcel.readString();
                userProfile2.extraText1 = parcel.readString();
                userProfile2.extraText2 = parcel.readString();
                userProfile2.ido = parcel.readInt();
                userProfile2.extraInt1 = parcel.readInt();
                userProfile2.extraInt2 = parcel.readInt();
                userProfile2.extraInt3 = parcel.readInt();
                userProfile2.extraInt4 = parcel.readInt();
                userProfile2.extraInt5 = parcel.readInt();
                userProfile2.extraInt6 = parcel.readInt();
                userProfile2.extraText3 = parcel.readString();
                userProfile2.image1Time = parcel.readInt();
                userProfile2.status = parcel.readInt();
                userProfile2.extraInt7 = parcel.readInt();
                userProfile2.extraText4 = parcel.readString();
                userProfile2.extraText5 = parcel.readString();
                userProfile2.extraText6 = parcel.readString();
                userProfile2.extraText7 = parcel.readString();
                userProfile2.home5 = parcel.readString();
                userProfile2.interests = parcel.readString();
                userProfile2.birth = parcel.readInt();
                userProfile2.ageLine = parcel.readInt();
                userProfile2.location = parcel.readString();
                userProfile2.location2 = parcel.readString();
                userProfile2.ngLocation4Id = parcel.readString();
                return userProfile2;
            case 13:
                // Eleven reads. type, totalSelectCount, ageLine and recentRefreshTime are ints,
                // and the two local ids sit as strings between the last two of them.
                InterestItem interestItem = new InterestItem();
                interestItem.pkId = parcel.readString();
                interestItem.memberId = parcel.readString();
                interestItem.interest1Id = parcel.readString();
                interestItem.interest2Id = parcel.readString();
                interestItem.type = parcel.readInt();
                interestItem.interest2Name = parcel.readString();
                interestItem.totalSelectCount = parcel.readInt();
                interestItem.ageLine = parcel.readInt();
                interestItem.local1Id = parcel.readString();
                interestItem.local2Id = parcel.readString();
                interestItem.recentRefreshTime = parcel.readInt();
                return interestItem;
            case 14:
                // Forty-one reads. writeTime, modifyTime and refreshTime are three consecutive
                // longs right after the single ageLine int. Other time-like fields further down,
                // such as eventYymmdd, eventTime and lessonWTime, are ints.
                Article3 article3 = new Article3();
                article3.boardId = parcel.readString();
                article3.ngLocation1Id = parcel.readString();
                article3.ngLocation2Id = parcel.readString();
                article3.ngLocation3Id = parcel.readString();
                article3.ngLocation4Id = parcel.readString();
                article3.neighborId = parcel.readString();
                article3.zoneNum = parcel.readString();
                article3.ageLine = parcel.readInt();
                article3.writeTime = parcel.readLong();
                article3.modifyTime = parcel.readLong();
                article3.refreshTime = parcel.readLong();
                article3.writerId = parcel.readString();
                article3.writerName = parcel.readString();
                article3.articleTitle = parcel.readString();
                article3.content = parcel.readString();
                article3.replyCount = parcel.readInt();
                article3.loveCount = parcel.readInt();
                article3.imgCount = parcel.readInt();
                article3.category = parcel.readString();
                article3.useOpenComment = parcel.readString();
                article3.blockCount = parcel.readInt();
                article3.isBlock = parcel.readString();
                article3.useAnon = parcel.readString();
                article3.eventPk = parcel.readString();
                article3.eventYymmdd = parcel.readInt();
                article3.eventTime = parcel.readInt();
                // The lesson fields here, including lessonMin and lessonPrice, are all read as
                // strings, unlike Lesson under kind 7, where price is an int.
                article3.lessonMin = parcel.readString();
                article3.lessonTime = parcel.readString();
                article3.lessonLoc = parcel.readString();
                article3.lessonHost = parcel.readString();
                article3.lessonExp = parcel.readString();
                article3.lessonPrice = parcel.readString();
                article3.mapLatLng = parcel.readString();
                article3.l3idBid = parcel.readString();
                article3.lessonWTime = parcel.readInt();
                article3.sinId = parcel.readString();
                article3.interest1Id = parcel.readString();
                article3.interest2Id = parcel.readString();
                article3.interest2Id2 = parcel.readString();
                article3.isExistKtid = parcel.readString();
                article3.lessonType = parcel.readInt();
                return article3;
            case 15:
                // writeTime is an int, while commentWriteTime and replyWriteTime are longs.
                // upperRk is a long between the upperHk and upperUiPk strings. The tail is three
                // ints followed by five strings ending at useAnon.
                Comment3 comment3 = new Comment3();
                comment3.writerId = parcel.readString();
                comment3.writerName = parcel.readString();
                comment3.content = parcel.readString();
                comment3.writeTime = parcel.readInt();
                comment3.replyCount = parcel.readInt();
                comment3.articlePk = parcel.readString();
                comment3.commentWriteTime = parcel.readLong();
                comment3.replyWriteTime = parcel.readLong();
                comment3.upperHk = parcel.readString();
                comment3.upperRk = parcel.readLong();
                comment3.upperUiPk = parcel.readString();
                comment3.upperFcid = parcel.readString();
                comment3.type = parcel.readInt();
                comment3.loveCount = parcel.readInt();
                comment3.blockCount = parcel.readInt();
                comment3.blocked = parcel.readString();
                comment3.open = parcel.readString();
                comment3.deleted = parcel.readString();
                comment3.ngLocation4Id = parcel.readString();
                comment3.useAnon = parcel.readString();
                return comment3;
            case 16:
                // Seven values; upperRk is the one long, between the upperHk string and the type
                // int.
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.channelId = parcel.readString();
                channelInfo.nickname = parcel.readString();
                channelInfo.writeTime = parcel.readInt();
                channelInfo.upperPk = parcel.readString();
                channelInfo.upperHk = parcel.readString();
                channelInfo.upperRk = parcel.readLong();
                channelInfo.type = parcel.readInt();
                return channelInfo;
            case 17:
                // The whole read is handed to UserProfile's parcel constructor, so this creator
                // defines no field order for kind 17; that constructor decides what is consumed.
                return new UserProfile(parcel);
            case 18:
                // lat and lng are read with readDouble, the only doubles in any layout here,
                // followed by the mapX and mapY ints.
                Place place = new Place();
                place.title = parcel.readString();
                place.address = parcel.readString();
                place.lat = parcel.readDouble();
                place.lng = parcel.readDouble();
                place.mapX = parcel.readInt();
                place.mapY = parcel.readInt();
                return place;
            case 19:
                // MessageRecord is created through its int constructor with 0. The writeTime int
                // is followed by the microseconds long and then three ints for message, group and
                // storage type. upperRandomKey and upperUiRandomKey are longs, while
                // contentRandomKey is read as a string. extraInt closes the layout.
                MessageRecord messageRecord = new MessageRecord(0);
                messageRecord.chatId = parcel.readString();
                messageRecord.writeTime = parcel.readInt();
                messageRecord.microseconds = parcel.readLong();
                messageRecord.messageType = parcel.readInt();
                messageRecord.groupType = parcel.readInt();
                messageRecord.storageType = parcel.readInt();
                messageRecord.groupId = parcel.readString();
                messageRecord.senderId = parcel.readString();
                messageRecord.contentHashKey = parcel.readString();
                messageRecord.contentRandomKey = parcel.readString();
                messageRecord.upperHashKey = parcel.readString();
                messageRecord.upperRandomKey = parcel.readLong();
                messageRecord.upperUiHashKey = parcel.readString();
                messageRecord.upperUiRandomKey = parcel.readLong();
                messageRecord.content = parcel.readString();
                messageRecord.senderName = parcel.readString();
                messageRecord.groupName = parcel.readString();
                messageRecord.boldName = parcel.readString();
                messageRecord.notificationId = parcel.readString();
                messageRecord.isRead = parcel.readString();
                messageRecord.isSeen = parcel.readString();
                messageRecord.useSsl = parcel.readString();
                messageRecord.boardId = parcel.readString();
                messageRecord.extraInt = parcel.readInt();
                return messageRecord;
            case 20:
                // Fourteen reads starting with photoId, the key EntryList matches on when it
                // removes an entry or copies replyCount and loveCount into one. Those two counts
                // are read as consecutive ints right after writeTime.
                PhotoComment photoComment = new PhotoComment();
                photoComment.photoId = parcel.readString();
                photoComment.groupId = parcel.readString();
                photoComment.interest1Id = parcel.readString();
                photoComment.writerId = parcel.readString();
                photoComment.writerName = parcel.readString();
                photoComment.writeTime = parcel.readInt();
                photoComment.replyCount = parcel.readInt();
                photoComment.loveCount = parcel.readInt();
                photoComment.isNewVer = parcel.readString();
                photoComment.useOpenComment = parcel.readString();
                photoComment.blockCount = parcel.readInt();
                photoComment.isBlock = parcel.readString();
                photoComment.hasSmallImage = parcel.readString();
                photoComment.extra = parcel.readString();
                return photoComment;
            case 21:
                PurchaseReceipt purchaseReceipt = new PurchaseReceipt();
                purchaseReceipt.receiptId = parcel.readString();
                purchaseReceipt.itemId = parcel.readString();
                purchaseReceipt.orderId = parcel.readString();
                purchaseReceipt.purchaseTime = parcel.readLong();
                // Stored as an int and turned back into a boolean by sign. For example, 1 gives
                // true, 0 gives false, and -1 also gives false, since only values above zero
                // count.
                purchaseReceipt.autoRenewing = parcel.readInt() > 0;
                return purchaseReceipt;
            case 22:
                // Same delegation as kind 17: both kinds build UserProfile from the parcel, and
                // newArray returns UserProfile arrays for both, so the two kinds behave
                // identically.
                return new UserProfile(parcel);
            case 23:
                GroupInvitation groupInvitation = new GroupInvitation();
                // Thirteen reads: nine strings, then the sendTime and insertTime ints, the ownerId
                // string, and a final type int.
                groupInvitation.invitationGroupId = parcel.readString();
                groupInvitation.invitationFcid = parcel.readString();
                groupInvitation.invitationNickname = parcel.readString();
                groupInvitation.invitationGroupName = parcel.readString();
                groupInvitation.invitationGroupExplain = parcel.readString();
                groupInvitation.invitationInterest1Id = parcel.readString();
                groupInvitation.selectedGroupId = parcel.readString();
                groupInvitation.isRead = parcel.readString();
                groupInvitation.isDeleted = parcel.readString();
                groupInvitation.sendTime = parcel.readInt();
                groupInvitation.insertTime = parcel.readInt();
                groupInvitation.ownerId = parcel.readString();
                groupInvitation.type = parcel.readInt();
                return groupInvitation;
            case 24:
                RewardItem rewardItem = new RewardItem();
                // The shortest layout: one string and one int.
                rewardItem.rewardItemId = parcel.readString();
                rewardItem.insertTime = parcel.readInt();
                return rewardItem;
            case 25:
                SearchHistory searchHistory = new SearchHistory();
                // writeTime is read as a long here, unlike the int writeTime in several other
                // kinds, so the long form must be written for this type.
                searchHistory.primaryKey = parcel.readString();
                searchHistory.searchWord = parcel.readString();
                searchHistory.writeTime = parcel.readLong();
                searchHistory.type = parcel.readInt();
                searchHistory.interest1Id = parcel.readString();
                searchHistory.interest2Id = parcel.readString();
                searchHistory.interest2Name = parcel.readString();
                return searchHistory;
            case 26:
                Comment comment = new Comment();
                // Thirteen reads. yymmdd, number and modifyTime are three ints in a row between
                // the taggingList and emoticonId strings.
                comment.commentId = parcel.readString();
                comment.groupId = parcel.readString();
                comment.writerId = parcel.readString();
                comment.writerName = parcel.readString();
                comment.content = parcel.readString();
                comment.writeTime = parcel.readInt();
                comment.replyCount = parcel.readInt();
                comment.taggingList = parcel.readString();
                comment.yymmdd = parcel.readInt();
                comment.number = parcel.readInt();
                comment.modifyTime = parcel.readInt();
                comment.emoticonId = parcel.readString();
                comment.isSent = parcel.readString();
                return comment;
            case 27:
                // Built through GroupEvent's int constructor with 0, then thirty-nine reads.
                // lastSyncItemTime is the only long, read after itemLevel near the end. Ints
                // include eventDate, eventTime, the three member counts, yymmdd and
                // hostAppVersion.
                GroupEvent groupEvent = new GroupEvent(0);
                groupEvent.eventTime = -1;
                groupEvent.groupId = parcel.readString();
                groupEvent.interest1Id = parcel.readString();
                groupEvent.hostFcid = parcel.readString();
                groupEvent.hostNickname = parcel.readString();
                groupEvent.hostKeyword = parcel.readString();
                groupEvent.eventName = parcel.readString();
                groupEvent.eventDate = parcel.readInt();
                groupEvent.eventTime = parcel.readInt();
                groupEvent.eventLocation = parcel.readString();
                groupEvent.eventExpenses = parcel.readString();
                groupEvent.minMember = parcel.readInt();
                groupEvent.maxMember = parcel.readInt();
                groupEvent.currentMember = parcel.readInt();
                groupEvent.isFolded = parcel.readString();
                groupEvent.local1Id = parcel.readString();
                groupEvent.local2Id = parcel.readString();
                groupEvent.isPublic = parcel.readString();
                groupEvent.yymmdd = parcel.readInt();
                groupEvent.hostNotiId = parcel.readString();
                groupEvent.hostAppVersion = parcel.readInt();
                groupEvent.hostIsPush = parcel.readString();
                groupEvent.hostOs = parcel.readString();
                groupEvent.ageLine = parcel.readInt();
                groupEvent.groupTime = parcel.readInt();
                groupEvent.groupName = parcel.readString();
                groupEvent.freeDays = parcel.readInt();
                groupEvent.isJoin = parcel.readString();
                groupEvent.isPush = parcel.readString();
                groupEvent.recentCmtNumber = parcel.readInt();
                groupEvent.recentCmtModifyTime = parcel.readInt();
                groupEvent.isCmtDeleted = parcel.readString();
                groupEvent.applyModifiedCmtTime = parcel.readInt();
                groupEvent.ownerId = parcel.readString();
                groupEvent.ownerName = parcel.readString();
                groupEvent.itemLevel = parcel.readString();
                groupEvent.lastSyncItemTime = parcel.readLong();
                groupEvent.ngLocation3Id = parcel.readString();
                groupEvent.ngLocation4Id = parcel.readString();
                groupEvent.neighborId = parcel.readString();
                return groupEvent;
            case 28:
                GroupMember2 groupMember2 = new GroupMember2();
                // Twelve reads. type, appVersion and insertTime are the only ints, each placed
                // between strings.
                groupMember2.groupId = parcel.readString();
                groupMember2.fcid = parcel.readString();
                groupMember2.nickname = parcel.readString();
                groupMember2.keyword = parcel.readString();
                groupMember2.type = parcel.readInt();
                groupMember2.nid = parcel.readString();
                groupMember2.isNewMember = parcel.readString();
                groupMember2.appVersion = parcel.readInt();
                groupMember2.isPush = parcel.readString();
                groupMember2.os = parcel.readString();
                groupMember2.insertTime = parcel.readInt();
                groupMember2.ngLocation4Id = parcel.readString();
                return groupMember2;
            default:
                // Any kind not matched above lands here, including negatives and values above 28.
                // A creator built with a wrong number still returns an object: a CategoryItem read
                // from two strings and an int, taken from parcel data that was written for another
                // type.
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.categoryId = parcel.readString();
                categoryItem.categoryName = parcel.readString();
                categoryItem.categoryNumber = parcel.readInt();
                return categoryItem;
        }
    }

    /**
     * Builds an empty typed array of the requested size for callers that read an array of this
     * type. Each kind's array type must match the object type createFromParcel returns for it, or
     * storing a created object into the array throws ArrayStoreException. A size of 0 yields an
     * empty array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new Interest[size];
            case 1:
                return new Interest2[size];
            case 2:
                return new GiftInvitation[size];
            case 3:
                return new StoreItem[size];
            case 4:
                return new PurchaseReceipt2[size];
            case 5:
                return new LegacyPurchaseReceipt[size];
            case 6:
                return new ShopItem[size];
            case 7:
                return new Lesson[size];
            case 8:
                return new LocalArea[size];
            case 9:
                return new Region[size];
            case 10:
                return new LocationDetail[size];
            case 11:
                return new ReplyItem[size];
            case 12:
                return new UserProfile2[size];
            case 13:
                return new InterestItem[size];
            case 14:
                return new Article3[size];
            case 15:
                return new Comment3[size];
            case 16:
                return new ChannelInfo[size];
            case 17:
                return new UserProfile[size];
            case 18:
                return new Place[size];
            case 19:
                return new MessageRecord[size];
            case 20:
                return new PhotoComment[size];
            case 21:
                return new PurchaseReceipt[size];
            // Kind 22 returns UserProfile arrays just like kind 17, matching the shared
            // constructor path.
            case 22:
                return new UserProfile[size];
            case 23:
                return new GroupInvitation[size];
            case 24:
                return new RewardItem[size];
            case 25:
                return new SearchHistory[size];
            case 26:
                return new Comment[size];
            case 27:
                return new GroupEvent[size];
            case 28:
                return new GroupMember2[size];
            // Mirrors the CategoryItem fallback in createFromParcel, so an out-of-range kind
            // yields matching object and array types in both methods.
            default:
                return new CategoryItem[size];
        }
    }
}

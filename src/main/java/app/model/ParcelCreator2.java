package app.model;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.c_2;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.zzbc;

import app.callback.BundleHolder;
import app.dispatch.FlaggedState;
import bytes.ByteBuffer2;
import checks.Preconditions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding.TokenBindingStatus;
import fido.BindingStatus2;
import fido.BoolHolder;
import fido.BoolHolder2;
import fido.BoolHolder3;
import fido.BoolHolder4;
import fido.ByteArrayListHolder;
import fido.ByteArrayPairHolder;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import fido.ExtraHolder;
import fido.ExtraHolder2;
import fido.ExtraHolder3;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import fido.LongHolder;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import fido.StringHolder;
import fido.StringHolder2;
import safeparcel.CollectionHelpers;
import com.google.android.material.badge.BadgeState;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelCreator2 implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 0:
                CarCategoryFilter carCategoryFilter = new CarCategoryFilter();
                carCategoryFilter.category = in.readString();
                carCategoryFilter.startDay = in.readInt();
                carCategoryFilter.endDay = in.readInt();
                carCategoryFilter.myCar = in.readString();
                return carCategoryFilter;
            case 1:
                GroupMembership groupMembership = new GroupMembership();
                groupMembership.groupId = in.readString();
                groupMembership.groupCategoryId = in.readString();
                groupMembership.groupCategoryName = in.readString();
                groupMembership.memberId = in.readString();
                groupMembership.myStartDay = in.readInt();
                groupMembership.myEndDay = in.readInt();
                return groupMembership;
            case 2:
                PhotoItem photoItem = new PhotoItem();
                photoItem.imageName = in.readString();
                photoItem.originalName = in.readString();
                photoItem.tempFileName = in.readString();
                photoItem.tempSmallFileName = in.readString();
                photoItem.uploadStatus = in.readString();
                photoItem.sampleUploadStatus = in.readString();
                photoItem.path = in.readString();
                photoItem.mediaId = in.readInt();
                photoItem.selected = in.readInt() > 0;
                photoItem.orientation = in.readInt();
                photoItem.contentUri = Uri.parse(in.readString());
                photoItem.fileSize = in.readInt();
                photoItem.cropType = in.readInt();
                String cropRectString = in.readString();
                photoItem.cropRect = cropRectString != null ? Rect.unflattenFromString(cropRectString) : null;
                photoItem.cropSampleSize = in.readInt();
                return photoItem;
            case 3:
                Poll poll = new Poll();
                poll.groupId = in.readString();
                poll.writeTime = in.readLong();
                poll.writerId = in.readString();
                poll.voteName = in.readString();
                poll.voteType = in.readInt();
                poll.voteEndDay = in.readInt();
                poll.voteEndTime = in.readInt();
                poll.itemsCount = in.readInt();
                poll.itemNames = in.readString();
                poll.itemVotersCounts = in.readString();
                poll.itemImgNums = in.readString();
                poll.selectableCount = in.readInt();
                poll.useAnon = in.readString();
                poll.allowPlusItem = in.readString();
                poll.totalVotersCount = in.readInt();
                return poll;
            case 4:
                VoteRecord voteRecord = new VoteRecord();
                voteRecord.votePk = in.readString();
                voteRecord.memberId = in.readString();
                voteRecord.writeTime = in.readLong();
                voteRecord.memberName = in.readString();
                voteRecord.voteHk = in.readString();
                voteRecord.voteRk = in.readLong();
                voteRecord.itemNumbers = in.readString();
                return voteRecord;
            case 5:
                SavedLink savedLink = new SavedLink();
                savedLink.url = in.readString();
                savedLink.imageUrl = in.readString();
                savedLink.title = in.readString();
                savedLink.description = in.readString();
                savedLink.hostUrl = in.readString();
                savedLink.metatagUrl = in.readString();
                savedLink.insertTime = in.readInt();
                savedLink.tag = in.readString();
                savedLink.limitLink = in.readInt() > 0;
                return savedLink;
            case 6:
                BadgeState.State badgeState = new BadgeState.State();
                badgeState.alpha = 255;
                badgeState.number = -2;
                badgeState.maxCharacterCount = -2;
                badgeState.maxNumber = -2;
                badgeState.visible = Boolean.TRUE;
                badgeState.resId = in.readInt();
                badgeState.backgroundColor = (Integer) in.readSerializable();
                badgeState.textColor = (Integer) in.readSerializable();
                badgeState.textAppearanceResId = (Integer) in.readSerializable();
                badgeState.shapeAppearanceResId = (Integer) in.readSerializable();
                badgeState.shapeAppearanceOverlayResId = (Integer) in.readSerializable();
                badgeState.textShapeAppearanceResId = (Integer) in.readSerializable();
                badgeState.textShapeAppearanceOverlayResId = (Integer) in.readSerializable();
                badgeState.alpha = in.readInt();
                badgeState.text = in.readString();
                badgeState.number = in.readInt();
                badgeState.maxCharacterCount = in.readInt();
                badgeState.maxNumber = in.readInt();
                badgeState.contentDescriptionForText = in.readString();
                badgeState.contentDescriptionNumberless = in.readString();
                badgeState.contentDescriptionQuantityResId = in.readInt();
                badgeState.contentDescriptionExceedsMaxResId = (Integer) in.readSerializable();
                badgeState.gravity = (Integer) in.readSerializable();
                badgeState.horizontalOffsetWithoutText = (Integer) in.readSerializable();
                badgeState.verticalOffsetWithoutText = (Integer) in.readSerializable();
                badgeState.horizontalOffsetWithText = (Integer) in.readSerializable();
                badgeState.verticalOffsetWithText = (Integer) in.readSerializable();
                badgeState.additionalHorizontalOffset = (Integer) in.readSerializable();
                badgeState.additionalVerticalOffset = (Integer) in.readSerializable();
                badgeState.horizontalInset = (Integer) in.readSerializable();
                badgeState.verticalInset = (Integer) in.readSerializable();
                badgeState.visible = (Boolean) in.readSerializable();
                badgeState.locale = (Locale) in.readSerializable();
                badgeState.autoAdjustToBounds = (Boolean) in.readSerializable();
                return badgeState;
            case 7:
                FlaggedState flaggedState = new FlaggedState(in);
                flaggedState.flagged = in.readByte() != 0;
                return flaggedState;
            case 8: {
                int end = CollectionHelpers.readHeader(in);
                Bundle bundle = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 2) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        bundle = CollectionHelpers.readBundleValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new BundleHolder(bundle);
            }
            case 9: {
                int end = CollectionHelpers.readHeader(in);
                boolean value = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readBooleanValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new BoolHolder(value);
            }
            case 10: {
                int end = CollectionHelpers.readHeader(in);
                long value = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readLongValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new LongHolder(value);
            }
            case 11: {
                int end = CollectionHelpers.readHeader(in);
                boolean value = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readBooleanValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new BoolHolder2(value);
            }
            case 12: {
                int end = CollectionHelpers.readHeader(in);
                boolean value = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readBooleanValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new BoolHolder3(value);
            }
            case 13: {
                int end = CollectionHelpers.readHeader(in);
                String value = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readStringValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new StringHolder(value);
            }
            case 14: {
                int end = CollectionHelpers.readHeader(in);
                byte[] first = null;
                byte[] second = null;
                byte[] third = null;
                int value = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        first = CollectionHelpers.readByteArrayValue(in, header);
                    } else if (c == 2) {
                        second = CollectionHelpers.readByteArrayValue(in, header);
                    } else if (c == 3) {
                        third = CollectionHelpers.readByteArrayValue(in, header);
                    } else if (c != 4) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readIntValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new ByteArrayPairHolder(first == null ? null : ByteBuffer2.fromBytes(first.length, first), second == null ? null : ByteBuffer2.fromBytes(second.length, second), third == null ? null : ByteBuffer2.fromBytes(third.length, third), value);
            }
            case 15: {
                byte[][] byteArrays = null;
                int end = CollectionHelpers.readHeader(in);
                while (true) {
                    if (in.dataPosition() < end) {
                        int header = in.readInt();
                        if (((char) header) != 1) {
                            CollectionHelpers.skipField(in, header);
                        } else {
                            int size = CollectionHelpers.readSize(in, header);
                            int start = in.dataPosition();
                            if (size != 0) {
                                int count = in.readInt();
                                byte[][] read = new byte[count][];
                                for (int k = 0; k < count; k++) {
                                    read[k] = in.createByteArray();
                                }
                                in.setDataPosition(start + size);
                                byteArrays = read;
                            } else {
                                // an empty field clears what was read before
                                byteArrays = null;
                            }
                        }
                    } else {
                        CollectionHelpers.assertFullyRead(in, end);
                        return new ByteArrayListHolder(byteArrays);
                    }
                }
            }
            case 16: {
                int end = CollectionHelpers.readHeader(in);
                PublicKeyCredentialRpEntity clientDataHolder = null;
                PublicKeyCredentialUserEntity attestationHolder = null;
                byte[] bytes = null;
                ArrayList parametersList = null;
                Double d = null;
                ArrayList descriptorList = null;
                AuthenticatorSelectionCriteria fidoSelection = null;
                Integer num = null;
                TokenBinding requestHolder = null;
                String firstString = null;
                AuthenticationExtensions resultHolder = null;
                String secondString = null;
                ResultReceiver resultReceiver = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            clientDataHolder = (PublicKeyCredentialRpEntity) CollectionHelpers.readParcelableValue(in, header, PublicKeyCredentialRpEntity.CREATOR);
                            break;
                        case 3:
                            attestationHolder = (PublicKeyCredentialUserEntity) CollectionHelpers.readParcelableValue(in, header, PublicKeyCredentialUserEntity.CREATOR);
                            break;
                        case 4:
                            bytes = CollectionHelpers.readByteArrayValue(in, header);
                            break;
                        case 5:
                            parametersList = CollectionHelpers.readTypedListValue(in, header, PublicKeyCredentialParameters.CREATOR);
                            break;
                        case 6:
                            int doubleSize = CollectionHelpers.readSize(in, header);
                            if (doubleSize == 0) {
                                d = null;
                                break;
                            } else {
                                CollectionHelpers.checkSize(in, doubleSize, 8);
                                d = Double.valueOf(in.readDouble());
                                break;
                            }
                        case 7:
                            descriptorList = CollectionHelpers.readTypedListValue(in, header, PublicKeyCredentialDescriptor.CREATOR);
                            break;
                        case 8:
                            fidoSelection = (AuthenticatorSelectionCriteria) CollectionHelpers.readParcelableValue(in, header, AuthenticatorSelectionCriteria.CREATOR);
                            break;
                        case 9:
                            int intSize = CollectionHelpers.readSize(in, header);
                            if (intSize == 0) {
                                num = null;
                                break;
                            } else {
                                CollectionHelpers.checkSize(in, intSize, 4);
                                num = Integer.valueOf(in.readInt());
                                break;
                            }
                        case 10:
                            requestHolder = (TokenBinding) CollectionHelpers.readParcelableValue(in, header, TokenBinding.CREATOR);
                            break;
                        case 11:
                            firstString = CollectionHelpers.readStringValue(in, header);
                            break;
                        case 12:
                            resultHolder = (AuthenticationExtensions) CollectionHelpers.readParcelableValue(in, header, AuthenticationExtensions.CREATOR);
                            break;
                        case 13:
                            secondString = CollectionHelpers.readStringValue(in, header);
                            break;
                        case '\u000e':
                            resultReceiver = (ResultReceiver) CollectionHelpers.readParcelableValue(in, header, ResultReceiver.CREATOR);
                            break;
                        default:
                            CollectionHelpers.skipField(in, header);
                            break;
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new c_2(clientDataHolder, attestationHolder, bytes, parametersList, d, descriptorList, fidoSelection, num, requestHolder, firstString, resultHolder, secondString, resultReceiver);
            }
            case '\u0011': {
                int end = CollectionHelpers.readHeader(in);
                String firstString = null;
                String secondString = null;
                byte[] bytes = null;
                AuthenticatorAttestationResponse optionsHolder = null;
                AuthenticatorAssertionResponse extensionsHolder = null;
                AuthenticatorErrorResponse fidoData = null;
                AuthenticationExtensionsClientOutputs credentialHolder = null;
                String thirdString = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = CollectionHelpers.readStringValue(in, header);
                            break;
                        case 2:
                            secondString = CollectionHelpers.readStringValue(in, header);
                            break;
                        case 3:
                            bytes = CollectionHelpers.readByteArrayValue(in, header);
                            break;
                        case 4:
                            optionsHolder = (AuthenticatorAttestationResponse) CollectionHelpers.readParcelableValue(in, header, AuthenticatorAttestationResponse.CREATOR);
                            break;
                        case 5:
                            extensionsHolder = (AuthenticatorAssertionResponse) CollectionHelpers.readParcelableValue(in, header, AuthenticatorAssertionResponse.CREATOR);
                            break;
                        case 6:
                            fidoData = (AuthenticatorErrorResponse) CollectionHelpers.readParcelableValue(in, header, AuthenticatorErrorResponse.CREATOR);
                            break;
                        case 7:
                            credentialHolder = (AuthenticationExtensionsClientOutputs) CollectionHelpers.readParcelableValue(in, header, AuthenticationExtensionsClientOutputs.CREATOR);
                            break;
                        case 8:
                            thirdString = CollectionHelpers.readStringValue(in, header);
                            break;
                        case 9:
                            CollectionHelpers.readStringValue(in, header);
                            break;
                        default:
                            CollectionHelpers.skipField(in, header);
                            break;
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new PublicKeyCredential(firstString, secondString, bytes, optionsHolder, extensionsHolder, fidoData, credentialHolder, thirdString);
            }
            case 18: {
                int end = CollectionHelpers.readHeader(in);
                String stringValue = null;
                byte[] bytes = null;
                ArrayList transports = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        stringValue = CollectionHelpers.readStringValue(in, header);
                    } else if (c == 3) {
                        bytes = CollectionHelpers.readByteArrayValue(in, header);
                    } else if (c != 4) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        transports = CollectionHelpers.readTypedListValue(in, header, Transport.CREATOR);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new PublicKeyCredentialDescriptor(stringValue, bytes, transports);
            }
            case 19: {
                int end = CollectionHelpers.readHeader(in);
                String stringValue = null;
                Integer num = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        stringValue = CollectionHelpers.readStringValue(in, header);
                    } else if (c != 3) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        int size = CollectionHelpers.readSize(in, header);
                        if (size == 0) {
                            num = null;
                        } else {
                            CollectionHelpers.checkSize(in, size, 4);
                            num = Integer.valueOf(in.readInt());
                        }
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new PublicKeyCredentialParameters(stringValue, num);
            }
            case '\u0014': {
                int end = CollectionHelpers.readHeader(in);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        firstString = CollectionHelpers.readStringValue(in, header);
                    } else if (c == 3) {
                        secondString = CollectionHelpers.readStringValue(in, header);
                    } else if (c != 4) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        thirdString = CollectionHelpers.readStringValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new PublicKeyCredentialRpEntity(firstString, secondString, thirdString);
            }
            case 21: {
                int end = CollectionHelpers.readHeader(in);
                byte[] bytes = null;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        bytes = CollectionHelpers.readByteArrayValue(in, header);
                    } else if (c == 3) {
                        firstString = CollectionHelpers.readStringValue(in, header);
                    } else if (c == 4) {
                        secondString = CollectionHelpers.readStringValue(in, header);
                    } else if (c != 5) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        thirdString = CollectionHelpers.readStringValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new PublicKeyCredentialUserEntity(firstString, secondString, thirdString, bytes);
            }
            case 22: {
                int end = CollectionHelpers.readHeader(in);
                String value = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readStringValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new StringHolder2(value);
            }
            case 23: {
                String name = in.readString();
                TokenBindingStatus bindingStatus = null;
                try {
                    bindingStatus = TokenBindingStatus.fromString(name);
                } catch (TokenBinding.UnsupportedTokenBindingStatusException e) {
                    Preconditions.throwRuntime(e);
                }
                return bindingStatus;
            }
            case 24: {
                int end = CollectionHelpers.readHeader(in);
                String firstString = null;
                String secondString = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 2) {
                        firstString = CollectionHelpers.readStringValue(in, header);
                    } else if (c != 3) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        secondString = CollectionHelpers.readStringValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new TokenBinding(firstString, secondString);
            }
            case 25: {
                int end = CollectionHelpers.readHeader(in);
                boolean value = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        value = CollectionHelpers.readBooleanValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new BoolHolder4(value);
            }
            case 26: {
                String name = in.readString();
                BindingStatus2 bindingStatus2 = null;
                try {
                    bindingStatus2 = BindingStatus2.fromString(name);
                } catch (zzbc e) {
                    Preconditions.throwRuntime(e);
                }
                return bindingStatus2;
            }
            case 27: {
                int end = CollectionHelpers.readHeader(in);
                ArrayList items = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        items = CollectionHelpers.readTypedListValue(in, header, UvmEntry.CREATOR);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new UvmEntries(items);
            }
            case 28: {
                int end = CollectionHelpers.readHeader(in);
                short firstShort = 0;
                short secondShort = 0;
                int intValue = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        intValue = CollectionHelpers.readIntValue(in, header);
                    } else if (c == 2) {
                        CollectionHelpers.checkShortFieldSize(in, header, 4);
                        firstShort = (short) in.readInt();
                    } else if (c != 3) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        CollectionHelpers.checkShortFieldSize(in, header, 4);
                        secondShort = (short) in.readInt();
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new UvmEntry(intValue, firstShort, secondShort);
            }
            default: {
                int end = CollectionHelpers.readHeader(in);
                UvmEntries listHolder = null;
                ExtraHolder extraHolder = null;
                ExtraHolder2 extraHolder2 = null;
                ExtraHolder3 extraHolder3 = null;
                String stringValue = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        listHolder = (UvmEntries) CollectionHelpers.readParcelableValue(in, header, UvmEntries.CREATOR);
                    } else if (c == 2) {
                        extraHolder = (ExtraHolder) CollectionHelpers.readParcelableValue(in, header, ExtraHolder.CREATOR);
                    } else if (c == 3) {
                        extraHolder2 = (ExtraHolder2) CollectionHelpers.readParcelableValue(in, header, ExtraHolder2.CREATOR);
                    } else if (c == 4) {
                        extraHolder3 = (ExtraHolder3) CollectionHelpers.readParcelableValue(in, header, ExtraHolder3.CREATOR);
                    } else if (c != 5) {
                        CollectionHelpers.skipField(in, header);
                    } else {
                        stringValue = CollectionHelpers.readStringValue(in, header);
                    }
                }
                CollectionHelpers.assertFullyRead(in, end);
                return new AuthenticationExtensionsClientOutputs(listHolder, extraHolder, extraHolder2, extraHolder3, stringValue);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new CarCategoryFilter[size];
            case 1:
                return new GroupMembership[size];
            case 2:
                return new PhotoItem[size];
            case 3:
                return new Poll[size];
            case 4:
                return new VoteRecord[size];
            case 5:
                return new SavedLink[size];
            case 6:
                return new BadgeState.State[size];
            case 7:
                return new FlaggedState[size];
            case 8:
                return new BundleHolder[size];
            case 9:
                return new BoolHolder[size];
            case 10:
                return new LongHolder[size];
            case 11:
                return new BoolHolder2[size];
            case 12:
                return new BoolHolder3[size];
            case 13:
                return new StringHolder[size];
            case 14:
                return new ByteArrayPairHolder[size];
            case 15:
                return new ByteArrayListHolder[size];
            case 16:
                return new c_2[size];
            case 17:
                return new PublicKeyCredential[size];
            case 18:
                return new PublicKeyCredentialDescriptor[size];
            case 19:
                return new PublicKeyCredentialParameters[size];
            case 20:
                return new PublicKeyCredentialRpEntity[size];
            case 21:
                return new PublicKeyCredentialUserEntity[size];
            case 22:
                return new StringHolder2[size];
            case 23:
                return new TokenBindingStatus[size];
            case 24:
                return new TokenBinding[size];
            case 25:
                return new BoolHolder4[size];
            case 26:
                return new BindingStatus2[size];
            case 27:
                return new UvmEntries[size];
            case 28:
                return new UvmEntry[size];
            default:
                return new AuthenticationExtensionsClientOutputs[size];
        }
    }
}

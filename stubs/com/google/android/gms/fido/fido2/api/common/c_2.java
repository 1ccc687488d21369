// Stand-in for Play services' FIDO2 request options (renamed c_2): the parcelable options of a
// FIDO2 call, written into the call's parcel by their own writeToParcel. Built with its fields it
// is the registration form (PublicKeyCredentialCreationOptions), written in the SafeParcel format
// (fields 2 to 14).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import java.util.List;

import safeparcel.CollectionHelpers;

/**
 * Holds the options of a FIDO2 registration call and writes them under fields 2 to 14. Unlike the
 * library class, it has no CREATOR, so it can be written to a parcel but not read back from one.
 */
public class c_2 implements Parcelable {
    public PublicKeyCredentialRpEntity relyingParty;
    public PublicKeyCredentialUserEntity user;
    public byte[] challenge;
    public List parameters;
    public Double timeoutSeconds;
    public List excludeList;
    public AuthenticatorSelectionCriteria authenticatorSelection;
    public Integer requestId;
    public TokenBinding tokenBinding;
    public String attestationPreference;
    public AuthenticationExtensions extensions;
    public String json;
    public ResultReceiver resultReceiver;

    protected c_2() {
    }

    public c_2(PublicKeyCredentialRpEntity relyingParty, PublicKeyCredentialUserEntity user, byte[] challenge, List parameters,
            Double timeoutSeconds, List excludeList, AuthenticatorSelectionCriteria authenticatorSelection, Integer requestId,
            TokenBinding tokenBinding, String attestationPreference, AuthenticationExtensions extensions, String json,
            ResultReceiver resultReceiver) {
        this.relyingParty = relyingParty;
        this.user = user;
        this.challenge = challenge;
        this.parameters = parameters;
        this.timeoutSeconds = timeoutSeconds;
        this.excludeList = excludeList;
        this.authenticatorSelection = authenticatorSelection;
        this.requestId = requestId;
        this.tokenBinding = tokenBinding;
        this.attestationPreference = attestationPreference;
        this.extensions = extensions;
        this.json = json;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = CollectionHelpers.beginObject(dest);
        CollectionHelpers.writeParcelable(dest, 2, relyingParty, flags);
        CollectionHelpers.writeParcelable(dest, 3, user, flags);
        CollectionHelpers.writeByteArray(dest, 4, challenge);
        CollectionHelpers.writeTypedList(dest, 5, parameters);
        if (timeoutSeconds != null) {
            dest.writeInt((8 << 16) | 6);
            dest.writeDouble(timeoutSeconds);
        }
        CollectionHelpers.writeTypedList(dest, 7, excludeList);
        CollectionHelpers.writeParcelable(dest, 8, authenticatorSelection, flags);
        if (requestId != null) {
            CollectionHelpers.writeInt(dest, 9, requestId);
        }
        CollectionHelpers.writeParcelable(dest, 10, tokenBinding, flags);
        CollectionHelpers.writeString(dest, 11, attestationPreference);
        CollectionHelpers.writeParcelable(dest, 12, extensions, flags);
        CollectionHelpers.writeString(dest, 13, json);
        CollectionHelpers.writeParcelable(dest, 14, resultReceiver, flags);
        CollectionHelpers.finishObject(dest, start);
    }
}

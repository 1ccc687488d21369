// Stand-in for com.google.android.gms.fido.fido2.Fido2ApiClient (play-services-fido): the API client
// through which FIDO2 registration and sign-in calls reach Play services.
package com.google.android.gms.fido.fido2;

public class Fido2ApiClient {
}

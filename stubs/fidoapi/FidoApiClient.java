// Stand-in for Play services' Fido2ApiClient (renamed fidoapi.FidoApiClient): the API client through
// which FIDO2 registration and sign-in calls reach Play services.
package fidoapi;

public class FidoApiClient {
}

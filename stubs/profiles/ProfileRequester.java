// Stand-in for a dependency-injected profile requester (renamed profiles.ProfileRequester), as a
// service module holds it.
package profiles;

public class ProfileRequester {
}

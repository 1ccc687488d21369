// Stand-in for a library request object that app.util.ActionRunnable (kind 2) starts with a callback,
// under the renamed name the caller uses; the library it comes from is not identified, and nothing
// in the app builds that kind.
package app.profile;

public interface ProfileRequester {
    void request(Object callback);
}

// Stand-in for Firebase's UserAgentPublisher (renamed useragent.UserAgentSource): the SDK versions as a user-agent string.
package useragent;

public interface UserAgentSource {
    String getUserAgent();
}

// Stand-in for Firebase's UserAgentPublisher (com.google.firebase.platforminfo.UserAgentPublisher, firebase-common): the SDK versions as a user-agent string.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}

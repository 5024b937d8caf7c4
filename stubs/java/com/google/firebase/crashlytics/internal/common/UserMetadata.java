package com.google.firebase.crashlytics.internal.common;

/**
 * Stand-in for Firebase Crashlytics' user metadata (firebase-crashlytics, not served by any registry):
 * only the user id that unnamed.MetadataFileStore sets.
 */
public class UserMetadata {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}

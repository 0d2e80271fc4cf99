package com.k9.abstractsdk.out;

/**
 * What the game gets on login: the user's token (md5 of the user id), user id, session id and h5
 * game url.
 */
public class K9LoginResult {
    private final String token;
    private final String userId;
    private final String sessionId;
    private final String h5GameUrl;

    public K9LoginResult(String token, String userId, String sessionId, String h5GameUrl) {
        this.token = token;
        this.userId = userId;
        this.sessionId = sessionId;
        this.h5GameUrl = h5GameUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "K9LoginResult{token=" + token + ", userId=" + userId + ", sessionId=" + sessionId
                + ", h5GameUrl=" + h5GameUrl + "}";
    }
}

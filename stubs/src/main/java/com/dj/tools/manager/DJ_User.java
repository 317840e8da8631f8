package com.dj.tools.manager;

/**
 * Stand-in for the channel SDK's signed-in account.
 */
public class DJ_User {
    private final String userId;
    private final String token;
    private final String checkTokenUrl;
    private final String channelUserName;
    private final String channelUserId;

    public DJ_User(String userId, String token, String checkTokenUrl, String channelUserName, String channelUserId) {
        this.userId = userId;
        this.token = token;
        this.checkTokenUrl = checkTokenUrl;
        this.channelUserName = channelUserName;
        this.channelUserId = channelUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getCheckTokenUrl() {
        return checkTokenUrl;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    @Override
    public String toString() {
        return "DJ_User{userId=" + userId + ", channelUserName=" + channelUserName + ", channelUserId=" + channelUserId + "}";
    }
}

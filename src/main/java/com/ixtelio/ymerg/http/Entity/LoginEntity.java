/*
 * Read-only user record filled by Gson. token and refreshToken are separate strings, and any field
 * whose key is missing stays null.
 */
package com.ixtelio.ymerg.http.Entity;

/** The "data" of /renren-api/api/weChatLogin and /renren-api/api/getUserInfo. */
public class LoginEntity {
    private String token;
    private String id;
    private String refreshToken;
    private String nickname;
    private String headImgUrl;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}

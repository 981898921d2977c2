package com.raltarel.core.account;

/**
 * The signed-in user as the account manager's implementation reports it.
 */
public class Account {

    private final String mUserId;
    private final String mUhid;
    private final String mNickName;
    private final String mAvatar;
    private final String mOpenId;

    public Account(String userId, String uhid, String nickName, String avatar, String openId) {
        mUserId = userId;
        mUhid = uhid;
        mNickName = nickName;
        mAvatar = avatar;
        mOpenId = openId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUhid() {
        return mUhid;
    }

    public String getNickName() {
        return mNickName;
    }

    /**
     * URL of the user's picture.
     */
    public String getAvatar() {
        return mAvatar;
    }

    public String getOpenId() {
        return mOpenId;
    }
}

package com.elbebex.feed.core;

import com.raltarel.core.account.Account;
import com.raltarel.core.account.BLAccountManager;

/** The feed's view of the logged-in user. */
public final class FeedCore {
    private FeedCore() {
    }

    /** The user, with userId "" when nobody is logged in. */
    public static User getAccount() {
        Account account = BLAccountManager.getInstance().getAccount();
        User user = new User();
        user.userId = account == null || account.getUserId() == null ? "" : account.getUserId();
        return user;
    }

    public static final class User {
        public String userId;
    }
}

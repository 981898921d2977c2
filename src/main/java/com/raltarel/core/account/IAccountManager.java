package com.raltarel.core.account;

import android.content.Context;

/**
 * The account service behind BLAccountManager.
 */
public interface IAccountManager {

    /**
     * The signed-in account, or null.
     */
    Account getAccount();

    boolean isLogin();

    /**
     * Starts the sign-in from context.
     */
    void login(Context context);
}

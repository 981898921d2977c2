/*
 * Forwards account queries and login to a pluggable implementation held by a lazily created
 * singleton; until setImpl supplies one, getAccount returns null, isLogin returns false and login
 * does nothing.
 */
package com.raltarel.core.account;

import android.content.Context;

/**
 * 账号管理器
 * 
 */

public class BLAccountManager {

	private IAccountManager mImpl;

	private BLAccountManager() {
	}

	private static BLAccountManager sInstance;

	public static BLAccountManager getInstance() {
		if (sInstance == null) {
			// The second null check under the lock stops two threads that both saw null from each
			// constructing an instance.
			synchronized (BLAccountManager.class) {
				if (sInstance == null) {
					sInstance = new BLAccountManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 获取登录的账号
	 */
	public Account getAccount() {
		if (mImpl != null) {
			return mImpl.getAccount();
		}

		return null;
	}

	/**
	 * 判断用户是否已经登录账号
	 */
	public boolean isLogin() {
		if (mImpl != null) {
			return mImpl.isLogin();
		}

		return false;
	}

	/**
	 * 交由实现处理登录
	 */
	public void login(Context activity) {
		if (mImpl != null) {
			mImpl.login(activity);
		}
	}

	public void setImpl(IAccountManager impl) {
		mImpl = impl;
	}

}

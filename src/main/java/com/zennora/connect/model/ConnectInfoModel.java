/*
 * Bundles what a connection attempt carries: the target AccessPoint plus either behaviour options
 * (mode, sharing, auto-share, retry, first) or credentials (method, user name, password),
 * depending on which constructor is used. Fields a constructor does not set keep Java defaults, so
 * ints are 0, booleans false and references null. Every field can be changed afterwards through
 * its setter.
 */
package com.zennora.connect.model;

public class ConnectInfoModel {

	private int method;
	private String userName;
	private String password;
	private AccessPoint ap;
	private int mode;
	private boolean shared;
	private boolean autoShare;
	private boolean needRetry;
	private int first;
    private String source;
    private String from;

	/**
	 * Sets the behaviour options only; method stays 0 and userName and password stay null.
	 */
	public ConnectInfoModel(AccessPoint ap, int mode, boolean shared,
			boolean autoShare, boolean needRetry, int first) {
		super();
		this.ap = ap;
		this.mode = mode;
		this.shared = shared;
		this.autoShare = autoShare;
		this.needRetry = needRetry;
		this.first = first;
	}

	/**
	 * Sets the credential fields only; mode and first stay 0 and shared, autoShare and needRetry
	 * stay false.
	 */
	public ConnectInfoModel(AccessPoint ap, int method, String userName,
			String password) {
		super();
		this.ap = ap;
		this.method = method;
		this.userName = userName;
		this.password = password;
	}
	
	/**
	 * Only the access point is set; every other field keeps its default until a setter runs.
	 */
	public ConnectInfoModel(AccessPoint ap) {
		super();
		this.ap = ap;
	}
	
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public AccessPoint getAp() {
		return ap;
	}
	public void setAp(AccessPoint ap) {
		this.ap = ap;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public boolean isShared() {
		return shared;
	}
	public void setShared(boolean shared) {
		this.shared = shared;
	}
	public boolean isAutoShare() {
		return autoShare;
	}
	public void setAutoShare(boolean autoShare) {
		this.autoShare = autoShare;
	}
	public boolean isNeedRetry() {
		return needRetry;
	}
	public void setNeedRetry(boolean needRetry) {
		this.needRetry = needRetry;
	}
	public int getFirst() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}

    /**
     * No constructor sets source or from, so both are null unless setSource or setFrom has been
     * called.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}

/*
 * Mutable holder for a user's profile, login providers and backend token. It is filled either
 * through setters or by parseFrom from the JSON layout that WKAuthManager stores. parseFrom reads
 * the keys uid, mobile, nickName, headImg, email, loginId, provider and loginType, which match the
 * keys WKAuthManager writes.
 */
package com.elbebex.auth.model;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private int mErrorCode;
    private String mMessage;
    private String mUid;
    private String mPhoneNumber;
    private String mDisplayName;
    private String mPhotoUrl;
    private String mEmail;
    private String mIdToken;
    /**
     * Only element 0 is serialized, so after a store-and-parse round trip this list holds exactly
     * one entry.
     */
    private List<String> mProviders;
    /**
     * Set from the backend login reply; it is not in the stored JSON, so parseFrom never restores
     * it.
     */
    private String mToken;
    private String mProvider;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUid() {
        return mUid;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public List<String> getProviders() {
        return mProviders;
    }


    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public void setPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public void setPhotoUrl(String mPhotoUrl) {
        this.mPhotoUrl = mPhotoUrl;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public void setIdToken(String mIdToken) {
        this.mIdToken = mIdToken;
    }

    public void setProviders(List<String> mProviders) {
        this.mProviders = mProviders;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getToken() {
        return mToken;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String mProvider) {
        this.mProvider = mProvider;
    }

    /**
     * optString returns "" for a missing key, so fields absent from data become empty strings, not
     * null. The error code, message and token are left as they were. Only the JSONObject
     * constructor can throw here, so malformed text changes no field.
     */
    public void parseFrom(String data) {
        try {
            JSONObject object = new JSONObject(data);
            setUid(object.optString("uid"));
            setPhoneNumber(object.optString("mobile"));
            setDisplayName(object.optString("nickName"));
            setPhotoUrl(object.optString("headImg"));
            setEmail(object.optString("email"));
            setIdToken(object.optString("loginId"));
            setProvider(object.optString("provider"));
            // Even when loginType is missing, the result is a one-element list holding "", never
            // an empty list.
            setProviders(Arrays.asList(object.optString("loginType")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Plain holder of three public strings for a user's icon, name and signature.
 */
package com.zennora.discover.michat;

public class MichatUser {

    public String icon;
    public String name;
    public String sign;
}

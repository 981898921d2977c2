package com.elbebex.feed.core.model;

import com.elbebex.core.model.BaseModel;

/**
 * Holds a raw payload string; all other behaviour comes from BaseModel.
 */
public final class FeedExtra extends BaseModel {
  public String payload;
  /** The signed-in user as FeedParams reads and stores it. */
  public String uid;
  public String avatar;
  public String nickname;
  public String mobile;
  public String userToken;
}

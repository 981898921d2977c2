/*
 * Identifies a feed channel by its key. equals and hashCode use only the key, so two channels with
 * the same key match in sets and maps whatever their label, url or title.
 */
package com.elbebex.feed.core.model;

public final class FeedId {
  /**
   * No setter changes version, so it stays 1.
   */
  private int version = 1;
  private String key;
  private String label = "";
  private String url;
  private String title;

  private boolean read;

  public final int getVersion() {
    return version;
  }

  public final String getKey() {
    return key;
  }

  public final void setKey(String key) {
    this.key = key;
  }

  public final String getLabel() {
    String str = label;
    // A null label reads as an empty string.
    return str != null ? str : "";
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  /** A channel built from a tab config has no label: it is named by its key. */
  public final void prepare() {
    if (label == null || label.isEmpty()) {
      label = key;
    }
  }

  public final void markRead() {
    this.read = true;
  }

  @Override
  public final boolean equals(Object obj) {
    // Both equals and hashCode dereference key, so it must be set before either is called.
    if (this == obj) return true;
    if (obj == null) return false;
    if (obj instanceof FeedId) {
      return key.equals(((FeedId) obj).key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }
}

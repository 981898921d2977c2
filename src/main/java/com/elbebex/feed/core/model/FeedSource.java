/*
 * Holds one source of a feed entry: its id, name, image list, logo, source name, keywords, title
 * and url. FeedItem2 reads its first source's id as the entry key, its name as the entry URL and
 * its logo URL as the subtitle.
 */
package com.elbebex.feed.core.model;

import java.util.List;

public final class FeedSource {
  private String id = "";
  private String name;
  private String sourceUrl = "";
  private List<String> imageUrls;
  private String logoUrl;
  private String sourceName;
  private String tag = "";
  private long publishTime = -1;

  public final String getId() {
    String str = id;
    // A null id reads as empty, so FeedItem2.getKey never returns null once a source exists.
    return str != null ? str : "";
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final List<String> getImageUrls() {
    // Returns the stored list itself, which may be null.
    return this.imageUrls;
  }

  public final void setImageUrls(List<String> imageUrls) {
    this.imageUrls = imageUrls;
  }

  public final String getLogoUrl() {
    return this.logoUrl;
  }

  public final void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public final String getSourceName() {
    return this.sourceName;
  }

  public final void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  private String keywords;
  private String title;
  private String url;

  public final String getKeywords() {
    return keywords;
  }

  public final void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }
}

/*
 * Holds an article's title, summary and cover URL, plus a map provider and coordinates kept as
 * text. Every field starts as an empty string, but the setters accept null, so a getter can return
 * null after a set.
 */
package com.elbebex.feed.core.model;

public final class ArticleMeta {
  private String title = "";
  private String summary = "";
  private String coverUrl = "";

  public final String getTitle() {
    return this.title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getSummary() {
    return this.summary;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final String getCoverUrl() {
    return this.coverUrl;
  }

  public final void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  /** The location FeedParams sends: map provider, longitude and latitude. */
  private String mapSP = "";
  /**
   * Coordinates stay strings here and are never parsed.
   */
  private String longi = "";
  private String lati = "";

  public final String getMapSP() {
    return this.mapSP;
  }

  public final void setMapSP(String mapSP) {
    this.mapSP = mapSP;
  }

  public final String getLongi() {
    return this.longi;
  }

  public final void setLongi(String longi) {
    this.longi = longi;
  }

  public final String getLati() {
    return this.lati;
  }

  public final void setLati(String lati) {
    this.lati = lati;
  }
}

/*
 * Models one feed entry that holds a list of sources; the first source supplies the entry's URL,
 * images, source name, subtitle and key. The other fields hold ids, type codes and report data,
 * and FeedReport reads id, caid and dataType. getDocId parses the docId query value from the first
 * source's name once and caches it, with an empty string as the fallback.
 */
package com.elbebex.feed.core.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FeedItem2 {
  /**
   * getKey returns this only while no source has been added.
   */
  private String fallbackKey = "";
  private String id = "";
  private String title;
  /**
   * Only setUrl writes this field; getUrl reads the first source instead.
   */
  private String url = "";
  private int displayMode = 1;
  private boolean enabled = true;
  private int clickCount = 0;
  private List<FeedSource> sources = new ArrayList<>();
  /**
   * getSubtitle returns the first source's logo URL, not this field.
   */
  private String subtitle = "";

  private int dataType;
  private String extra;

  private int caid;

  public boolean selected = false;
  private String docId;

  public final String getId() {
    return id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final int getDataType() {
    return this.dataType;
  }

  public final void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setExtra(String extra) {
    this.extra = extra;
  }

  public final String getUrl() {
    FeedSource feedSource = getFirstSource();
    // The link is the first source's name, or empty when there are no sources.
    return feedSource != null ? feedSource.getName() : "";
  }

  public final List<String> getImageUrls() {
    FeedSource feedSource = getFirstSource();
    // Unlike the string getters, this returns null when there are no sources.
    return feedSource != null ? feedSource.getImageUrls() : null;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getSourceName() {
    FeedSource feedSource = getFirstSource();
    return feedSource != null ? feedSource.getSourceName() : "";
  }

  public final FeedSource getFirstSource() {
    if (sources.size() == 0) {
      return null;
    }
    return sources.size() > 0 ? sources.get(0) : null;
  }

  /**
   * Sources are appended, so the first one added drives every derived getter.
   */
  public final void addSource(FeedSource source) {
    sources.add(source);
  }

  public final String getSubtitle() {
    FeedSource feedSource = getFirstSource();
    return feedSource != null ? feedSource.getLogoUrl() : "";
  }

  public final void setCaid(int caid) {
    this.caid = caid;
  }

  public final int getCaid() {
    return caid;
  }

  // Lazily extracts the "docId" query parameter from the first source's link
  public final String getDocId() {
    String link = getUrl();
    // Parsing runs only while docId is null, e.g. a link ending in ?docId=42&x=1 yields 42.
    if (docId == null && !TextUtils.isEmpty(link)) {
      try {
        Uri uri = Uri.parse(link);
        Set<String> paramNames = uri.getQueryParameterNames();

        for (String paramName : paramNames) {
          if ("docId".equals(paramName)) {
            docId = uri.getQueryParameter(paramName);
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (docId == null) {
      // An empty string caches a failed lookup, so later calls skip parsing even if sources are
      // added afterwards.
      docId = "";
    }
    return docId;
  }

  public final void setDocId(String s) {
    this.docId = s;
  }

  public final String getKey() {
    FeedSource feedSource = getFirstSource();
    // With no source, the fallback key, empty by default, is returned.
    return feedSource != null ? feedSource.getId() : fallbackKey;
  }

  private String fromId;
  private String token;
  private int category;
  private String tabId;

  public final String getFromId() {
    return fromId;
  }

  public final void setFromId(String fromId) {
    this.fromId = fromId;
  }

  public final String getToken() {
    return token;
  }

  public final void setToken(String token) {
    this.token = token;
  }

  public final int getCategory() {
    return category;
  }

  public final void setCategory(int category) {
    this.category = category;
  }

  public final String getTabId() {
    return tabId;
  }

  public final void setTabId(String tabId) {
    this.tabId = tabId;
  }
}

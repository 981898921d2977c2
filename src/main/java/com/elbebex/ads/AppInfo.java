/*
 * Plain data holder for one app-list ad entry. AppListClient.parseApps fills it field by field
 * from the app-store JSON, and the list loader and views read it. Every field is a String,
 * including the download count. Nothing is validated here; parseApps keeps an entry only when all
 * nine of these fields are non-empty.
 */
package com.elbebex.ads;

public final class AppInfo extends AppAdInfo
{
  private String id;
  private String title;
  /**
   * AdListLoader checks this against installed packages to drop apps already on the device.
   */
  private String packageName;
  private String clickLink;
  private String iconUrl;
  /**
   * Kept as the server's text and never parsed as a number.
   */
  private String downloadTimes;
  private String btnText;
  private String adImgUrl;
  private String desc;

  public final String getId()
  {
    return this.id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public final String getClickLink() {
    return this.clickLink;
  }

  public final void setClickLink(String clickLink) {
    this.clickLink = clickLink;
  }

  public final String getIconUrl() {
    return this.iconUrl;
  }

  public final void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public final String getDownloadTimes() {
    return this.downloadTimes;
  }

  public final void setDownloadTimes(String downloadTimes) {
    this.downloadTimes = downloadTimes;
  }

  public final String getBtnText() {
    return this.btnText;
  }

  public final void setBtnText(String btnText) {
    this.btnText = btnText;
  }

  public final String getAdImgUrl() {
    return this.adImgUrl;
  }

  public final void setAdImgUrl(String adImgUrl) {
    this.adImgUrl = adImgUrl;
  }

  public final String getDesc() {
    return this.desc;
  }

  public final void setDesc(String desc) {
    this.desc = desc;
  }
}

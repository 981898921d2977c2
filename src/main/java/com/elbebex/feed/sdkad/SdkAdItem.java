/*
 * Plain holder for the ad source, third-party ID list and esi string that SdkAdContentHandler
 * fills and SdkAdCell reads.
 */
package com.elbebex.feed.sdkad;

import com.raltarel.feed.model.ExtFeedItem;

import java.util.List;

public class SdkAdItem extends ExtFeedItem {

    private String source;
    private List<String> thirdIds;

    private String esi;

    public String getSource() {
        return source;
    }

    public List<String> getThirdIds() {
        return thirdIds;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdIds(List<String> thirdIds) {
        this.thirdIds = thirdIds;
    }

    public void setEsi(String esi) {
        this.esi = esi;
    }

    public String getEsi() {
        return esi;
    }
}

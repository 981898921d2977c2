/*
 * Button attach data for an ad, with a title, a button type, button text, a URL and a phone
 * number, stored as JSON. toString returns the toJSON text, which is also the form that the JSON
 * constructor parses.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachItem{

    /**
     * The btnType values: DefaultContentHandler sets "3" for download ads and "1" for the others.
     */
    public static final String ATTACH_WEB = "1";
    public static final String ATTACH_FORM = "2";
    public static final String ATTACH_DOWNLOAD = "3";
    public static final String ATTACH_TEL = "4";

    public String title;
    public String btnType;
    public String btnTxt;
    public String url;
    public String tel;

    public AttachItem() {
        super();
    }

    /**
     * Bad or null JSON is logged and leaves every field null.
     */
    public AttachItem(String json) {
        try {
            JSONObject js = new JSONObject(json);
            title = js.optString("title");
            btnType = js.optString("btnType");
            btnTxt = js.optString("btnTxt");
            url = js.optString("url");
            tel = js.optString("tel");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String material) {
        this.btnType = material;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Each field passes through BLStringUtil.nonNull before it is stored.
     */
    public JSONObject toJSON() {
        JSONObject js = new JSONObject();
        try {
            js.put("title", BLStringUtil.nonNull(title));
            js.put("btnType", BLStringUtil.nonNull(btnType));
            js.put("btnTxt", BLStringUtil.nonNull(btnTxt));
            js.put("url", BLStringUtil.nonNull(url));
            js.put("tel", BLStringUtil.nonNull(tel));
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    @Override
    public String toString() {
        JSONObject js = toJSON();
        return js.toString();
    }
}

/*
 * Decodes the server's answer to a batch access-point key query into five lists (key APs, plugin
 * APs, portal-auth APs, aliases and reward APs), plus a query id, server time and key flag. There
 * are two static decode paths. One parses a JSON string whose sections may sit under sub-objects
 * named by the caller. The other sends request bytes through ApiClient, parses a protobuf reply
 * and sorts each map entry into one list by which fields are filled. Both pass every server entry
 * through findAp, so an entry reuses the caller's scanned AP when SSID and BSSID match. The
 * getters return the live lists, so callers that add to them change this response.
 */
package com.zennora.connect.model;

import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.belvodor.util.IoUtils;
import com.google.protobuf.InvalidProtocolBufferException;
import com.elbebex.core.ApiClient;
import com.elbebex.core.AppContext;
import com.elbebex.core.api.ApiResult;
import com.elbebex.core.model.BaseResponse;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiResponseOuterClass;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiResponseOuterClass.QueryAllApiResponse.PbApDetailInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyQueryResponse extends BaseResponse {
    private long mSysTime;
    /**
     * Filled from the "aps" section in JSON, or from alias and plain-key entries of the protobuf
     * AP map; getKeyCount and toString look only at this list.
     */
    private ArrayList<AccessPointKey> mMagickeyApList = new ArrayList<AccessPointKey>();
    private ArrayList<PluginAp> mPluginApList = new ArrayList<PluginAp>();
    private ArrayList<WebAuthAp> mWebAuthApList = new ArrayList<WebAuthAp>();
    private ArrayList<AccessPointAlias> mAliasList = new ArrayList<AccessPointAlias>();
    private ArrayList<RewardAp> mRewardList = new ArrayList<RewardAp>();

    /**
     * JSON uses "k", defaulting to false; the protobuf path sets it true only when the string
     * field reads "true" in any case.
     */
    private boolean mKen; // 是否有可用的key
    /**
     * Copied into every AccessPointKey's mQid, so it must be set before keys are built; JSON
     * defaults it to "" when "qid" is absent.
     */
    private String mQueryId;

    /**
     * Used by the byte decode path, which sets retcode and retmsg itself instead of reading them
     * from JSON.
     */
    public OneKeyQueryResponse() {
    }
    
    /**
     * Receives the chosen data section, not necessarily the top-level object, so BaseResponse
     * reads its fields from that section.
     */
    public OneKeyQueryResponse(JSONObject data) {
        super(data);
    }

    public void addItem(AccessPointKey item) {
        mMagickeyApList.add(item);
    }

    /**
     * 获取服务器系统时间
     * 
     * @return 服务器系统时间
     */
    public long getSystemTime() {
        return mSysTime;
    }

    /**
     * get MagicKey count
     * 
     * @return the count
     */
    public int getKeyCount() {
        return mMagickeyApList.size();
    }

    public String getQueryId() {
        return mQueryId;
    }
    
    /**
     * 是否有可用的key
     * 
     * @return true/false
     */
    public boolean isKen() {
        return mKen;
    }

    /**
     * has valid MagicKey to show
     * 
     * @return true for has item to show
     */
    public boolean hasKey() {
        // Alias and reward lists do not count here, so a reply with only aliases or rewards
        // reports no key.
        return mMagickeyApList.size() > 0 || mPluginApList.size() > 0
                || mWebAuthApList.size() > 0;
    }

    /**
     * get MagicKey list to show
     * 
     * @return the MagicKey list
     */
    public ArrayList<AccessPointKey> getList() {
        return mMagickeyApList;
    }

    /**
     * get Plugin AP list
     * 
     * @return the Plugin AP list
     */
    public ArrayList<PluginAp> getPluginList() {
        return mPluginApList;
    }

    /**
     * get Portal Auth Ap list
     * 
     * @return the portal Auth ap
     */
    public ArrayList<WebAuthAp> getWebAuthList() {
        return mWebAuthApList;
    }

    public ArrayList<AccessPointAlias> getAliasList() {
        return mAliasList;
    }

    public ArrayList<RewardAp> getRewardList() {
        return mRewardList;
    }

    @Override
    public String toString() {
        return mMagickeyApList.toString();
    }

    /**
     * Linear scan that returns the first scanned AP whose SSID matches exactly and whose BSSID
     * matches ignoring case. For example, a scanned "Cafe"/"AA:BB:CC:DD:EE:FF" matches a server
     * "Cafe"/"aa:bb:cc:dd:ee:ff". With no match it builds a fresh WkAccessPoint from the server's
     * SSID and BSSID, so the result is never null.
     */
    private static WkAccessPoint findAp(ArrayList<WkAccessPoint> srcList,
            String ssid, String bssid) {
        for (WkAccessPoint ap : srcList) {
            if (ssid.equals(ap.getSSID())
                    && bssid.equalsIgnoreCase(ap.getBSSID())) {
                return ap;
            }
        }

        return new WkAccessPoint(ssid, bssid);
    }

    /**
     * decode JSON data to OneKeyQueryResponse
     * 
     * @param json the data
     * @return the decoded response
     * @throws JSONException JSON decode error
     */
    public static OneKeyQueryResponse decode(
            ArrayList<WkAccessPoint> srcList, String json,
            String... listName) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        JSONObject data = null;
        // listName entries 0 to 3 name the sub-objects that hold the data, webAuth, apInfo and
        // oaps sections. A missing name, or a name absent from the JSON, falls back to the
        // top-level object. For example, decode(list, json, "result") reads keys from json.result
        // and everything else from the top level.
        if (listName != null && listName.length > 0
                && jsonObject.has(listName[0])) {
            data = jsonObject.getJSONObject(listName[0]);
        } else {
            data = jsonObject;
        }
        JSONObject webAuth = null;
        if (listName != null && listName.length > 1
                && jsonObject.has(listName[1])) {
            webAuth = jsonObject.getJSONObject(listName[1]);
        } else {
            webAuth = jsonObject;
        }

        JSONObject apInfo = null;
        if (listName != null && listName.length > 2
                && jsonObject.has(listName[2])) {
            apInfo = jsonObject.getJSONObject(listName[2]);
        } else {
            apInfo = jsonObject;
        }

        JSONObject oapsInfo = null;
        if (listName != null && listName.length > 3
                && jsonObject.has(listName[3])) {
            oapsInfo = jsonObject.getJSONObject(listName[3]);
        } else {
            oapsInfo = jsonObject;
        }

        
        if (data == null) {
            return null; // fail
        }

        // The response is built from the data section, so its base fields come from the same
        // object as "k", "qid" and "sysTime".
        OneKeyQueryResponse ret = new OneKeyQueryResponse(data);

        // key flag, query id and server time
        ret.mKen = data.optBoolean("k", false);
        ret.mQueryId = data.optString("qid", "");
        ret.mSysTime = data.optLong("sysTime", 0L);

        // get the aps part
        if (data.has("aps")) {
            // "aps" maps BSSID to an info object. A missing "ssid" makes getString throw
            // JSONException, which aborts the whole decode rather than skipping the entry.
            JSONObject aps = data.getJSONObject("aps");
            Iterator<String> ite = aps.keys();
            while (ite.hasNext()) {
                String bssid = ite.next();
                JSONObject apInfoObj = aps.getJSONObject( bssid);
                WkAccessPoint srcAp = findAp(srcList, apInfoObj.getString("ssid"), bssid);
                AccessPointKey apKey = new AccessPointKey(srcAp);

                // the ap info
                if(apInfoObj.has("apRefId")){
                    apKey.mApid = apInfoObj.getString("apRefId");
                    apKey.mKeyStatus = 1;
                } else {
                    apKey.mKeyStatus = apInfoObj.getInt("keyStatus");
                    apKey.mApid = apInfoObj.getString("apid");
                }
                if(apInfoObj.has("ccId")){
                    apKey.mCcid = apInfoObj.getString("ccId");
                }
                // Reads the query id assigned above, so the order of these steps matters.
                apKey.mQid = ret.getQueryId();
                DebugLog.log("ap:" + apKey);
                ret.addItem(apKey);
            }
        }

        // get extend part
        if (data.has("thirdAps")) {
            // "thirdAps" also maps BSSID to an info object. Only "ssid" is required; the other
            // fields fall back to 0 or "" through the opt getters, and "apType" both goes to the
            // constructor and sets mType.
            JSONObject pluginAps = data.getJSONObject("thirdAps");
            Iterator<String> ite = pluginAps.keys();
            while (ite.hasNext()) {
                String bssid = ite.next();
                JSONObject apInfoObj = pluginAps.getJSONObject(bssid);
                WkAccessPoint srcAp = findAp(srcList, apInfoObj.getString("ssid"), bssid);
                PluginAp thirdAp = new PluginAp(srcAp, apInfoObj.optInt("apType"));
                thirdAp.mTimeout = apInfoObj.optLong("timeout");
                thirdAp.mUrl = apInfoObj.optString("purl");
                thirdAp.mPtype = apInfoObj.optInt("ptype");
                thirdAp.mSign = apInfoObj.optString("psign");
                thirdAp.mType = apInfoObj.optInt("apType");
                thirdAp.mPackageName = apInfoObj.optString("pkg");
                thirdAp.mVersion = apInfoObj.optInt("vercode");
                thirdAp.mClassName = apInfoObj.optString("pcln");
                ret.mPluginApList.add(thirdAp);
            }
        }

        if (apInfo != null && apInfo.has("apInfo")) {
            // Alias entries are not matched against the scanned list. "ssid", "apRefId" and
            // "alias" are required, while "hp" and "adrs" default to "".
            JSONObject aps = apInfo.getJSONObject("apInfo");
            Iterator<String> ite = aps.keys();
            while (ite.hasNext()) {
                String bssid = ite.next();
                JSONObject apInfoObj = aps.getJSONObject(bssid);
                AccessPointAlias alias = new AccessPointAlias();
                alias.mBSSID = bssid;
                alias.mSSID = apInfoObj.getString("ssid");
                alias.mApRefId = apInfoObj.getString("apRefId");
                alias.mAlias = apInfoObj.getString("alias");
                alias.mHp = apInfoObj.optString("hp");
                alias.mAddress = apInfoObj.optString("adrs");
                ret.mAliasList.add(alias);

            }
        }

        // the portal auth ap list
        if (webAuth != null && webAuth.has("webAuthAps")) {
            // "webAuthAps" is an array of groups. Each group's "key" is copied as mExtra onto
            // every AP in that group's "aps" array. Every item needs both "ssid" and "bssid".
            JSONArray webAuthAps = webAuth.getJSONArray("webAuthAps");
            for (int i = 0; i < webAuthAps.length(); i++) {
                JSONObject webAuth1 = webAuthAps.getJSONObject(i);
                String extra = webAuth1.optString("key");
                webAuth1.optString("sign");
                JSONArray portalAuthAps1 = webAuth1.getJSONArray("aps");
                for (int j = 0; j < portalAuthAps1.length(); j++) {
                    JSONObject apItem = portalAuthAps1.getJSONObject(j);
                    WkAccessPoint srcAp = findAp(srcList, apItem.getString("ssid"), apItem.getString("bssid"));
                    WebAuthAp webAuthAp = new WebAuthAp(srcAp);
                    webAuthAp.setSsid(apItem.getString("ssid"));
                    webAuthAp.setBssid(apItem.getString("bssid"));
                    webAuthAp.mExtra = extra;
                    webAuthAp.mApRefId = apItem.optString("apRefId");
                    ret.mWebAuthApList.add(webAuthAp);
                }
            }
        }

        if (oapsInfo != null && oapsInfo.has("oaps")) {
            // "oaps" has the same shape as "thirdAps", and its entries are appended to the same
            // plugin list after the thirdAps entries.
            JSONObject oapss = oapsInfo.getJSONObject("oaps");
            Iterator<String> ite = oapss.keys();
            while (ite.hasNext()) {
                String bssid = ite.next();
                JSONObject info = oapss.getJSONObject( bssid);
                WkAccessPoint srcAp = findAp(srcList, info.getString("ssid"), bssid);
                PluginAp thirdAp = new PluginAp(srcAp, info.optInt("apType"));
                thirdAp.mTimeout = info.optLong("timeout");
                thirdAp.mUrl = info.optString("purl");
                thirdAp.mPtype = info.optInt("ptype");
                thirdAp.mSign = info.optString("psign");
                thirdAp.mType = info.optInt("apType");
                thirdAp.mPackageName = info.optString("pkg");
                thirdAp.mVersion = info.optInt("vercode");
                thirdAp.mClassName = info.optString("pcln");
                ret.mPluginApList.add(thirdAp);
            }
        }
        return ret;
    }
    
    /**
     * decode byte[] data to OneKeyQueryResponse
     * @param srcList the scanned access points
     * @param byteData the request data
     * @param times the request arguments, the first one is passed to the API call
     * @return the decoded response
     * @throws InvalidProtocolBufferException protobuf decode error
     */
    public static OneKeyQueryResponse decode(ArrayList<WkAccessPoint> srcList, byte[] byteData, String... times) throws InvalidProtocolBufferException {
        // The context is initialised before the request. times must hold at least one element,
        // because times[0] names the API call and an empty array throws
        // ArrayIndexOutOfBoundsException.
        AppContext.init();
        ApiResult result = ApiClient.request(times[0], byteData);
        OneKeyQueryResponse ret = null;
        // On a failed request the method returns an empty response that carries the API's retcode
        // and retmsg, never null, so callers must check the result code before trusting the empty
        // lists.
        if(!result.isSuccess()) {
            ret = new OneKeyQueryResponse();
            ret.setRetcode(result.getRetcode());
            ret.setRetmsg(result.getRetmsg());
            DebugLog.log("mResponse:" + result);
            return ret;
        }
        
        byte[] data = result.getData();
        IoUtils.trace(data);
        
        // Malformed reply bytes make parseFrom throw InvalidProtocolBufferException, which
        // propagates to the caller.
        QueryAllApiResponseOuterClass.QueryAllApiResponse response = QueryAllApiResponseOuterClass.QueryAllApiResponse.parseFrom(data);
        ret = new OneKeyQueryResponse();
        
        // 别名
        ArrayList<AccessPointAlias> aliasList = ret.getAliasList();
        // 第三方AP
        ArrayList<PluginAp> pluginList = ret.getPluginList();
        // 钥匙列表
        ArrayList<AccessPointKey> list = ret.getList();
        // webauth
        ArrayList<WebAuthAp> webAuchList = ret.getWebAuthList();
        // reward AP
        ArrayList<RewardAp> rewardList = ret.getRewardList();
        
        ret.mQueryId = response.getQid();
        ret.mKen = Boolean.parseBoolean(response.getK());
        // Set explicitly because the no-arg constructor leaves the base result fields unset.
        ret.setRetcode("0");
        // get the aps part
        Map<String,PbApDetailInfo> apMap = response.getApMapMap();
        Set<Entry<String, PbApDetailInfo>> apSet = apMap.entrySet();
        Iterator<Entry<String, PbApDetailInfo>> apIterator = apSet.iterator();
        while(apIterator.hasNext()) {
            Entry<String, PbApDetailInfo> tmp = apIterator.next();
            PbApDetailInfo value = tmp.getValue();
            // 解析别名
            if(!TextUtils.isEmpty(value.getAhAlias())) {
                AccessPointAlias apAlias = new AccessPointAlias();
                apAlias.mAddress = value.getAhAdrs();
                apAlias.mAlias = value.getAhAlias();
                apAlias.mApRefId = value.getApRefId();
                apAlias.mHp = value.getAhHp();
                apAlias.mBSSID = tmp.getKey();
                apAlias.mSSID = value.getSsid();
                aliasList.add(apAlias);
                WkAccessPoint srcAp = findAp(srcList, value.getSsid(), tmp.getKey());
                AccessPointKey apKey = new AccessPointKey(srcAp);
                // Only a non-empty ref id sets mApid and status 1; otherwise both keep what
                // AccessPointKey's constructor gave them.
                if(!TextUtils.isEmpty(value.getApRefId())) {
                    apKey.mApid = value.getApRefId();
                    apKey.mKeyStatus = 1;
                }
                apKey.mCcid = value.getCcId();
                apKey.mQid = response.getQid();
                
                list.add(apKey);
            } else if(!TextUtils.isEmpty(value.getPlPkg())) {
                // 三方解析
                
                WkAccessPoint srcAp = findAp(srcList, value.getSsid(), tmp.getKey());
                // The numeric plugin fields arrive as strings. An empty or non-numeric value makes
                // parseInt or parseLong throw NumberFormatException, which is not caught and
                // escapes decode.
                PluginAp thirdAp = new PluginAp(srcAp, Integer.parseInt(value.getPlApType()));
                thirdAp.mTimeout = Long.parseLong(value.getPlTimeout());
                thirdAp.mUrl = value.getPlPurl();
                thirdAp.mPtype = Integer.parseInt(value.getPlPtype());
                thirdAp.mSign = value.getPlPsign();
                thirdAp.mType = Integer.parseInt(value.getPlApType());
                thirdAp.mPackageName = value.getPlPkg();
                thirdAp.mVersion = Integer.parseInt(value.getPlVercode());
                thirdAp.mClassName = value.getPlPcln();
                pluginList.add(thirdAp);
            } else if(!TextUtils.isEmpty(value.getNewApType()) && "7".equals(value.getNewApType())){
                // 免登陆
                
                WkAccessPoint srcAp = findAp(srcList, value.getSsid(), tmp.getKey());
                // Unlike the JSON path, this web-auth AP carries only the scanned AP's data; no
                // extra or ref id is set.
                WebAuthAp webAuthAp = new WebAuthAp(srcAp);
                webAuchList.add(webAuthAp);
            } else {
                // 普通钥匙解析
                WkAccessPoint srcAp = findAp(srcList, value.getSsid(), tmp.getKey());
                AccessPointKey apKey = new AccessPointKey(srcAp);
                if(!TextUtils.isEmpty(value.getApRefId())) {
                    apKey.mApid = value.getApRefId();
                    apKey.mKeyStatus = 1;
                }
                apKey.mCcid = value.getCcId();
                apKey.mQid = response.getQid();
                
                list.add(apKey);
            }
        }
        
        // reward AP
        Map<String,PbApDetailInfo> spAPMap = response.getSpMapMap();
        Set<Entry<String, PbApDetailInfo>> spApSet = spAPMap.entrySet();
        Iterator<Entry<String, PbApDetailInfo>> spIterator = spApSet.iterator();
        while(spIterator.hasNext()) {
            Entry<String, PbApDetailInfo> tmp = spIterator.next();
            PbApDetailInfo value = tmp.getValue();
            // 仅获取大于零的
            if(value.getIntegral() > 0) {
                WkAccessPoint srcAp = findAp(srcList, value.getSsid(), tmp.getKey());
                RewardAp rewardAp = new RewardAp(srcAp);
                rewardAp.mScore = value.getIntegral();
                rewardAp.mApRefId = value.getApRefId();
                rewardList.add(rewardAp);
            }
        }
        return ret;
    }

}

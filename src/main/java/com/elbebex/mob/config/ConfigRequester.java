/*
 * Requests event configs from the server by sending the current version in a ConfigRequest
 * protobuf, and hands the parsed reply to a ConfigStore. Only reply code 1 is handled. updateType
 * "1" replaces the whole config set; any other value merges the listed events over the store's
 * current map. The resulting map and the reply's version go to updateConfig, with version 0 after
 * a parse failure.
 */
package com.elbebex.mob.config;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.elbebex.mob.net.NetworkRequester;
import com.elbebex.mob.net.callback.RequestCallback;
import com.elbebex.mob.proto.config.ConfigRequestProto;
import com.elbebex.mob.proto.config.ConfigResponseProto;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigRequester {

  private static final String TAG = "e";

  public static void requestConfig(int version, ConfigStore store, String host) {
    NetworkRequester requester = NetworkRequester.getInstance();

    ConfigRequestProto.ConfigRequest.Builder builder =
        ConfigRequestProto.ConfigRequest.newBuilder();
    builder.setVersion(String.valueOf(version));

    byte[] payload = builder.build().toByteArray();

    RequestCallback callback = new ResponseCallback(store);

    String url = "http://config.example/alps/fcompb.pgs";
    if (!TextUtils.isEmpty(host)) {
      // host is used as the full request URL, not only as a host name.
      url = host;
    }

    requester.sendRequest(url, "06001001", payload, callback);
  }

  private static final class ResponseCallback implements RequestCallback {

    ConfigStore callback;

    public ResponseCallback(ConfigStore callback) {
      this.callback = callback;
    }

    @Override
    public void run(int code, Object data) {
      if (code == 1) {
        Map<String, EventConfig> ecs = null;
        int version = 0;
        try {
          ConfigResponseProto.ConfigResponse response =
              ConfigResponseProto.ConfigResponse.parseFrom((byte[]) data);

          if ("1".equals(response.getUpdateType())) {
            // whole data.
            ecs = new LinkedHashMap<String, EventConfig>(response.getConfCount());
            for (int i = 0; i < response.getConfCount(); i++) {
              ConfigResponseProto.EventItem item = response.getConf(i);

              EventConfig ec = new EventConfig();
              fillEntry(ec, item);

              ecs.put(ec.getEventId(), ec);
            }
          } else {
            // partial data, so merge.
            ecs = new LinkedHashMap<String, EventConfig>(callback.getConfigs());

            for (int i = 0; i < response.getConfCount(); i++) {
              ConfigResponseProto.EventItem item = response.getConf(i);

              EventConfig ec = new EventConfig();
              fillEntry(ec, item);

              ecs.put(item.getEventId(), ec);
            }
          }

          // A non-numeric version or item field throws NumberFormatException. The catch below
          // handles it like a protobuf parse failure.
          version = Integer.valueOf(response.getVersion());

        } catch (InvalidProtocolBufferException e) {
          // A protobuf parse failure happens before ecs is assigned, so ecs stays null and version
          // stays 0.
          Log.d(ConfigRequester.getTag(), "RequestCallback run: ", e);
        } catch (NumberFormatException e) {
          Log.d(ConfigRequester.getTag(), "RequestCallback run: ", e);
          // ecs is cleared because the exception can come after part of the map was built.
          ecs = null;
        }

        // After a parse failure the version stays 0 and ecs may be null, so the store
        // treats it as a failure and retries.
        callback.updateConfig(version, ecs);
      }
    }

    /**
     * Each string field is parsed as a number, so a level of "2" becomes 2, while "x" throws
     * NumberFormatException up to run's catch.
     */
    private static void fillEntry(EventConfig ec, ConfigResponseProto.EventItem item) {
      ec.setLevel(Integer.parseInt(item.getLevel()));
      ec.setEventId(item.getEventId());
      ec.setAvailableTime(Long.parseLong(item.getAvailableTime()));
      ec.setOp(Integer.parseInt(item.getOp()));
    }
  }

  /**
   * Lets the nested callback log under the same tag as this class.
   */
  static String getTag() {

    return TAG;
  }
}

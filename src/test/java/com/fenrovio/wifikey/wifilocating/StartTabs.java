package com.fenrovio.wifikey.wifilocating;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.LocalConfigServer;
import com.elbebex.webview.server.LocalPageServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start's main tabs: the config server serves "tabcon" with the tab urls given by -Dtabs (comma separated,
 * at most four are shown; default connection,discover,FastShare_home,news; "news" is an H5 tab on the local page
 * server), and the MiChat configs the message and friends tabs read.
 */
final class StartTabs {

    private static final String[][] NAMES = {{"connection", "Connect"}, {"discover", "Discover"}, {"new_feeds", "Feed"},
            {"message", "Messages"}, {"friends", "Friends"}, {"FastShare_home", "Share"}};

    static void serve(LocalConfigServer server) throws Exception {
        String pages = new LocalPageServer().start();
        System.setProperty("pages.url", pages); // -Ddata={pages}/PATH opens a page of it
        JSONArray tabs = new JSONArray();
        for (String url : System.getProperty("tabs", "connection,discover,FastShare_home,news").split(",")) {
            JSONObject tab = new JSONObject().put("id", String.valueOf(tabs.length() + 1)).put("type", 0)
                    .put("url", url).put("name", url);
            for (String[] name : NAMES) {
                if (name[0].equals(url)) {
                    tab.put("name", name[1]);
                }
            }
            if ("news".equals(url)) {
                tab.put("type", 1).put("name", "News").put("url", pages + "/go/news");
            }
            tabs.put(tab);
        }
        server.put("tabcon", new JSONObject().put("tabcon", tabs));
        server.put("michatmsg", new JSONObject().put("contacts", item("contacts", 2, pages + "/contacts"))
                .put("add", item("add", 0, "opendetail://com.zennora.discover.michat.MichatActivity"))
                .put("login", item("login", 0, pages + "/login"))
                .put("days", new JSONArray().put(new JSONArray().put(item("hello", 1, pages + "/hello")))));
        server.put("michatfriends", new JSONObject().put("items", new JSONArray()
                .put(item("anna", 1, pages + "/anna")).put(item("ben", 0, pages + "/ben"))));
    }

    private static JSONObject item(String id, int count, String url) throws Exception {
        return new JSONObject().put("id", id).put("count", count).put("url", url);
    }

    /**
     * The device's network: a connected WiFi, or none with -Dnetwork=none (Robolectric's own network info is not
     * connected).
     */
    static void network(Context context) {
        if (!"none".equals(System.getProperty("network"))) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
    }

    /** Lets the app's first config load arrive before its screen is built, as on any start after the first. */
    static void await(Context context) throws InterruptedException {
        for (int waited = 0; waited < 10000 && ConfigLoader.getInstance(context).getJSONObject("tabcon") == null;
                waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}

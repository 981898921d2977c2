/*
 * Exercises the client's two request forms against an in-process API server that shares its AES
 * key, IV and MD5 signing key through system properties. queryKeys builds a protobuf of the
 * scanned access points, encrypts it under a fixed code and posts the bytes;
 * OneKeyQueryResponse.decode then matches the answer back to the scanned list. The JSON test
 * instead sends the points as a JSON array inside signed form parameters. setUp scans two points
 * but shares a key only for the second, so each successful answer holds exactly one entry.
 */
package com.elbebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.server.LocalApiServer;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiRequestOuterClass.QueryAllApiRequest;
import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.model.OneKeyQueryResponse;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** Signed and encrypted API requests reaching the local server, and the answers read back. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    private static final String AES_KEY = "0123456789abcdef";
    private static final String AES_IV = "fedcba9876543210";
    private static final String MD5_KEY = "test-md5-key";

    private LocalApiServer server;
    /**
     * An instance field, so JUnit gives every test a fresh list before setUp fills it.
     */
    private final ArrayList<WkAccessPoint> scanned = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new LocalApiServer(AES_KEY, AES_IV, MD5_KEY);
        System.setProperty("api.url", server.start());
        System.setProperty("api.aesKey", AES_KEY);
        System.setProperty("api.aesIv", AES_IV);
        System.setProperty("api.md5Key", MD5_KEY);
        scanned.add(ap("Home", "AA:BB:CC:00:00:01", 2, -50));
        // The scanned BSSID is lower case while the shared one is upper case, and the tests still
        // expect the Cafe entry back, so they rely on the match ignoring case.
        scanned.add(ap("Cafe", "aa:bb:cc:00:00:02", 2, -70));
        // Only Cafe is shared; Home is scanned but has no key on the server, which is why one
        // entry comes back instead of two.
        server.share("Cafe", "AA:BB:CC:00:00:02");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.url");
        System.clearProperty("api.aesKey");
        System.clearProperty("api.aesIv");
        System.clearProperty("api.md5Key");
    }

    /**
     * Sets the public security and signal fields directly, e.g. security 2 and RSSI -70 for Cafe.
     */
    private static WkAccessPoint ap(String ssid, String bssid, int security, int rssi) {
        WkAccessPoint ap = new WkAccessPoint(ssid, bssid);
        ap.mSecurity = security;
        ap.mRSSI = rssi;
        return ap;
    }

    private byte[] queryKeys() {
        QueryAllApiRequest.Builder builder = QueryAllApiRequest.newBuilder();
        for (WkAccessPoint ap : scanned) {
            // The RSSI is sent as text, so -70 becomes "-70", and the answer is expected to give
            // it back as the int -70.
            builder.addScannedAp(QueryAllApiRequest.PbApInfo.newBuilder().setSsid(ap.getSSID())
                    .setBssid(ap.getBSSID()).setRssi(ap.getRssi() + "").setSecurityLevel(ap.getSecurity()).build());
        }
        // The same code string is later handed to decode together with the raw answer bytes.
        byte[] body = ApiHelper.encryptRequest("03052021", builder.build().toByteArray());
        return HttpClient.post(AppContext.getApiHelper().getServerUrl(), body, 10000, 20000);
    }

    @Test
    public void anEncryptedKeyQueryIsAnsweredForTheSharedPointOnly() throws Exception {
        OneKeyQueryResponse response = OneKeyQueryResponse.decode(scanned, queryKeys(), "03052021");

        assertTrue(response.isSuccess());
        // The server's count shows exactly one request was accepted for this query.
        assertEquals(1, server.getRequestCount());
        assertEquals(1, response.getList().size());
        AccessPointKey key = response.getList().get(0);
        assertEquals("Cafe", key.getSSID());
        assertEquals(-70, key.getRssi());
        assertTrue(key.hasKey());
        assertEquals("q1", key.mQid);
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() throws Exception {
        // The client now signs with a key the server does not hold; the server answers "sign
        // error", leaves its request count at 0 and returns no entries.
        System.setProperty("api.md5Key", "another-key");

        OneKeyQueryResponse response = OneKeyQueryResponse.decode(scanned, queryKeys(), "03052021");

        assertFalse(response.isSuccess());
        assertEquals("sign error", response.getRetmsg());
        assertEquals(0, server.getRequestCount());
        assertTrue(response.getList().isEmpty());
    }

    @Test
    public void accessPointsSurviveTheirJsonRoundTripThroughTheServer() throws Exception {
        JSONArray sb = new JSONArray();
        for (WkAccessPoint ap : scanned) {
            sb.put(ap.toJSONObject());
        }
        // The base parameters get the "sb" field holding the JSON array, and signParams signs the
        // whole map under the given code before it is posted.
        HashMap<String, String> params = AppContext.getApiHelper().getBaseParams();
        params.put("sb", sb.toString());
        String json = HttpClient.post(AppContext.getApiHelper().getServerUrl(),
                AppContext.getApiHelper().signParams("00300103", params));

        OneKeyQueryResponse response = OneKeyQueryResponse.decode(scanned, json);

        assertTrue(response.isSuccess());
        assertEquals(1, response.getList().size());
        AccessPointKey key = response.getList().get(0);
        // The decoded key equals the scanned Cafe object, and its security and RSSI come through
        // the JSON round trip unchanged.
        assertEquals(scanned.get(1), key);
        assertEquals(2, key.getSecurity());
        assertEquals(-70, key.getRssi());
    }
}

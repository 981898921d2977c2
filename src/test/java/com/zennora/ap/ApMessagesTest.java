/*
 * Round-trips protobuf request and response messages through toByteArray and parseFrom. Each
 * parsed message must equal the built one, with negative ints, map entries, repeated entries,
 * doubles and 64-bit values intact. The last test checks that a byte array cut short is refused by
 * the parser. The tests need no Android runner because they use only generated message classes.
 */
package com.zennora.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiRequestOuterClass.QueryAllApiRequest;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiResponseOuterClass.QueryAllApiResponse;
import com.zennora.ap.conn.aws.api.queryone.QueryOneApiRequestOuterClass.QueryOneApiRequest;
import com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse;
import com.zennora.ap.map.api.overseas.QueryGeoApApiRequestOuterClass.QueryGeoApApiRequest;
import com.zennora.ap.map.api.overseas.QueryGeoApApiResponseOuterClass.QueryGeoApApiResponse;
import com.zennora.ap.share.api.share.ApShareApiRequestOuterClass.ApShareApiRequest;
import com.zennora.ap.trace.api.conntrace.ConnTraceApiRequestOuterClass.ConnTraceApiRequest;
import com.zennora.ap.trace.api.lalotrace.LaloTraceApiRequestOuterClass.LaloTraceApiRequest;

import org.junit.Test;

public class ApMessagesTest {

    @Test
    public void keyQueryRequestAndResponseRoundTrip() throws Exception {
        // One scanned entry sets a negative security level and the other sets only a string field.
        // Unset fields keep their defaults on both sides, so equality still holds, and -2 shows
        // signed ints survive encoding.
        QueryAllApiRequest request = QueryAllApiRequest.newBuilder().setSn("sn-1").setQtype("1")
                .addScannedAp(QueryAllApiRequest.PbApInfo.newBuilder().setSsid("a").setBssid("aa:bb").setSecurityLevel(-2))
                .addScannedAp(QueryAllApiRequest.PbApInfo.newBuilder().setSsid("b").setRssi("-60"))
                .build();
        QueryAllApiRequest parsedRequest = QueryAllApiRequest.parseFrom(request.toByteArray());
        assertEquals(request, parsedRequest);
        assertEquals(-2, parsedRequest.getScannedApList().get(0).getSecurityLevel());
        assertEquals("-60", parsedRequest.getScannedApList().get(1).getRssi());

        // Two apMap entries plus an apLevelMap entry under the same key. The count and getOrThrow
        // lookups show keyed access works after parsing; getOrThrow throws for an absent key.
        QueryAllApiResponse response = QueryAllApiResponse.newBuilder().setQid("q1")
                .putApMap("aa:bb", QueryAllApiResponse.PbApDetailInfo.newBuilder().setSsid("a").setIntegral(-7).build())
                .putApMap("cc:dd", QueryAllApiResponse.PbApDetailInfo.newBuilder().setSsid("c").build())
                .putApLevelMap("aa:bb", QueryAllApiResponse.PbApLevelInfo.newBuilder().setAl("3").build())
                .build();
        QueryAllApiResponse parsedResponse = QueryAllApiResponse.parseFrom(response.toByteArray());
        assertEquals(response, parsedResponse);
        assertEquals(2, parsedResponse.getApMapCount());
        assertEquals(-7, parsedResponse.getApMapOrThrow("aa:bb").getIntegral());
        assertEquals("3", parsedResponse.getApLevelMapOrThrow("aa:bb").getAl());
    }

    @Test
    public void singleQueryRoundTrip() throws Exception {
        // The second password entry leaves pwd unset, so equality also covers a message whose
        // repeated entries differ in which fields are present.
        QueryOneApiRequest request = QueryOneApiRequest.newBuilder().setBssid("aa:bb").setSecurityLevel(3)
                .addNearbyAp(QueryOneApiRequest.PbApInfo.newBuilder().setSsid("n").setSecurityLevel(-1).build())
                .build();
        QueryOneApiRequest parsedRequest = QueryOneApiRequest.parseFrom(request.toByteArray());
        assertEquals(request, parsedRequest);
        assertEquals(-1, parsedRequest.getNearbyApList().get(0).getSecurityLevel());

        QueryOneApiResponse response = QueryOneApiResponse.newBuilder().setQid("q")
                .addApPwdInfo(QueryOneApiResponse.ApPwdInfo.newBuilder().setSsid("a").setPwd("secret").build())
                .addApPwdInfo(QueryOneApiResponse.ApPwdInfo.newBuilder().setSsid("b").build())
                .build();
        QueryOneApiResponse parsedResponse = QueryOneApiResponse.parseFrom(response.toByteArray());
        assertEquals(response, parsedResponse);
        assertEquals("secret", parsedResponse.getApPwdInfoList().get(0).getPwd());
    }

    @Test
    public void geoQueryRoundTripKeepsDistanceAndTime() throws Exception {
        QueryGeoApApiRequest request = QueryGeoApApiRequest.newBuilder().setLongi("116.3").setLati("39.9").build();
        assertEquals(request, QueryGeoApApiRequest.parseFrom(request.toByteArray()));

        // 12.5 is exact in binary floating point, so a delta of 0 is enough. The negative and the
        // 13-digit times check that 64-bit values keep their sign and magnitude.
        QueryGeoApApiResponse response = QueryGeoApApiResponse.newBuilder().setCode("0").setCount("2")
                .addData(QueryGeoApApiResponse.GeoAp.newBuilder().setSsid("a").setDist(12.5).setLastUpdateTime(-5L).build())
                .addData(QueryGeoApApiResponse.GeoAp.newBuilder().setSsid("b").setLastUpdateTime(1700000000000L).build())
                .build();
        QueryGeoApApiResponse parsed = QueryGeoApApiResponse.parseFrom(response.toByteArray());
        assertEquals(response, parsed);
        assertEquals(12.5, parsed.getData(0).getDist(), 0);
        assertEquals(-5L, parsed.getData(0).getLastUpdateTime());
        assertEquals(1700000000000L, parsed.getData(1).getLastUpdateTime());
    }

    @Test
    public void shareAndTraceRequestsRoundTrip() throws Exception {
        // -1 in shareType and verify checks negative ints in this message too, and the nested
        // entry checks a repeated message field.
        ApShareApiRequest share = ApShareApiRequest.newBuilder().setSsid("a").setPwd("p").setShareType(-1)
                .setVerify(-1).addNearbyAp(ApShareApiRequest.PbApInfo.newBuilder().setSsid("n").setSecurityLevel(2).build())
                .build();
        ApShareApiRequest parsedShare = ApShareApiRequest.parseFrom(share.toByteArray());
        assertEquals(share, parsedShare);
        assertEquals(-1, parsedShare.getVerify());
        assertEquals(2, parsedShare.getNearbyAp(0).getSecurityLevel());

        ConnTraceApiRequest conn = ConnTraceApiRequest.newBuilder().setSsid("a").setErrorCode("10004")
                .addNearbyAp(ConnTraceApiRequest.PbApInfo.newBuilder().setSsid("n").setSecurityLevel(1).build())
                .build();
        ConnTraceApiRequest parsedConn = ConnTraceApiRequest.parseFrom(conn.toByteArray());
        assertEquals(conn, parsedConn);
        assertEquals("10004", parsedConn.getErrorCode());

        LaloTraceApiRequest lalo = LaloTraceApiRequest.newBuilder().setLa("39.9").setLo("116.3")
                .addApInfo(LaloTraceApiRequest.PbApInfo.newBuilder().setSsid("n").setSecurityLevel(3).build())
                .build();
        LaloTraceApiRequest parsedLalo = LaloTraceApiRequest.parseFrom(lalo.toByteArray());
        assertEquals(lalo, parsedLalo);
        assertEquals(3, parsedLalo.getApInfo(0).getSecurityLevel());
        // newBuilder(lalo) starts from a copy of lalo; changing one field must give an unequal
        // message, showing equals compares field values.
        assertNotEquals(lalo, LaloTraceApiRequest.newBuilder(lalo).setLa("0").build());
    }

    @Test
    public void truncatedReplyIsRefused() {
        // A message with only qid set serializes as a tag, a length of 2 and the two bytes of
        // "q1". Dropping the last byte leaves the declared length unmet, so parseFrom throws
        // InvalidProtocolBufferException.
        byte[] reply = QueryAllApiResponse.newBuilder().setQid("q1").build().toByteArray();
        byte[] truncated = java.util.Arrays.copyOf(reply, reply.length - 1);
        assertThrows(InvalidProtocolBufferException.class, () -> QueryAllApiResponse.parseFrom(truncated));
    }
}

/*
 * Checks that the generated protobuf messages keep every set field, including a nested repeated
 * message, through a toByteArray then parseFrom cycle, and that malformed bytes are refused with
 * an exception.
 */
package com.fenrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fenrovio.dc.web.cmd.dc.protobuf.DCRequestBeanOuterClass.DCRequestBean;
import com.fenrovio.httpdns.web.protobuf.HttpdnsQueryRequestBeanOuterClass.HttpdnsQueryRequestBean;
import com.fenrovio.httpdns.web.protobuf.HttpdnsQueryResponseModelOuterClass.HttpdnsQueryResponseModel;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class FenrovioMessagesTest {

    @Test
    public void dcRequestRoundTrip() throws Exception {
        DCRequestBean request = DCRequestBean.newBuilder().setDcType("005012").setMsg("[{\"a\":1}]").build();
        // Generated messages compare field by field in equals, so any field lost in encoding or
        // misread on parsing fails this assertion.
        DCRequestBean parsed = DCRequestBean.parseFrom(request.toByteArray());
        assertEquals(request, parsed);
        assertEquals("005012", parsed.getDcType());
    }

    @Test
    public void dnsRequestAndResponseRoundTrip() throws Exception {
        HttpdnsQueryRequestBean request = HttpdnsQueryRequestBean.newBuilder().setAppid("A0008").setLati("39.9")
                .setLongi("116.3").setNetModel("w").build();
        assertEquals(request, HttpdnsQueryRequestBean.parseFrom(request.toByteArray()));

        HttpdnsQueryResponseModel response = HttpdnsQueryResponseModel.newBuilder().setRetCd("0").setCacheTime("600")
                .addDomainHosts(HttpdnsQueryResponseModel.DomainHost.newBuilder().setDomain("a.example")
                        .addHost("127.0.0.1").addHost("127.0.0.2").build())
                .build();
        HttpdnsQueryResponseModel parsed = HttpdnsQueryResponseModel.parseFrom(response.toByteArray());
        assertEquals(response, parsed);
        // Repeated fields keep their order on the wire, so the second host added is still at index
        // 1 after parsing.
        assertEquals("127.0.0.2", parsed.getDomainHostsList().get(0).getHost(1));
    }

    @Test
    public void invalidWireTypeIsRefused() {
        // A lone byte whose wire type protobuf does not define must make parseFrom throw rather
        // than return a partial message.
        assertThrows(InvalidProtocolBufferException.class, () -> HttpdnsQueryResponseModel.parseFrom(new byte[] {0x0f}));
    }
}

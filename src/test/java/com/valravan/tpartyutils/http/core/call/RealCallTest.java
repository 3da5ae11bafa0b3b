/*
 * Checks that HttpClient reports an enqueued call through a DownloadCallBack in both cases. A port
 * that was just freed refuses the connection, and the call must reach onFailure with an
 * IOException. A 503 from AdServer must reach onResponse with its status and body. enqueue returns
 * before the callback runs, so each test polls the callback's fields through StandinHost.await.
 */
package com.valravan.tpartyutils.http.core.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valravan.StandinHost;
import com.valravan.tpartyutils.http.HttpClient;
import com.valravan.tpartyutils.http.core.Response;
import com.valravan.tpartyutils.http.core.callback.DownloadCallBack;
import com.valravan.tpartyutils.http.request.Request;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdServer;

/** RealCall on a refused connection and on an answer other than 200. */
@RunWith(RobolectricTestRunner.class)
public class RealCallTest {

    /**
     * Fields are volatile because the callback writes them on the call's thread while the test
     * thread polls them.
     */
    static class Outcome implements DownloadCallBack {
        volatile int code;
        volatile String body;
        volatile Exception failure;

        @Override
        public void onResponse(Response response) {
            code = response.code;
            // body is written after code, and the test waits on body, so code is already visible
            // once body is non-null.
            body = response.string();
        }

        @Override
        public void onFailure(Exception e) {
            failure = e;
        }
    }

    @Test
    public void refusedConnectionReachesOnFailure() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves that port unbound, so
        // the connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Outcome outcome = new Outcome();
        new HttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/s/ts").build()).enqueue(outcome);

        StandinHost.await(() -> outcome.failure != null);
        assertTrue(outcome.failure instanceof IOException);
    }

    @Test
    public void errorStatusReachesOnResponseWithItsBody() throws Exception {
        AdServer server = StandinHost.start();
        try {
            server.respond("/s/ts", 503, "busy".getBytes());
            Outcome outcome = new Outcome();
            new HttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/s/ts").method("POST").build()).enqueue(outcome);

            StandinHost.await(() -> outcome.body != null);
            assertEquals(503, outcome.code);
            assertEquals("busy", outcome.body);
        } finally {
            StandinHost.stop(server);
        }
    }
}

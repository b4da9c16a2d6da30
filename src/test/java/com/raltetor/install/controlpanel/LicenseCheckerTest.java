package com.raltetor.install.controlpanel;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import org.junit.jupiter.api.Test;

class LicenseCheckerTest {

    // MSITK_installSet asks LicenseChecker whether the download server answers before it reads
    // a release list; a server that refuses the request, or none at all, is not reachable.
    @Test
    void aRefusedRequestIsNotReachableAndItsStatusIsKept() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> { ex.sendResponseHeaders(403, -1); ex.close(); });
        server.start();
        try {
            assertFalse(LicenseChecker.isReachable("http://localhost:" + server.getAddress().getPort() + "/rel.gz"));
            // the server's answer code is kept (400 here: the request header's name is hidden, empty)
            assertTrue(Integer.parseInt(LicenseChecker.getStatus()) >= 400);
        } finally {
            server.stop(0);
        }
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        assertFalse(LicenseChecker.isReachable("http://localhost:" + closed + "/rel.gz"));
        assertEquals("0", LicenseChecker.getStatus());
    }
}

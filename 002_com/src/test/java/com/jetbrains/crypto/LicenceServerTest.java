package com.jetbrains.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.jetbrains.R.xml.TicketClient;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/** The licence-server client against a stand-in on this machine that refuses every request. */
class LicenceServerTest {
  @Test
  void clientStopsAtItsStringTableBeforeAskingTheServer() throws Exception {
    AtomicInteger requests = new AtomicInteger();
    HttpServer server = refusingServer(requests);
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rpc/";
      Map<String, String> extra = Map.of();
      ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class,
        () -> TicketClient.ping(url + "ping.action", 1, "project", 2, (short) 3, extra));
      assertInstanceOf(StringIndexOutOfBoundsException.class, e.getCause());
      assertEquals("<clinit>", java.util.Arrays.stream(e.getCause().getStackTrace())
        .filter(f -> f.getClassName().equals(TicketClient.class.getName())).findFirst().orElseThrow().getMethodName());
      assertThrows(NoClassDefFoundError.class,
        () -> TicketClient.obtainTicket(url + "obtainTicket.action", "token", 1, 0, false, 2L, extra));
      assertThrows(NoClassDefFoundError.class,
        () -> TicketClient.prolongTicket(url + "prolongTicket.action", 2L, "ticket", "token", extra));
      assertThrows(NoClassDefFoundError.class,
        () -> TicketClient.releaseTicket(url + "releaseTicket.action", "token", 2L, "ticket", extra));
      assertEquals(0, requests.get());
    } finally {
      server.stop(0);
    }
  }

  /** A licence server on this machine that counts and refuses every request. */
  static HttpServer refusingServer(AtomicInteger requests) throws java.io.IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      requests.incrementAndGet();
      exchange.sendResponseHeaders(403, -1);
      exchange.close();
    });
    server.start();
    return server;
  }
}

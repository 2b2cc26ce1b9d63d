/*
 * Drives XRemoteData against XRemoteDataServer reached through a local HttpServer, once for a
 * client that encrypts its stored data with Secure and once for a plain one. Gdx.files is proxied
 * so each Files method maps to a folder of that name under the test's temporary folder. check then
 * walks one sequence: the built-in copy is served first, a newer version is fetched in the
 * background, delivered on the app thread and stored, found again by a new instance, replaced by a
 * later version, and finally replaced by an empty payload.
 */
package com.pelmenex.x.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.pelmenex.x.secure.CryptoUniversal;
import com.pelmenex.x.secure.Secure;
import com.pelmenex.x.serialization.Xpsl;
import com.pelmenex.x.utils.ThreadPool;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XRemoteDataTest {

    /**
     * Shared by both checks; the client name keeps their data apart.
     */
    private static final XRemoteDataServer remote = new XRemoteDataServer();
    /**
     * Server threads add while the test thread reads, hence a copy-on-write list.
     */
    private static final List<String> queries = new CopyOnWriteArrayList<String>();
    private static HttpServer server;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws IOException {
        AppThread.install();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw query is kept before the exchange is passed on, for the property checks in
            // check.
            queries.add(exchange.getRequestURI().getRawQuery());
            remote.handle(exchange);
        });
        server.start();
        // the code names its server by a constant URL: every request goes to the stand-in instead
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void newerDataIsFetchedStoredAndReadBackFromTheLocalCopy() throws Exception {
        // local and internal files live in the test's folder
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
                (proxy, method, args) -> new FileHandle(new File(dir.getRoot(), method.getName() + "/" + args[0])));
        final Http http = new Http();
        // The one-thread pool set here stays on the sender for both checks.
        http.getRequestSender().setThreadPool(new ThreadPool(1));
        check(http, new Secure(new CryptoUniversal()), "secured");
        check(http, null, "plain");
    }

    private void check(Http http, Secure secure, String client) throws InterruptedException {
        // Through the Files proxy this lands in internal/data/<client>/levels/1.xrd under the
        // temporary folder.
        Gdx.files.internal("data/" + client + "/levels/1.xrd").writeString("built in", false);
        remote.put(client, "levels", 3, "level three");
        final XRemoteData.DataInfo info = new XRemoteData.DataInfo("levels", "data", 1);
        final List<String> received = new ArrayList<String>();

        XRemoteData data = new XRemoteData(client, 1, http, secure, new Xpsl());
        // The call returns the built-in text at once; version 3 only reaches the listener when
        // runNext runs the posted runnable.
        assertEquals("built in", data.getRemoteData(info, received::add));
        // Each getRemoteData in check is followed by runNext, which fails if nothing is posted
        // within 5 s, so each call posts a runnable even on 404 or with no listener.
        AppThread.runNext();
        assertEquals("[level three]", received.toString());
        final String stored = Gdx.files.local(client + "/levels/3.xrd").readString();
        // When secured, the stored text must differ from the plain text, and decryptString must
        // give it back.
        if (secure != null) {
            assertNotEquals("level three", stored);
        }
        assertEquals("level three", secure == null ? stored : secure.decryptString(stored));

        // a new instance finds the copy through its saved index; the server has nothing newer (404)
        data = new XRemoteData(client, 1, http, secure, new Xpsl());
        assertEquals("level three", data.getRemoteData(info, received::add));
        AppThread.runNext();
        // The 404 reached no listener, so received still holds one entry.
        assertEquals(1, received.size());

        remote.put(client, "levels", 4, "level four");
        // Version 4 is fetched, but the call still returns the copy held before, version 3.
        assertEquals("level three", data.getRemoteData(info, received::add));
        AppThread.runNext();
        assertEquals("[level three, level four]", received.toString());
        // Storing version 4 removed the file of version 3.
        assertFalse(Gdx.files.local(client + "/levels/3.xrd").exists());
        assertEquals("level four", data.getRemoteData(info, null));
        AppThread.runNext();
        // each request reaches the server with each property once
        for (String query : queries.subList(queries.size() - 2, queries.size())) {
            final String[] pairs = query.split("&");
            assertEquals(query, 6, pairs.length);
            assertEquals(query, 6, Arrays.stream(pairs).map(p -> p.substring(0, p.indexOf('='))).distinct().count());
        }

        // an empty payload asked for with no listener is stored and indexed: this and a new instance read it back
        remote.put(client, "levels", 5, "");
        assertEquals("level four", data.getRemoteData(info, null));
        AppThread.runNext();
        assertEquals("", data.getRemoteData(info, null));
        AppThread.runNext();
        assertEquals("", new XRemoteData(client, 1, http, secure, new Xpsl()).getRemoteData(info, null));
        AppThread.runNext();
    }
}

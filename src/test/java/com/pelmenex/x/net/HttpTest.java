/*
 * Runs Http requests against a local HttpServer on a free port and checks what reaches each
 * request's listener. AppThread.install makes Gdx.app queue posted runnables, and each test calls
 * AppThread.runNext, so listeners run on the test's own thread. Each response is stored as whether
 * it arrived on that thread, its body or null, its error and its error message. The echo context
 * blocks on a latch, which lets a test show that send returns before the server answers.
 */
package com.pelmenex.x.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmenex.x.utils.ThreadPool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class HttpTest {

    private static HttpServer server;
    private static String base;
    /** The echo handler answers only once this opens. */
    private static volatile CountDownLatch gate;

    /**
     * JUnit makes a new instance per test, so each test starts with its own Http, one-thread pool
     * and empty response list.
     */
    private final Http http = new Http();
    private final ThreadPool pool = new ThreadPool(1);
    private final List<Object[]> responses = new ArrayList<Object[]>();

    @BeforeClass
    public static void startServer() throws IOException {
        AppThread.install();
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps an echo handler waiting on the gate from blocking other exchanges.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/echo", ex -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The body gives back the method, the raw query and the "name" header; é and € take
            // two and three bytes in UTF-8, so they check the body is decoded as UTF-8.
            answer(ex, 200, ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("name") + " é€");
        });
        server.createContext("/slow", ex -> {
            try {
                // 1500 ms is well past the 300 ms timeout the error test sets.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answer(ex, 200, "late");
        });
        // "ok", then a stray continuation byte or the lead byte of a sequence cut off at the end
        server.createContext("/stray", ex -> answer(ex, (byte) 0x80));
        server.createContext("/cut", ex -> answer(ex, (byte) 0xC3));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the byte count, which for the echo body exceeds the character count.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void answer(HttpExchange ex, byte last) throws IOException {
        ex.sendResponseHeaders(200, 3);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(new byte[] {'o', 'k', last});
        }
    }

    /**
     * The calling thread is captured so the listener can record whether it ran there, and every
     * request carries the property name = "a b&c".
     */
    private Http.Request send(Http.Request.Method method, String path, int timeoutMillis) {
        final Thread appThread = Thread.currentThread();
        return http.getRequestSender().setThreadPool(pool).setMethod(method).setTimeoutMillis(timeoutMillis)
                .setListener((request, response) -> responses.add(new Object[] {
                        Thread.currentThread() == appThread,
                        response.hasContent() ? response.getContentAsString() : null,
                        response.getError(), response.getErrorMessage()}))
                .setUrl(http.getUrlBuilder().clear().setUrl(base + path).addProperty("name", "a b&c").build())
                .send();
    }

    @Test
    public void getAndPostReachTheListenerOnTheAppThread() throws InterruptedException {
        // A fresh latch is needed per test, since a counted-down latch stays open.
        gate = new CountDownLatch(1);
        send(Http.Request.Method.GET, "/echo", 4000);
        // send returned while the server still holds its answer: the request runs off this thread
        gate.countDown();
        // Runs the listener runnable the request posted through Gdx.app.
        AppThread.runNext();
        send(Http.Request.Method.POST, "/echo", 4000);
        AppThread.runNext();

        assertEquals(2, responses.size());
        assertEquals(true, responses.get(0)[0]);
        // "a b&c" is form-encoded as a+b%26c; GET puts it in both query and header, while POST
        // (next) sends no query.
        assertEquals("GET name=a+b%26c a+b%26c é€", responses.get(0)[1]);
        assertEquals(true, responses.get(1)[0]);
        assertEquals("POST null a+b%26c é€", responses.get(1)[1]);
        assertNull(responses.get(1)[2]);
    }

    @Test
    public void errorsReachTheListener() throws InterruptedException {
        // No context serves /missing, so the server answers 404, which the connection reports as a
        // FileNotFoundException.
        send(Http.Request.Method.GET, "/missing", 4000);
        AppThread.runNext();
        // The 300 ms timeout ends before /slow answers, giving TIMEOUT with no message.
        send(Http.Request.Method.GET, "/slow", 300);
        AppThread.runNext();

        assertEquals(Http.Request.Error.FAILED, responses.get(0)[2]);
        assertTrue((String) responses.get(0)[3], ((String) responses.get(0)[3]).contains("FileNotFoundException"));
        assertNull(responses.get(0)[1]);
        assertEquals(Http.Request.Error.TIMEOUT, responses.get(1)[2]);
        assertNull(responses.get(1)[3]);

        try {
            http.getUrlBuilder().clear().addProperty("a", "1").build();
            fail("a url is needed");
        } catch (RuntimeException expected) {
            // Url has errors
        }
        try {
            // After reset no thread pool is set, so send throws.
            http.getRequestSender().reset().setUrl(http.getUrlBuilder().setUrl(base).build()).send();
            fail("a thread pool is needed");
        } catch (IllegalArgumentException expected) {
            // threadPool cannot be null
        }
    }

    @Test
    public void aCanceledRequestSkipsTheListener() throws InterruptedException {
        gate = new CountDownLatch(1);
        final Http.Request request = send(Http.Request.Method.GET, "/echo", 4000);
        // Cancelling before the server answers still posts a runnable, since runNext finds one,
        // but the listener is skipped.
        request.cancel();
        gate.countDown();
        AppThread.runNext();
        assertEquals(0, responses.size());
        // send hands back the same Request object again, and this time the listener runs.
        assertSame(request, send(Http.Request.Method.GET, "/echo", 4000));
        AppThread.runNext();
        assertEquals(1, responses.size());
    }

    @Test
    public void bodiesThatAreNotWholeUtf8ArriveAsTheStringDecodingReadsThem() throws InterruptedException {
        send(Http.Request.Method.GET, "/stray", 4000);
        AppThread.runNext();
        send(Http.Request.Method.GET, "/cut", 4000);
        AppThread.runNext();

        // Each broken ending byte decodes to one U+FFFD after "ok".
        assertEquals("ok\uFFFD", responses.get(0)[1]);
        assertEquals("ok\uFFFD", responses.get(1)[1]);
    }

    @Test
    public void getUrlsBuiltOnTwoThreadsAtOnceStayWhole() throws InterruptedException {
        // Both Url objects come from the one builder, cleared between them.
        final Http.Request.Url[] urls = {
                http.getUrlBuilder().clear().setUrl(base + "/a").addProperty("x", "1").build(),
                http.getUrlBuilder().clear().setUrl(base + "/bb").addProperty("yy", "22").build()};
        final String[] expected = {base + "/a?x=1", base + "/bb?yy=22"};
        final AtomicReference<String> wrong = new AtomicReference<String>();
        final Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            final int k = t;
            // Each thread rebuilds its own Url up to 100000 times; any wrong string or exception
            // goes into wrong, which also stops both loops early.
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 100000 && wrong.get() == null; i++) {
                    try {
                        final String built = urls[k].buildForMethod(Http.Request.Method.GET);
                        if (!built.equals(expected[k])) {
                            wrong.set(built);
                        }
                    } catch (RuntimeException ex) {
                        wrong.set(ex.toString());
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertNull(wrong.get());
    }
}

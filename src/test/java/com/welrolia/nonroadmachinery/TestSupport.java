/*
 * Owns the process-wide test server. freshServer and replyWith both stop whatever ran before and
 * bind to the port parsed from url_root, so only one of StubServer and the plain HttpServer
 * answers at a time. Tests reach it either through the server() rule or by calling freshServer and
 * stopServer themselves. post sends requests directly with its own OkHttpClient, bypassing the
 * app, while idleUntil pumps the main looper for the app's own asynchronous replies.
 */
package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/** Starts the server stand-in on the port that url_root names, and waits for replies on the main looper. */
public final class TestSupport {
    /**
     * At most one of these two fields is non-null after freshServer or replyWith, and stopServer
     * clears both.
     */
    private static StubServer server;
    private static HttpServer replyServer;

    private TestSupport() {
    }

    /** A fresh server (seed data only) for the calling test. */
    public static void freshServer() throws Exception {
        stopServer();
        // Only the port is taken from url_root; getPort gives -1 when the URL names no explicit
        // port.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_root)).getPort();
        // Each fresh server gets a new temporary data directory, so nothing stored by an earlier
        // test carries over.
        server = StubServer.start(port, Files.createTempDirectory("server-data"));
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (replyServer != null) {
            replyServer.stop(0);
            replyServer = null;
        }
    }

    /**
     * In place of the server stand-in, one on its port that answers every request with that status and
     * text; cut off: the connection closes before the body's declared length has arrived.
     */
    public static void replyWith(int status, String text, boolean cutOff) throws Exception {
        stopServer();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_root)).getPort();
        // Binds the loopback address only; a backlog of 0 lets the system choose its default.
        replyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        replyServer.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // Declaring 100 bytes more than are written makes the client see a truncated body when
            // the exchange closes.
            exchange.sendResponseHeaders(status, body.length + (cutOff ? 100 : 0));
            try {
                exchange.getResponseBody().write(body);
            } finally {
                // Closed in finally, so a failed write still ends the exchange.
                exchange.close();
            }
        });
        replyServer.start();
    }

    /**
     * A fresh server (seed data only) for each test, stopped after it; runs before the class's
     * {@code @Before}: {@code @Rule public final TestRule server = TestSupport.server();}
     */
    public static TestRule server() {
        // ExternalResource calls after even when the test fails, so each test both starts and ends
        // with the server state under control.
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                freshServer();
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    /** The code last texted to the phone, as the phone's owner reads it. */
    public static String textedCode(String phone) {
        return server.textedCode(phone);
    }

    /** Has the server text a new code to the phone (set-up outside the app); returns it. */
    public static String newCode(String phone) throws Exception {
        // Goes straight to the SMS endpoint, not through any screen, then reads the code back from
        // the server's record.
        post("SMS/ZlwwSMSSendYzm", "telNumber", phone);
        return textedCode(phone);
    }

    /** The code last texted to the phone runs out, as five minutes would. */
    public static void expireCode(String phone) {
        server.expireCode(phone);
    }

    /** One form POST to the server stand-in, outside the app (set-up, and checks of what it stored). */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The arguments pair up as key and value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        return post(path, body.build());
    }

    /** One POST of that body to the server stand-in; its JSON reply. */
    public static JSONObject post(String path, RequestBody body) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.url_root) + path;
        // Uses a fresh client for each call, and try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build())
                .execute()) {
            // Any status other than 200 fails the test before the body is parsed as JSON.
            assertEquals(200, response.code());
            return new JSONObject(response.body().string());
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, but each test gets a new external-storage
     * directory: forgets the roots of an earlier test.
     */
    public static void forgetFileProviderRoots() {
        // Clears the whole cache map, so the roots of every authority are resolved again on next
        // use.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // Uses a wall-clock deadline. Each round idles the looper, checks the condition, then
        // sleeps 20 ms so background threads can deliver. A condition that already holds is
        // detected after one idle, with no sleep.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.admin.shortgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import backend.ConfigBackend;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * String-valued config keys that element() fills; admob_interstitial_interval is added apart
     * as an int.
     */
    private static final String[] KEYS = {"ads_type", "status_admob_ads", "admob_app_id", "admob_banner_id",
            "admob_interstitial_id", "admob_interstitial_subsidized", "list_iptv", "acount_ottplayer", "code_tvking",
            "url_suport", "dialog_status", "dialog_message", "message_apoyo", "dialog_secundario_status",
            "dialog_secundario_message"};

    private Path config;
    private HttpServer backend;

    /** Started for each test, so that its TLS provider is the one the test's sandbox installs. */
    @Before
    public void startBackend() throws Exception {
        // The server rereads this file on every request, so a test can write it after the server
        // starts.
        config = Files.createTempFile("config", ".json");
        backend = ConfigBackend.start(config);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop(0);
        Files.delete(config);
    }

    /** A config element whose every value ends in the given mark. */
    private static JSONObject element(String mark, int interval) throws Exception {
        JSONObject element = new JSONObject();
        for (String key : KEYS) {
            element.put(key, key + "-" + mark);
        }
        // For example, element("last", 3) maps "list_iptv" to "list_iptv-last" and sets the
        // interval to 3.
        return element.put("admob_interstitial_interval", interval);
    }

    /** Serves the config, runs the splash and checks that it opens MainActivity 3 s later. */
    private void runSplash(JSONArray served) throws Exception {
        // The file must be written before create(), since the fetch starts there.
        Files.write(config, served.toString().getBytes("UTF-8"));
        awaitMainActivity3sAfterTheFetch(Robolectric.buildActivity(ActivitySplash.class).create().get());
    }

    /** The fetch runs on its own thread: waits in real time, with the clock stopped, for its 3 s delay. */
    private static void awaitMainActivity3sAfterTheFetch(ActivitySplash splash) throws Exception {
        long fetched = SystemClock.uptimeMillis();
        // Polls for up to 1000 × 10 ms of real time until the fetch thread has posted a
        // main-looper task due at or after fetched + 3000.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < fetched + 3000; i++) {
            Thread.sleep(10);
        }
        // Moves the clock to 1 ms before the launch is due. For example, with fetched = 100 it
        // idles to 3099, where nothing may have started yet; the next line reaches 3100.
        ShadowLooper.idleMainLooper(fetched + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        // The intent is consumed here. If no activity started, next is null and the next line
        // throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBackendThatDoesNotAnswerDoesNotHoldUpTheScreen() throws Exception {
        // Frees port 443 so the silent socket below can bind it.
        backend.stop(0);
        // This socket accepts the TCP connection but never answers, so the fetch stalls during the
        // TLS handshake.
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread holder = new Thread(() -> {
                try (Socket held = silent.accept()) {
                    // Holds the connection for 4 s, longer than the 2 s limit checked below.
                    Thread.sleep(4000);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            holder.start();
            long before = System.nanoTime();
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            // create, start and resume must finish within 2 s, so the fetch must not block the
            // main thread.
            assertTrue(System.nanoTime() - before < TimeUnit.MILLISECONDS.toNanos(2000));
            awaitMainActivity3sAfterTheFetch(splash);
            // Waits for the held connection to end before the try block closes the listening
            // socket.
            holder.join();
        }
    }

    @Test
    public void splashStoresTheLastElementOfTheFetchedConfig() throws Exception {
        // The two elements differ in their mark and interval, so the assertions show which element
        // was kept.
        runSplash(new JSONArray().put(element("first", 2)).put(element("last", 3)));
        SharedPref stored = new SharedPref(RuntimeEnvironment.getApplication());
        assertEquals("status_admob_ads-last", stored.getStatusAdmobAds());
        assertEquals("admob_interstitial_subsidized-last", stored.getAdmobSubsidizedId());
        assertEquals(3, stored.getAdmobInterstitialInterval());
        assertEquals("list_iptv-last", stored.getTextList());
        assertEquals("acount_ottplayer-last", stored.getTextOttPlayer());
        assertEquals("code_tvking-last", stored.getTextCodeTvKing());
        assertEquals("url_suport-last", stored.getSuportUrl());
        assertEquals("message_apoyo-last", stored.getMessageApoyo());
        assertEquals("dialog_secundario_message-last", stored.getDialogSecundarioMessage());
    }

    @Test
    public void failedFetchKeepsTheStoredConfig() throws Exception {
        SharedPref stored = new SharedPref(RuntimeEnvironment.getApplication());
        // Values stored beforehand; "before" and 4 are the ones read back below.
        stored.saveCredentials("admob", "on", "app", "banner", "inter", "sub", 4, "before", "ott", "code", "url",
                "off", "msg", "apoyo", "off", "msg2");
        JSONObject incomplete = element("new", 2);
        // Removing one key makes the element incomplete, and the fetch is expected to count as
        // failed.
        incomplete.remove("code_tvking");
        runSplash(new JSONArray().put(incomplete));
        assertEquals("before", stored.getTextList());
        assertEquals(4, stored.getAdmobInterstitialInterval());
    }

    @Test
    public void mainActivityShowsTheStoredDialogMessageOnlyWhenItsStatusIsOn() throws Exception {
        // put returns the same object, so the reuse at 150 only switches the status to "off".
        JSONObject element = element("x", 1).put("dialog_status", "on").put("dialog_message", "Bienvenido");
        runSplash(new JSONArray().put(element));
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bienvenido", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clicks the dialog's positive button; the looper is then idled so the dismissal runs.
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // Clears the latest dialog, so null below means MainActivity showed no dialog at all.
        ShadowDialog.reset();
        runSplash(new JSONArray().put(element.put("dialog_status", "off")));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

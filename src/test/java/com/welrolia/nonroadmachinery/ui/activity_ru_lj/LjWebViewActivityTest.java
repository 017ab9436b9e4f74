/*
 * Opens LjWebViewActivity from the intent started by HostActivity's entry, and keeps the activity,
 * its WebView and the chrome client in fields for every test. Because the WebView runs no page,
 * the tests call the client's callbacks directly with callbacks that record what they receive,
 * then check what the client starts or grants. The page itself is fetched over HTTP to show that
 * it holds the file input and the geolocation call these callbacks answer.
 */
package com.welrolia.nonroadmachinery.ui.activity_ru_lj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.HostActivity;
import com.welrolia.nonroadmachinery.util.PaxWebChromeClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The web entry. Robolectric's WebView runs no JavaScript and loads no page, so the client is
 * called here as the WebView would call it for the page's file input and location button.
 */
@RunWith(RobolectricTestRunner.class)
public class LjWebViewActivityTest {
    /**
     * Set afresh in setUp before each test.
     */
    private LjWebViewActivity web;
    private WebView webView;
    private WebChromeClient client;

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        HostActivity launcher = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Clicking this entry on the launcher starts the web activity; its intent is reused so the
        // activity gets what HostActivity sends.
        launcher.findViewById(R.id.lly_ydygc_rk_host).performClick();
        web = Robolectric.buildActivity(LjWebViewActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get();
        webView = web.findViewById(R.id.web_lj);
        // The client is the one the activity installed on its WebView.
        client = shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void loadsTheServedPageWithTheChromeClient() throws Exception {
        String url = web.getString(R.string.lj_web_url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(client instanceof PaxWebChromeClient);
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // A plain HTTP fetch of the same URL, because the WebView itself loads nothing.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<input type=\"file\""));
            assertTrue(html.contains("navigator.geolocation.getCurrentPosition"));
        }
    }

    @Test
    public void fileInputOpensTheChooserAndGetsTheChosenFile() {
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> page = received::add;
        // Returning true means the client took the request and will answer through the callback.
        assertTrue(client.onShowFileChooser(webView, page, null));

        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps a GET_CONTENT intent limited to image types.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivering the result to the chooser request sends the picked Uri back; the callback
        // gets it exactly once, as a one-element array.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{photo}, received.get(0));
    }

    @Test
    public void locationAndPermissionRequestsAreGranted() {
        String origin = web.getString(R.string.url_root);
        List<Object> geo = new ArrayList<>();
        // The callback records its three arguments, so the origin, the grant and the retain flag
        // can all be checked.
        client.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> {
            geo.add(o);
            geo.add(allow);
            geo.add(retain);
        });
        assertEquals(List.of(origin, true, true), geo);

        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        // The client must grant exactly the resources asked for; deny records nothing, so a denial
        // would show up as an empty granted list.
        client.onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return asked;
            }

            @Override
            public void grant(String[] resources) {
                granted.add(resources);
            }

            @Override
            public void deny() {
            }
        });
        assertEquals(1, granted.size());
        assertArrayEquals(asked, granted.get(0));
    }
}

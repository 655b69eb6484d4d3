/*
 * Robolectric checks of WebPageActivity opened with a title and an optional url extra. open builds
 * a fresh page on each call, replacing page and webView, and returns the shadow of the platform
 * WebView inside the DWebView. Tests use that shadow to read loads, history and clients. The tests
 * cover the title bar, back handling through history, sending non-web schemes to the system, and
 * the file chooser's single answer per request.
 */
package com.jalrodex.yunkuaichong.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    private static final String URL = "https://static.charge-app.example/agr/privacy-agreement.html";

    private Activity page;
    private WebView webView;

    private ShadowWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("title", "用户隐私协议");
        // Passing null leaves the url extra out entirely, to exercise the missing-extra path.
        if (url != null) {
            intent.putExtra("url", url);
        }
        page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        // getView yields the android.webkit.WebView that the X5 wrapper draws with; only that one
        // has a ShadowWebView.
        webView = (WebView) ((wendu.dsbridge.DWebView) page.findViewById(R.id.wv_page)).getView();
        return shadowOf(webView);
    }

    @Test
    public void showsTheTitleBarAndLoadsTheUrl() {
        assertEquals(URL, open(URL).getLastLoadedUrl());
        assertEquals("用户隐私协议", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        // This page shows the back button and hides the close button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_top_back).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_top_close).getVisibility());
        // With no url extra nothing is loaded at all, so the last loaded url is null.
        assertNull(open(null).getLastLoadedUrl());
    }

    @Test
    public void topBackAndHardwareBackWalkHistoryThenClose() {
        ShadowWebView shadow = open(URL);
        // Two history entries give exactly one step back: the first press calls goBack, and the
        // second finds no history left and finishes the page.
        shadow.pushEntryToHistory(URL);
        shadow.pushEntryToHistory(URL + "#2");
        page.findViewById(R.id.btn_top_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_top_back).performClick();
        assertTrue(page.isFinishing());

        // A fresh page with the same history repeats the walk with the hardware key, which must
        // report the event handled.
        shadow = open(URL);
        shadow.pushEntryToHistory(URL);
        shadow.pushEntryToHistory(URL + "#2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void externalSchemesGoToTheSystemUnlessNoAppTakesThem() {
        ShadowWebView shadow = open(URL);
        // Each non-web url must be claimed by the client, by returning true, and turned into an
        // ACTION_VIEW intent whose data is the url.
        for (String url : new String[]{"tel:10086", "weixin://dl/scan", "mailto:service@charge-app.example"}) {
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url));
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // An ordinary https url is left to the WebView: the client returns false and starts no
        // intent.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, URL));
        assertNull(shadowOf(page).getNextStartedActivity());

        // checkActivities(true) makes Robolectric match intents against installed activities, and
        // none handles tel here, so the client must decline the url instead of claiming it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
    }

    @Test
    @Config(shadows = ParseResult.class)
    public void fileChooserAnswersThePageOnce() {
        WebChromeClient client = open(URL).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        // A second request while the first is still pending makes the first callback get exactly
        // one null answer before the new request takes over.
        assertTrue(client.onShowFileChooser(webView, first::add, new Params()));
        assertTrue(client.onShowFileChooser(webView, second::add, new Params()));
        assertEquals(1, first.size());
        assertNull(first.get(0));

        ShadowActivity shadow = shadowOf(page);
        // The first queued chooser belongs to the superseded request and is discarded; only the
        // second is answered.
        shadow.getNextStartedActivityForResult();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(WebPageActivity.REQUEST_SELECT_FILE, chooser.requestCode);
        Uri picked = Uri.parse("content://media/1");
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The same result delivered twice must reach the callback only once, so the pending
        // callback is cleared after its first answer.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, second.size());
        // The one picked uri comes back as a one-element array through ParseResult.
        assertArrayEquals(new Uri[]{picked}, second.get(0));

        List<Uri[]> cancelled = new ArrayList<>();
        client.onShowFileChooser(webView, cancelled::add, new Params());
        // A cancelled chooser sends null data; ParseResult returns null without reading it, and
        // the callback still gets exactly one null answer.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancelled.size());
        assertNull(cancelled.get(0));
    }

    /** Robolectric has no WebView provider to read a chooser's result: this reads its data uri. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ParseResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Only RESULT_OK reads data, so a cancelled result with a null intent yields null
            // instead of throwing.
            return resultCode == Activity.RESULT_OK ? new Uri[]{data.getData()} : null;
        }
    }

    /** What the WebView hands a page's file input: a plain GET_CONTENT request. */
    private static class Params extends WebChromeClient.FileChooserParams {
        /**
         * MODE_OPEN asks for one existing file, which matches the single-uri results checked
         * above.
         */
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // A plain image GET_CONTENT request, the same request a page's file input would
            // produce.
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }
}

/*
 * Robolectric tests of the Custompage808613 web screen, driving its WebView callbacks, menu and
 * keys by hand. setUp builds and resumes a fresh activity and keeps its WebView and the
 * WebViewClient the screen installed, so a test can call shouldOverrideUrlLoading or onPageStarted
 * the way WebView would. The tests check the page loaded at start, from an extra and after a
 * restart. They also check which intent or toast each link scheme produces, and how refresh, Up,
 * back, downloads and the chrome client behave.
 */
package com.mivorio.dev795507.app915896;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Custompage808613Test {
    /**
     * The asset page loaded when the intent carries no navigation page.
     */
    private static final String START_PAGE = "file:///android_asset/Custompage808613/index.html";

    private ActivityController<Custompage808613> controller;
    private Custompage808613 activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Custompage808613.class).setup();
        activity = controller.get();
        webView = (WebView) activity.findViewById(R.id.webView1);
        // The client the screen set on its WebView, read back from the shadow.
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * True means the screen handled the link itself, so WebView will not load it; the result is
     * the intent it started, or null if none.
     */
    private Intent linkStarts(String url) {
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsTheStartPageOrTheNavigationPage() {
        assertEquals(START_PAGE, shadowOf(webView).getLastLoadedUrl());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage808613.class)
                .putExtra("com.mivorio.dev795507.app915896.NAVIGATION_PAGE", "/more.html");
        Custompage808613 other = Robolectric.buildActivity(Custompage808613.class, intent).setup().get();
        WebView otherView = (WebView) other.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Custompage808613/more.html", shadowOf(otherView).getLastLoadedUrl());

        // a restart restores the history instead of loading the start page again
        shadowOf(webView).pushEntryToHistory(START_PAGE);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/Custompage808613/more.html");
        // Recreate runs the save and restore of state, so the two history entries carry over to
        // the new WebView.
        controller.recreate();
        WebView restored = (WebView) controller.get().findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Custompage808613/more.html", restored.getUrl());
        assertTrue(restored.canGoBack());
    }

    @Test
    public void routesLinksBySchemeToTheirApps() {
        // Web links return false, so WebView loads them in place.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));

        Intent dial = linkStarts("tel://555-1234");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The slashes after tel: are dropped.
        assertEquals("tel:555-1234", dial.getDataString());

        for (String url : new String[] { "mailto:someone@example.com", "geo:0,0?q=Lisbon", "market://details?id=x", "vnd.youtube:abc" }) {
            Intent view = linkStarts(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        assertEquals(Gallery191656.class.getName(), linkStarts("mivorio://Gallery191656").getComponent().getClassName());
        // An unknown screen name starts nothing and reports the failure in a toast.
        assertEquals(null, linkStarts("mivorio://Nowhere"));
        assertEquals("Failed to open mivorio://Nowhere", ShadowToast.getTextOfLatestToast());

        // another scheme goes to another app, its scheme in lower case
        Intent other = linkStarts("OtherApp:open");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        // This is the same lower-casing that Uri.normalizeScheme gives: "OtherApp" becomes
        // "otherapp".
        assertEquals("otherapp:open", other.getDataString());
    }

    @Test
    public void linkWithNoAppShowsItsToast() {
        // With checkActivities on, starting an intent that no installed activity matches throws,
        // so the screen's not-found paths run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        linkStarts("tel:555-1234");
        assertEquals("No dialer available", ShadowToast.getTextOfLatestToast());
        linkStarts("otherapp:open");
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshReloadsAndShowsProgressWhileLoading() {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // Loading shows as the refresh item's expanded action view, which collapses again when the
        // page finishes.
        client.onPageStarted(webView, START_PAGE, null);
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client.onPageFinished(webView, START_PAGE);
        assertFalse(activity.refreshItem.isActionViewExpanded());
    }

    @Test
    public void upLeavesTheScreen() {
        // This screen is not the dashboard, so its action bar shows Up.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksTheHistoryThenLeaves() {
        shadowOf(webView).pushEntryToHistory(START_PAGE);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/Custompage808613/more.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history behind it, back is consumed and steps the WebView back once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // Now no history is left behind, so back no longer calls goBack and goes to the screen
        // itself.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void downloadGoesToAnAppForItsType() {
        // The URL comes with its MIME type, and the screen starts a view intent carrying that same
        // type.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void chromeClientDeniesLocationAndDoublesQuota() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // One-element arrays let the anonymous callbacks hand values back, since captured locals
        // must stay final.
        final Boolean[] allowed = new Boolean[1];
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", new GeolocationPermissions.Callback() {
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        });
        assertEquals(Boolean.FALSE, allowed[0]);

        final long[] quota = new long[1];
        chrome.onExceededDatabaseQuota("https://example.com", "db", 0, 5000000L, 0, new WebStorage.QuotaUpdater() {
            public void updateQuota(long newQuota) {
                quota[0] = newQuota;
            }
        });
        // The new quota is twice the estimated size passed in: 5000000 gives 10000000.
        assertEquals(10000000L, quota[0]);
    }
}

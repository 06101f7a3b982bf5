/*
 * Activity that shows one WebView page. In onCreate it loads an asset page named by an intent
 * extra, or restores saved WebView state, or loads a URL from a string resource. UrlWebViewClient
 * decides for each navigation whether the WebView loads it or an outside app gets it. It records
 * the last target in currentUrl so that an about:blank navigation can replay it. ChromeClient
 * answers geolocation prompts, stashing the callback and origin while runtime location permissions
 * are requested, and onRequestPermissionsResult completes them. The refresh menu item is expanded
 * while a page loads and collapsed when it finishes, and pause/resume forward to the WebView and
 * cookie syncing.
 */
package com.mivorio.dev795507.app915896;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage808613 extends MivorioActivity {
    private int fallbackId = -1;
    /**
     * When true, a URI that none of the scheme checks match is opened outside the app unless it is
     * a web URI. When false, sms links go through openExternalUri, and other URIs load in the
     * WebView.
     */
    private boolean handleExternally = true;
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and whether ChromeClient grants
     * location at all.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * Holds a geolocation prompt that is waiting for a permission result. Both are set together
     * and cleared together in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Fine and coarse location are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    private static MivorioActivity.ContentPreferenceHelper helper = new MivorioActivity.ContentPreferenceHelper();

    private final class UrlWebViewClient extends WebViewClient {
        /**
         * Last URL this client handled or handed off. It is replayed when the WebView navigates to
         * about:blank.
         */
        String currentUrl;

        private UrlWebViewClient() {
            this.currentUrl = "";
        }

        public final void onLoadResource(WebView view, String url) {
        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // pageLoading lets onCreateOptionsMenu expand the refresh item if the menu is created
            // while a page is still loading.
            pageLoading = true;
            updateRefreshItem();
        }

        public final void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Cookies are flushed after every finished page, not only when the activity pauses.
            CookieSyncManager.getInstance().sync();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        /**
         * The API 24+ callback passes a parsed Uri. The String overload below serves older
         * platforms, and both end in handleUrl.
         */
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed: returning true stops the WebView from loading
            // anything, and the value is still recorded as currentUrl.
            if (url == null || url.equals("")) {
                this.currentUrl = url;
                return true;
            } else {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            }
        }

        /**
         * Returns true when the navigation has been handled here and the WebView must not load it,
         * and false to let the WebView load it. App URIs are checked first, then the fixed
         * schemes, then the handleExternally split.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            boolean external = false;
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            if (UriUtils.isAppUri(uri)) {
                if (!DeviceCheck.openAppUri(Custompage808613.this, uri)) {
                    Toast.makeText(Custompage808613.this.getApplicationContext(), Custompage808613.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.currentUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // tel links open the dialer with ACTION_DIAL, so the user still has to place the
                // call.
                startIntentActivity(Intent.ACTION_DIAL, UriRewriter.rewrite(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // sms and smsto only reach this branch when handleExternally is false. Otherwise they
            // fall to the generic external handling below.
            if (!Custompage808613.this.handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                this.openExternalUri(UriRewriter.rewrite(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                startIntentActivity(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                startIntentActivity(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                startIntentActivity(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                startIntentActivity(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            if (Custompage808613.this.handleExternally) {
                // Web links stay in the WebView, everything else is handed to another app
                String externalUrl = null;
                Uri externalUri = null;
                // Any exception from the rewrite or the open, other than a missing activity, skips
                // the return and falls through to the toasts below.
                try {
                    if (UriUtils.isWebUri(uri)) {
                        this.currentUrl = uriString;
                        return false;
                    }
                    externalUri = UriRewriter.rewriteForExternal(uri);
                    externalUrl = externalUri.toString();
                    try {
                        DeviceCheck.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Custompage808613.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.currentUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                }
                // Picks the toast text by how far the attempt got: a web URI is shown formatted, a
                // non-null externalUri means the rewrite worked but opening failed, and otherwise
                // the rewrite itself failed.
                if (UriUtils.isWebUri(uri)) {
                    Toast.makeText(Custompage808613.this.getApplicationContext(), Custompage808613.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    this.currentUrl = uriString;
                } else if (externalUri != null) {
                    Toast.makeText(Custompage808613.this.getApplicationContext(), Custompage808613.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                    this.currentUrl = externalUrl;
                } else {
                    Toast.makeText(Custompage808613.this.getApplicationContext(), Custompage808613.this.getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    this.currentUrl = uriString;
                }
                return true;
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else {
                // about:blank is replayed rather than shown. For example, if currentUrl is
                // "mailto:a@b" the mail app is opened again, and if it is an https page that page
                // is reloaded.
                if ("about:blank".equalsIgnoreCase(uriString)) {
                    // Replay the last URL: hand it off again if it was meant for another app, else reload it
                    Uri parse = Uri.parse(this.currentUrl);
                    if (parse != null) {
                        String scheme2 = parse.getScheme();
                        if ("mivorio".equals(scheme2)) {
                            external = true;
                        } else if ("tel".equals(scheme2)) {
                            external = true;
                        } else if ("mailto".equals(scheme2)) {
                            external = true;
                        } else if ("geo".equals(scheme2)) {
                            external = true;
                        } else if ("market".equals(scheme2)) {
                            external = true;
                        } else if ("vnd.youtube".equals(scheme2)) {
                            external = true;
                        } else if ("sms".equals(scheme2)) {
                            external = true;
                        } else {
                            external = "smsto".equals(scheme2);
                        }
                    } else {
                        external = false;
                    }

                    if (external) {
                        // The recursive call re-enters the scheme checks with the stored URI.
                        // Since that URI is not about:blank, it cannot loop back here.
                        handleUrl(view, parse);
                    } else {
                        view.loadUrl(this.currentUrl);
                    }
                    return true;
                } else {
                    this.currentUrl = uriString;
                    return false;
                }
            }
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        private boolean startIntentActivity(String intentAction, Uri data, int errorMsg) {
            // currentUrl is recorded before the start is attempted, so the about:blank replay can
            // reach the target even if no app handled it.
            this.currentUrl = data.toString();

            try {
                Intent intent = new Intent(intentAction, data);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                // An errorMsg of 0 suppresses the toast.
                if (errorMsg != 0) {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        private boolean openExternalUri(Uri data, String fallbackScheme) {
            this.currentUrl = data.toString();

            try {
                // DeviceCheck builds the sms intent, and the original scheme is passed along with
                // the rewritten URI.
                Intent intent = DeviceCheck.createSmsIntent(data, fallbackScheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    private final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the quota is exceeded it is raised to twice the estimated size, so the
            // database can keep growing.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * With geolocation off, every origin is denied. With both permissions already held, the
         * origin is allowed at once, and the final false means the decision is not retained.
         * Otherwise the prompt waits on a runtime request, shown after a rationale dialog when the
         * platform asks for one.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ActivityCompat.checkSelfPermission(Custompage808613.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(Custompage808613.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage808613.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage808613.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Positive goes on to request permissions, negative denies the
                                // origin.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage808613.this, locationPermissions, 1);
                                        return;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        return;
                                    default:
                                        return;
                                }
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage808613.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
                        // Dismissing the dialog counts as a denial, so the pending callback is
                        // always answered.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        });
                        builder.create().show();
                    } else {
                        ActivityCompat.requestPermissions(Custompage808613.this, locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    WebView webView;
    MenuItem refreshItem;
    int themeId = -1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme id is looked up only when it has not been set yet.
        if (this.themeId == -1) {
            this.themeId = AppIdProvider.getThemeId(this);
        }

        setActivityTitle(R.string.Custompage808613_activity_title);

        // The sync manager instance must exist before the client callbacks and onPause/onResume
        // call getInstance on it.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's private data directory, named by the package.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21+, mixed content uses compatibility mode and third-party cookies are accepted
        // for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled drives zoom support, overview mode and wide viewport together. The on-screen
        // zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is first offered to an app that views its MIME type. If none exists, the URL
        // is opened through DeviceCheck instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    DeviceCheck.openUrl(webView.getContext(), url);
                }
            }
        });

        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev795507.app915896.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("")) {
            String url = "file:///android_asset/Custompage808613" + page;
            webView.loadUrl(url);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage808613_webview_content));
            }
        }
        AdLoader.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSlot.Placement.CONTENT);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onSaveInstanceState(Bundle outState) {
        // WebView state goes into the same bundle that onCreate hands to restoreState when no page
        // extra is present.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                webView.reload();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected boolean isDashboard() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a stashed prompt is handled here. Anything else goes to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // Location is granted only if every result is granted. An empty result array counts as
            // a denial.
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // The pending prompt is cleared after it is answered, so a later result cannot answer
            // it twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // The WebView is paused by name, and cookie syncing stops until onResume restarts it.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first and leaves the activity only when there
        // is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Calls a WebView method by name, ignoring it where the platform lacks it.
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName, new Class[0]);
                method.invoke(webView, new Object[0]);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    /**
     * The refresh item's action view stays expanded while a page loads, and onPageFinished
     * collapses it.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Custompage808613_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        // Ads are shown only when the preference helper reports "none" as enabled for this
        // activity.
        if (!helper.isEnabled(this, "none")) {
            return false;
        }
        return true;
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // After the base ads load, the content ad slot is filled again.
        AdLoader.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSlot.Placement.CONTENT);
    }
}

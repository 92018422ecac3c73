/*
 * Base WebViewClient for a consent page that also serves as the page's JavaScript bridge. The
 * constructor preloads the bridge script, optional CSS, the configuration JSON and the stored
 * preference string. Page events arriving through emit are moved onto the handler's thread:
 * jsready pushes configuration and preferences into the page, and onPreferenceExpressed reaches
 * onPreferenceSaved. Navigation and load errors go to overridable hooks for links, outside
 * navigation, popups and dismissal.
 */
package webview;

import types.resolve.StreamReader;

import strings.StringUtil;

import builders.StringBuilders;

import app.consent.prefs.ConsentPreferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iubenda.iab.IubendaCMPConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public abstract class ConsentWebClient extends WebViewClient {

    public final WebView webView;
    public final IubendaCMPConfig config;
    public final String bridgeScript;
    public final String configJson;
    public final String savedPreferences;
    public final String injectedCss;
    /**
     * Bound to the constructing thread's looper; the JavaScript interface methods post here
     * because the WebView calls them on a background thread.
     */
    public final Handler handler = new Handler();
    public boolean csReady = false;


    public ConsentWebClient(Context context, WebView webView, IubendaCMPConfig config) {
        this.webView = webView;
        this.config = config;
        // raw resource holding the bridge script
        this.bridgeScript = preloadResourceJS(
                context,
                2131951623
        );
        this.injectedCss = preloadCss();
        this.configJson = ConsentPreferences.buildConfiguration(config);
        // Line breaks become spaces so the string can be spliced into the single-line
        // setPreference call built in emit; a missing entry yields an empty string.
        this.savedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("IubendaCMP_Preferences", "").replaceAll("([\r\n])", " ");
    }

    private String preloadResourceJS(Context context, int resourceId) {
        try {
            return StreamReader.read(context.getResources().openRawResource(resourceId));
        } catch (Exception e) {
            // Any read failure yields an empty bridge script rather than failing construction.
            return "";
        }
    }

    /**
     * Sources are tried in order: non-empty inline CSS, then a file, then a non-zero raw resource.
     * With none configured the result stays null and onPageFinished injects nothing; line breaks
     * in the first two sources are replaced with spaces.
     */
    private String preloadCss() {
        String css = null;
        Context context = ConsentPreferences.context;

        if (config.getCssContent() != null && !config.getCssContent().isEmpty()) {
            String input = config.getCssContent();
            css = input.replaceAll("[\r\n]", " ");
        } else if (config.getCssFile() != null){
            css = preloadResourceCSS(config.getCssFile());
            css = css.replaceAll("[\r\n]", " ");
        } else if (config.getCssResource() != 0){
            css = preloadResourceCSS(context, config.getCssResource());
        }

        return css;
    }

    private String preloadResourceCSS(Context context, int resourceId) {
        try {
            return StreamReader.read(context.getResources().openRawResource(resourceId));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A missing or unreadable file gives an empty string, not null.
     */
    private String preloadResourceCSS(File resourceFile) {
        try {
            return StreamReader.read(new FileInputStream(resourceFile));
        } catch (Exception e) {
            return "";
        }
    }

    // Executes JS code in the WebView, prefixed with the bridge script
    public final void runJs(String js) {
        // The bridge script is evaluated again ahead of every snippet, and the null callback
        // discards the result.
        String snippet = StringUtil.concat(new StringBuilder(), bridgeScript, " ", js);

        webView.evaluateJavascript(snippet, null);
    }

    @JavascriptInterface
    public void smallPopup() {
        handler.post(this::onSmallPopup);
    }

    @JavascriptInterface
    public void largePopup() {
        handler.post(this::onLargePopup);
    }

    // Called from JavaScript through the iubenda_sdk interface
    @JavascriptInterface
    public void emit(String event) {
        emit(event, null);
    }

    // Events propagated by the JavaScript SDK
    @JavascriptInterface
    public void emit(final String event, final String param) {
        Log.d("IubendaIAB", "emit: event=" + event + ", param=" + param);
        // Runs on the handler's thread; events other than the three below are logged and otherwise
        // ignored.
        handler.post(() -> {
            Log.d("IubendaIAB", "received event from JS: " + event);
            switch (event) {
                case "jsready": {
                    Log.d("IubendaIAB", "JS ready");
                    String js = "window.setCSConfiguration(" + configJson + ");";
                    Log.d("IubendaIAB", "setting CS Configuration: " + configJson);

                    // Depending on this check, setPreference is called either with no argument or
                    // with the saved preference string; both branches send the configuration
                    // first.
                    if(com.iubenda.iab.a_2.g()){
                        js += "window.setPreference();";
                        runJs(js);
                    } else {
                        runJs(StringBuilders.of("window.setCSConfiguration(", configJson, ");window.setPreference(")
                                .append(this.savedPreferences).append(");").toString());
                    }
                    break;
                }
                case "csready": {
                    csReady = true;
                    break;
                }
                case "onPreferenceExpressed": {
                    Log.d("IubendaIAB", "Preference expressed:\n" + param);
                    onPreferenceSaved(param);
                    break;
                }
            }
        });
    }

    // WebViewClient methods

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("IubendaIAB", "Page started: " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("IubendaIAB", "Page finished: " + url);
        if (this.injectedCss != null) {
            // Single quotes are escaped because the CSS sits inside a single-quoted JavaScript
            // string, so a[title='x'] is sent as a[title=\'x\'].
            String js = "sdk_injectStyle('" + injectedCss.replace("'", "\\'") + "');";
            runJs(js);
        }
    }

    public final void onResourceError(String url) {
        // failures loading the favicon are ignored
        final String FAVICON = "favicon.ico";
        if(!url.contains(FAVICON)){
            onDismiss();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d("IubendaIAB", "Received Error for url " + failingUrl + ": " + description);
        onResourceError(failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.d("IubendaIAB", "SSL Error for url " + error.getUrl() + ": " + error.toString());
        // Cancelling stops the load from going on over the failed certificate before the page is
        // dismissed.
        handler.cancel();
        onResourceError(error.getUrl());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    public final boolean handleUrl(String url) {
        if (url != null) {
            Uri uri;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                return false;
            }
            if ("consent".equals(uri.getScheme())) {
                final String host = uri.getHost();
                if ("link".equalsIgnoreCase(host)) {
                    onLinkClicked(uri.getQueryParameter("url"));
                }
                return true;
            }
            if (!isIubendaHost(uri.getHost())) {
                onNavigate(uri);
                return true;
            }
        }
        return false;
    }

    private static boolean isIubendaHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        // Matches the domain itself or any subdomain; requiring the dot means a host that merely
        // ends in the same letters does not match.
        return h.equals("iubenda.com") || h.endsWith(".iubenda.com");
    }

    // handlers

    public abstract void onPreferenceSaved(String preference);

    /**
     * These hooks do nothing by default, and subclasses override the ones they need;
     * onPreferenceSaved has no default and must be provided.
     */
    public void onLinkClicked(String url) {}

    public void onNavigate(Uri uri) {}

    public void onSmallPopup () {}

    public void onLargePopup () {}

    public void onDismiss() {}
}

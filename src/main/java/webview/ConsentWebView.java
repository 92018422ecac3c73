/*
 * Creates a WebView on the application context with JavaScript enabled, and installs one
 * ErrorWebClient as both its client and the JavaScript interface the page calls. The inner clients
 * stack behaviour: PopupWebClient saves preferences and drops the current session from its store,
 * UrlWebClient routes request-based URL loading through handleUrl, and ErrorWebClient sends
 * request-based load and HTTP errors to onResourceError.
 */
package webview;

import popup.PopupSession;

import queue.SessionStore;

import app.consent.prefs.ConsentPreferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iubenda.iab.IubendaCMPConfig;

import java.util.LinkedList;

public final class ConsentWebView {
    public final WebView webView;

    public ConsentWebView(Context context, IubendaCMPConfig config) {
        webView = new WebView(context.getApplicationContext());
        ErrorWebClient webClient = new ErrorWebClient(context, webView, config);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(webClient, "iubenda_sdk");
        webView.setWebViewClient(webClient);
    }

    /**
     * Set from outside; while it is null, no preference is saved and dismissing leaves the session
     * store untouched.
     */
    public PopupSession session;

    public class PopupWebClient extends ConsentWebClient {

        public PopupWebClient(Context context, WebView webView, IubendaCMPConfig config) {
            super(context, webView, config);
        }

        @Override
        public final void onPreferenceSaved(String preference) {
            PopupSession session = ConsentWebView.this.session;
            if(session != null){
                // The preference is saved with the current time before the session is removed from
                // the store's list.
                long timestamp = System.currentTimeMillis();
                ConsentPreferences.savePreference(preference, timestamp);
                ((LinkedList) ((SessionStore) session.store).sessions).remove(session);
            }
        }

        @Override
        public final void onDismiss() {
            PopupSession session = ConsentWebView.this.session;
            if(session != null){
                ((LinkedList) ((SessionStore) session.store).sessions).remove(session);
            }
        }
    }

    public class UrlWebClient extends PopupWebClient {

        public UrlWebClient(Context context, WebView webView, IubendaCMPConfig config) {
            super(context, webView, config);
        }

        /**
         * With this override both overloads of shouldOverrideUrlLoading reach handleUrl.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(String.valueOf(request.getUrl()));
        }
    }

    public final class ErrorWebClient extends UrlWebClient {

        public ErrorWebClient(Context context, WebView webView, IubendaCMPConfig config) {
            super(context, webView, config);
        }

        /**
         * Every failing request reaches onResourceError, which ignores favicon failures and
         * dismisses otherwise.
         */
        @Override
        @TargetApi(23)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            onResourceError(request.getUrl().toString());
        }

        @Override
        @TargetApi(23)
        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            onResourceError(request.getUrl().toString());
        }

    }
}

/*
 * Ignores the page and runs a second script that reads the first discussion-image source, passing
 * the value it received on as the share text.
 */
package app.ui.base

import android.webkit.ValueCallback
import android.webkit.WebView

class JsImageSrcCallback(private val webView: WebView, private val fragment: BaseWebViewFragment) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        webView.evaluateJavascript(
            "document.getElementsByClassName('discussion-image')[0].src",
            ShareImageCallback(fragment, value)
        )
    }

}

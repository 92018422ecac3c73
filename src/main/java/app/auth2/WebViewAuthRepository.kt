/*
 * Implements WebViewSetupGateway and keeps the WebViewAuthRemoteSource it is given.
 */
package app.auth2

import app.setup.port.WebViewSetupGateway
import webauth.WebViewAuthRemoteSource

class WebViewAuthRepository(
    val webViewAuthRemoteSource: WebViewAuthRemoteSource
) : WebViewSetupGateway

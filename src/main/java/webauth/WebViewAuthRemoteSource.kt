package webauth

/**
 * The server behind the account web pages (authWebViewEndpoints).
 */
interface WebViewAuthRemoteSource

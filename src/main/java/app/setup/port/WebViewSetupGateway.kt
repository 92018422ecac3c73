package app.setup.port

/**
 * The account pages shown in the web view (back-office login and logout).
 */
interface WebViewSetupGateway

package id

/**
 * Base of OnAirRadioRemote, which never comes in a mixed list and so carries no content type.
 */
abstract class AuthImpl

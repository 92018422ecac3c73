package app.profile

/**
 * The account load the profile screen hands to the account use case.
 */
typealias LoadContextContinuation = suspend () -> Any?

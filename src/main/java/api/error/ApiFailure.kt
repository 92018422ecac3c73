/*
 * Unchecked exception whose only payload is the message given when it is built.
 */
package api.error

class ApiFailure(message: String) : RuntimeException(message)

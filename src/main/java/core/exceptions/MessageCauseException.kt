/*
 * Exception that pairs an explicit message with the throwable that caused it.
 */
package core.exceptions

class MessageCauseException(message: String, cause: Throwable) : Exception(message, cause)

/*
 * Exception that carries only a cause, so its message is taken from the cause's toString.
 */
package core.exceptions

class CauseException(cause: Throwable) : java.lang.Exception(cause)

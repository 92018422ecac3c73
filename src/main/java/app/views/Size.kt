/*
 * Immutable width and height pair with data-class value equality.
 */
package app.views

data class Size(val width: Int, val height: Int)

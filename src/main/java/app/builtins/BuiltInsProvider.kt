/*
 * Declares a marker interface that extends H_2 and adds no members.
 */
package app.builtins

import kg.H_2

interface BuiltInsProvider : H_2 {
}

package app.scope

import E0.a_2

/**
 * A singleton key whose values are typed as String.
 */
object StringKeyTag : a_2.b_2<String> {
}

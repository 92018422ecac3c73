/*
 * Singleton CreationExtras key whose associated value type is String.
 */
package app.scope

import androidx.lifecycle.viewmodel.CreationExtras

object StringKeyTag : CreationExtras.Key<String> {
}

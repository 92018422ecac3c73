/*
 * Keeps the URL formatter and logger as properties; buildConfigRepository is a constructor
 * parameter only and is not stored.
 */
package app.url

import app.config2.PackageNameResolver
import app.logging2.Logger2
import app.mapper2.LabelFormatter

class UrlLogHolder(
    val urlRepository: LabelFormatter,
    buildConfigRepository: PackageNameResolver,
    val logRepository: Logger2
) {

}

/*
 * Declares the id, title, subtitle and optional image URL that an implementer must provide, all as
 * strings.
 */
package app.content

interface TitledItem {
    val id: String
    val title: String
    val subtitle: String
    val imageUrl: String?
}

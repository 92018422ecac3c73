package app.ui.util

import androidx.core.text.HtmlCompat

/**
 * Parses the text as HTML and keeps the plain text, so "a &amp; <b>b</b>" becomes "a & b".
 */
internal fun String.abbreviate() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

/*
 * Takes the image URL from a page script and the text from an earlier one, formats the share
 * message, and has Glide load the image as a bitmap into a ShareImageTarget built with the
 * fragment and that message.
 */
package app.ui.base

import android.webkit.ValueCallback

import com.bumptech.glide.Glide

import it.garsatix.radiodeejay.R

import app.util.getFormattedString

class ShareImageCallback(private val fragment: BaseWebViewFragment, private val shareText: String?) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // evaluateJavascript returns its result as JSON, so a string arrives wrapped in double
        // quotes; trimming them gives the bare URL and text.
        val imageUrl = value!!.trim('"')
        val text = shareText!!.trim('"')
        gi.a_2.a.j("BaseWebViewFragment")
        gi.a_2.a.a("Sharing text: $text, imageUrl: $imageUrl")
        val formattedText = R.string.share_text_format.getFormattedString(text)
        fragment.apply {
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(ShareImageTarget(this, formattedText))
        }
    }
}

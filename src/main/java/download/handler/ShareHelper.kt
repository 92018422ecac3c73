/*
 * Shares a playable item's URL through the system share chooser, optionally tracking the share
 * first. setShareContext must run before share, because share reads both lateinit fields. When the
 * item has no URL, a Snackbar is shown instead of sharing.
 */
package download.handler

import it.garsatix.radiodeejay.R

import android.content.Intent
import androidx.fragment.app.Fragment
import app.content.PlayableItem
import app.tracking2.ShareParams
import app.util.getFormattedString
import com.google.android.material.snackbar.Snackbar
import logging.Logger as Logger2
import tracking.TrackerRepositoryStore

class ShareHelper {
    lateinit var _share_fragment: Fragment
    lateinit var _trackShare: TrackerRepositoryStore
    fun setShareContext(
        fragment: Fragment,
        trackShare: TrackerRepositoryStore
    ) {
        this._share_fragment = fragment
        this._trackShare = trackShare
    }

    fun share(
        itemToShare: PlayableItem,
        shareError: Boolean,
    ) {
        // Tracking runs only when shareError is true, and an IllegalStateException from it is
        // logged while sharing still goes ahead.
        try {
            val section = _share_fragment::class.java.simpleName
            if (shareError) {
                // The section is the fragment's simple class name, and cameFrom becomes null when
                // sectionForFragment finds no match.
                val trackShareParams = ShareParams(
                    item = itemToShare,
                    cameFrom = app.date.FragmentSections.sectionForFragment(section)?.origin
                )
                _trackShare.trackerRepository.trackShare(trackShareParams)
            }
        } catch (ex: IllegalStateException) {
            Logger2.d(ex)
        }

        val itemUrl = itemToShare.retrieveUrl()

        if (itemUrl == null) {
            // The Snackbar appears only if the fragment has both a context and a view, and share
            // returns here in either case.
            _share_fragment.context?.let {
                _share_fragment.view?.let { view ->
                    Snackbar.make(
                        it,
                        view,
                        getFormattedString(R.string.wrong_address),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
            return
        }

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, itemUrl)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_TITLE,
            itemToShare.displayName()
        )
        // A null chooser title leaves the chooser's heading to the system.
        val chooser = Intent.createChooser(sharingIntent, null)
        _share_fragment.startActivity(chooser)
    }
}

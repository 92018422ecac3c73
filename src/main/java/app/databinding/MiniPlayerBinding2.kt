/*
 * Binds a mini player layout to a PlayerVM: each observable field of the view model is registered
 * under a local id, and a change to it sets one bit in dirtyFlags, which executeBindings later
 * clears and uses to decide which views to refresh. Bits 0x1 to 0x100 belong to the nine observed
 * fields, 0x200 to a new player and 0x400 to a full refresh, and each write to a view is gated by
 * the same mask that gates the read of its source. Clicks on the toggle go through miniPlayAction
 * to onPlayClicked, which calls the current player. dirtyFlags is only changed inside
 * synchronized(this).
 */
package app.databinding

import android.graphics.Bitmap
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ClickAction
import app.listeners2.MixedClickListener
import app.navigation.ContentType
import com.google.android.material.progressindicator.LinearProgressIndicator
import it.garsatix.radiodeejay.presentation.ui.common.widget.DJMiniPlayToggle
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import ui.loadImage

class MiniPlayerBinding2 private constructor(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : MiniPlayerBinding(
    component,
    view,
    bindings[2] as AppCompatImageView?,
    bindings[5] as DJMiniPlayToggle?,
    bindings[1] as LinearProgressIndicator?,
    bindings[4] as TextView?,
    bindings[3] as TextView?
), ClickAction.ActionListener {
    /**
     * Pending-change bits: onFieldChange, setPlayer or invalidateAll set a bit under the lock, and
     * executeBindings takes the whole value and zeroes it at its start.
     */
    @JvmField
    var dirtyFlags: Long

    /**
     * Created once in init with this as listener, so a click reaches onPlayClicked, which reads
     * player at click time.
     */
    @JvmField
    val miniPlayAction: ClickAction

    /**
     * The slot count of 7 covers the six views passed to the superclass plus slot 6, which is
     * found through viewIds.
     */
    constructor(component: androidx.databinding.DataBindingComponent?, view: View) : this(component, view, androidx.databinding.ViewDataBinding.mapBindings(component, view, 7, null, viewIds))

    init {
        dirtyFlags = -1L
        val linearLayout = bindings[6] as LinearLayout?
        image.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        toggle.setTag(null)
        progress.setTag(null)
        title.setTag(null)
        subtitle.setTag(null)
        setRootTag(view)
        miniPlayAction = ClickAction(this, 1)
        synchronized(this) {
            // 0x400 is tested by every mask in executeBindings, so the first bind reads every
            // field and also installs the click listener.
            dirtyFlags = 0x400L
        }
        requestRebind()
    }

    /**
     * With no player set, the click is ignored.
     */
    override fun onPlayClicked() {
        val playerVM = player
        if (playerVM != null) {
            playerVM.onToggleClick()
            return
        }
    }

    /**
     * Like init, this marks everything for the next bind, including the click listener, which only
     * 0x400 reinstalls.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x400L
        }
        requestRebind()
    }

    override fun executeBindings() {
        // Taking and zeroing the bits under the lock means a change flagged while views are being
        // updated leaves its bit for the next pass instead of being lost.
        val dirty: Long = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        val viewModel = player
        var subtitleText: String? = null
        var playing = false
        var titleText: String? = null
        var imageUrl: String? = null
        var bitmap: Bitmap? = null
        var notWebRadio = false
        var imageVisible = false
        var progressValue = 0
        var progressMax = 0
        // 0x7FF covers all bits, and 0x600 in each mask makes a new player or a full refresh
        // reread every field; updateRegistration moves the listener for that local id to the
        // current field, or drops it when the field is null.
        if ((dirty and 0x7FFL) != 0L) {
            if ((dirty and 0x601L) != 0L) {
                val field = viewModel?.subtitle
                updateRegistration(0, field)
                subtitleText = field?.get() as String?
            }
            if ((dirty and 0x602L) != 0L) {
                val field = viewModel?.isPlaying
                updateRegistration(1, field)
                // safeUnbox turns a null Boolean into false, so a missing isPlaying counts as not
                // playing.
                playing = androidx.databinding.ViewDataBinding.safeUnbox(field?.get() as Boolean?)
            }
            if ((dirty and 0x604L) != 0L) {
                val field = viewModel?.title
                updateRegistration(2, field)
                titleText = field?.get() as String?
            }
            // Content type, URL and bitmap are read together because loadImage needs all three, so
            // a change to any one of bits 0x8, 0x40 or 0x100 rereads them all; a null content type
            // counts as not WEB_RADIO.
            if ((dirty and 0x748L) != 0L) {
                val contentTypeField = viewModel?.contentType
                val imageUrlField = viewModel?.imageUrl
                val bitmapField = viewModel?.imageBitmap
                updateRegistration(3, contentTypeField)
                updateRegistration(6, imageUrlField)
                updateRegistration(8, bitmapField)
                val contentType = contentTypeField?.get() as ContentType?
                imageUrl = imageUrlField?.get() as String?
                bitmap = bitmapField?.get() as Bitmap?
                notWebRadio = contentType != ContentType.WEB_RADIO
            }
            if ((dirty and 0x610L) != 0L) {
                val field = viewModel?.toggleImageVisible
                updateRegistration(4, field)
                imageVisible = androidx.databinding.ViewDataBinding.safeUnbox(field?.get() as Boolean?)
            }
            if ((dirty and 0x620L) != 0L) {
                val field = viewModel?.progress
                updateRegistration(5, field)
                // A null progress becomes 0, and progressMax below is handled the same way.
                progressValue = (field?.get() as Int?) ?: 0
            }
            if ((dirty and 0x680L) != 0L) {
                val field = viewModel?.progressMax
                updateRegistration(7, field)
                progressMax = (field?.get() as Int?) ?: 0
            }
        }
        if ((dirty and 0x748L) != 0L) {
            loadImage(
                image,
                imageUrl,
                bitmap,
                notWebRadio,
                false,
                null,
                false
            )
        }

        // Only the first bind and invalidateAll reset the listener; a new player needs no new
        // listener because onPlayClicked reads player when clicked.
        if ((dirty and 0x400L) != 0L) {
            toggle.binding.toggle.setOnClickListener(
                MixedClickListener(
                    miniPlayAction,
                    3
                )
            )
        }

        // Example: local id 4 changes, onFieldChange sets 0x10, so only this branch and the
        // matching read above run, and every other view is left untouched.
        if ((dirty and 0x610L) != 0L) {
            if (imageVisible) {
                toggle.binding.image.visibility = View.VISIBLE
            } else {
                toggle.binding.image.visibility = View.GONE
            }
        }

        if ((0x602L and dirty) != 0L) {
            toggle.binding.toggle.setIconResource(
                if (playing) 2131231090 else 2131231096
            )
        }

        if ((0x620L and dirty) != 0L) {
            progress.progress = progressValue
        }

        if ((0x680L and dirty) != 0L) {
            progress.max = progressMax
        }

        if ((0x604L and dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(title, titleText)
        }

        if ((0x601L and dirty) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitle, subtitleText)
        }
    }

    /**
     * Returns true while any bit, including those for a new player or a full refresh, is still
     * waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Each registered local id maps to bit 1 shl localFieldId, so id 5 sets 0x20; only fieldId 0,
     * a change to the whole observable, counts, and returning true tells the caller a rebind is
     * needed.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                    return true
                }
            }

            1 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                    return true
                }
            }

            2 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                    return true
                }
            }

            3 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                    return true
                }
            }

            4 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                    return true
                }
            }

            5 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x20L
                    return true
                }
            }

            6 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x40L
                    return true
                }
            }

            7 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x80L
                    return true
                }
            }

            8 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x100L
                    return true
                }
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Only variable id 3 is accepted, the same id setPlayer passes to notifyPropertyChanged; any
     * other id returns false so the caller knows it was not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (3 != variableId) {
            return false
        }
        setPlayer(value as PlayerVM?)
        return true
    }

    /**
     * Sets 0x200, which every read mask includes, so the next bind moves all field registrations
     * to the new view model; with null, the fields are unregistered and the views get null text,
     * zero progress and the not-playing icon.
     */
    override fun setPlayer(viewModel: PlayerVM?) {
        player = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x200L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        // View ids mapped to their slot in the bindings array.
        @JvmField
        val viewIds = SparseIntArray().apply {

            // This is the only entry; it resolves the view that init reads from slot 6 as a
            // LinearLayout.
            put(2131362628, 6)

        }
    }
}

/*
 * Binds a sleep timer view model to a sheet with six radio options, start, stop and close buttons,
 * and a progress view. Observable fields and LiveData on the view model each set their own bit in
 * dirtyFlags through onFieldChange, while setting the view model or calling invalidateAll sets
 * broader bits. requestRebind then leads to executeBindings, which takes and clears the flags
 * under the lock, reads only the values whose mask matches, and updates only the views tied to
 * those values. Clicks go through nine ClickCallback instances built in init, and each one's id
 * picks the onCallback case that acts on the view model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ClickCallback
import app.navigation.SleepTimerOption
import com.google.android.material.button.MaterialButton
import it.garsatix.radiodeejay.presentation.ui.common.widget.SleepTimerProgress
import it.garsatix.radiodeejay.presentation.ui.player.big.sleep.SleepTimerVM
import ui.VisibilityBinder

/**
 * Binds a SleepTimerVM to the sleep timer sheet. Flag bits: 0x1 timerRunning, 0x2 mediaEndVisible,
 * 0x4 durationMillis, 0x8 countdownMillis, 0x10 timeSelection, 0x20 view model, 0x40 first bind.
 */
class SleepTimerBindingImpl private constructor(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : SleepTimerBinding(
    component,
    view,
    bindings[11] as MaterialButton?,
    bindings[9] as MaterialButton?,
    bindings[10] as MaterialButton?,
    bindings[2] as LinearLayoutCompat?,
    bindings[1] as SleepTimerProgress?
), ClickCallback.Listener {
    // The base names the buttons and the options layout after their slots; these read them by role.
    private val closeButton: MaterialButton get() = longTimerButton
    private val startButton: MaterialButton get() = mediumTimerButton
    private val stopButton: MaterialButton get() = shortTimerButton
    private val optionsLayout: LinearLayoutCompat get() = timerOptionsLayout

    /**
     * Pending-change bitmask, zero when nothing awaits executeBindings. Apart from the first
     * assignment in init, every read and write here happens inside synchronized(this).
     */
    @JvmField
    var dirtyFlags: Long

    /**
     * The six radio buttons fill slots 3 to 8 in this order. Each has its own callback below and a
     * checked state derived from timeSelection.
     */
    @JvmField
    val minutes5Button: RadioButton

    @JvmField
    val minutes10Button: RadioButton

    @JvmField
    val minutes15Button: RadioButton

    @JvmField
    val minutes30Button: RadioButton

    @JvmField
    val hour1Button: RadioButton

    @JvmField
    val mediaEndButton: RadioButton

    /**
     * The callbacks are declared in a different order from their ids. The id passed in init
     * decides which onCallback case runs, not the order of declaration.
     */
    @JvmField
    val mediaEndCallback: ClickCallback

    @JvmField
    val minutes10Callback: ClickCallback

    @JvmField
    val closeCallback: ClickCallback

    @JvmField
    val hour1Callback: ClickCallback

    @JvmField
    val minutes5Callback: ClickCallback

    @JvmField
    val stopCallback: ClickCallback

    @JvmField
    val minutes30Callback: ClickCallback

    @JvmField
    val startCallback: ClickCallback

    @JvmField
    val minutes15Callback: ClickCallback

    /**
     * The bindings array has 15 slots, indices 0 to 14.
     */
    constructor(component: androidx.databinding.DataBindingComponent?, view: View) : this(component, view, androidx.databinding.ViewDataBinding.mapBindings(component, view, 15, null, viewIds))

    init {
        // This value holds only until the locked assignment of 0x40 below.
        dirtyFlags = -1L
        val barrier = bindings[14] as Barrier?
        val radioGroup = bindings[13] as RadioGroup?
        val textView = bindings[12] as TextView?
        closeButton.setTag(null)
        startButton.setTag(null)
        stopButton.setTag(null)
        optionsLayout.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        minutes5Button = bindings[3] as RadioButton
        minutes5Button.setTag(null)
        minutes10Button = bindings[4] as RadioButton
        minutes10Button.setTag(null)
        minutes15Button = bindings[5] as RadioButton
        minutes15Button.setTag(null)
        minutes30Button = bindings[6] as RadioButton
        minutes30Button.setTag(null)
        hour1Button = bindings[7] as RadioButton
        hour1Button.setTag(null)
        mediaEndButton = bindings[8] as RadioButton
        mediaEndButton.setTag(null)
        timerProgress.setTag(null)
        // Links the root view back to this binding, so the binding can be looked up from the view.
        setRootTag(view)
        // Each callback id must match its case in onCallback. Ids 1 to 6 select an option, 7 is
        // start, 8 is stop and 9 is close.
        mediaEndCallback = ClickCallback(this, 6)
        minutes10Callback = ClickCallback(this, 2)
        closeCallback = ClickCallback(this, 9)
        hour1Callback = ClickCallback(this, 5)
        minutes5Callback = ClickCallback(this, 1)
        stopCallback = ClickCallback(this, 8)
        minutes30Callback = ClickCallback(this, 4)
        startCallback = ClickCallback(this, 7)
        minutes15Callback = ClickCallback(this, 3)
        synchronized(this) {
            // Every mask in f() includes 0x40. The first pass therefore refreshes all views and
            // installs the listeners.
            dirtyFlags = 0x40L
        }
        // Schedules the first executeBindings pass rather than running it inside the constructor.
        requestRebind()
    }

    /**
     * Every case is a no-op while no view model is bound.
     */
    override fun onCallback(sourceId: Int) {
        // Example: a tap on the 15-minute button fires minutes15Callback with id 3, which calls
        // selectTimer(MIN_15). The radio button shows as checked only once timeSelection reports a
        // change, which sets bit 0x10 through onFieldChange.
        when (sourceId) {
            1 -> {
                // Each case reads the view model into a local once, so the null check and the call
                // see the same instance.
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    viewModel.selectTimer(SleepTimerOption.MIN_5)
                    return
                }
                return
            }

            2 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    viewModel.selectTimer(SleepTimerOption.MIN_10)
                    return
                }
                return
            }

            3 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    viewModel.selectTimer(SleepTimerOption.MIN_15)
                    return
                }
                return
            }

            4 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    viewModel.selectTimer(SleepTimerOption.MIN_30)
                    return
                }
                return
            }

            5 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    viewModel.selectTimer(SleepTimerOption.HOUR_1)
                    return
                }
                return
            }

            6 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    viewModel.selectTimer(SleepTimerOption.MEDIA_END)
                    return
                }
                return
            }

            7 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    // With no option selected, start sets no timer but still dismisses the sheet.
                    val selectedOption = viewModel.timeSelection.get() as SleepTimerOption?
                    if (selectedOption != null) {
                        viewModel.mpsc.setSleepTimer(selectedOption.minutes)
                    }
                    // Dismissal is signalled by setting the actions LiveData, and setValue must
                    // run on the main thread, where click listeners run.
                    viewModel.actions.setValue(SleepTimerVM.SleepTimerAction.DismissAction)
                    return
                }
                return
            }

            8 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    // Stop passes -1 as the minutes and, unlike start and close, leaves the sheet
                    // open.
                    viewModel.mpsc.setSleepTimer(-1)
                    return
                }
                return
            }

            9 -> {
                val viewModel = sleepTimerViewModel
                if (viewModel != null) {
                    // Close only dismisses the sheet. Any running timer is left as it is.
                    viewModel.actions.setValue(SleepTimerVM.SleepTimerAction.DismissAction)
                    return
                }
                return
            }

            else -> return
        }
    }

    /**
     * Pending bits are replaced, not ORed, by 0x40. Nothing is lost, because every mask in
     * executeBindings includes 0x40, and the pass that follows also reinstalls the click
     * listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Example: a countdownMillis change sets 0x8. A dirty value of 0x8 passes only the 0x7f and
     * 0x68 tests, so only countdownMillis is read and only setCurrentTime runs.
     */
    override fun executeBindings() {
        // Flags are read and cleared under the lock, so bits set during this pass survive to the
        // next one.
        val dirty: Long = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        val viewModel = this.sleepTimerViewModel
        // These defaults apply when the view model or a value is null: false for every flag, and 0
        // for both times.
        var running = false
        var notRunning = false
        var mediaEndVisible = false
        var maxTime = 0L
        var currentTime = 0L
        var minutes5Checked = false
        var minutes10Checked = false
        var minutes15Checked = false
        var minutes30Checked = false
        var hour1Checked = false
        var mediaEndChecked = false
        // 0x7f covers every defined bit, so this block is skipped only when no bit is set.
        if ((0x7fL and dirty) != 0L) {
            if ((0x61L and dirty) != 0L) {
                val field = viewModel?.timerRunning
                // Registering local id 0 with the current field moves observation to the view
                // model in use. Later changes to that field then arrive at case 0 of
                // onFieldChange.
                updateRegistration(0, field)
                // With no view model, running is false. The start button and options then show,
                // and stop and the progress view hide.
                running = androidx.databinding.ViewDataBinding.safeUnbox(field?.get() as Boolean?)
                notRunning = !running
            }
            if ((0x62L and dirty) != 0L) {
                val liveData = viewModel?.playableItem
                // Fields 1 to 3 are LiveData, registered with t and read with d(). Fields 0 and 4
                // use u and b.
                updateLiveDataRegistration(1, liveData)
                // A null playableItem value unboxes to false, which hides the media-end button.
                mediaEndVisible = androidx.databinding.ViewDataBinding.safeUnbox(liveData?.value as Boolean?)
            }
            if ((0x64L and dirty) != 0L) {
                val liveData = viewModel?.durationMillis
                updateLiveDataRegistration(2, liveData)
                // safeUnbox turns a missing duration into 0, so the progress view gets a max time
                // of 0.
                maxTime = androidx.databinding.ViewDataBinding.safeUnbox(liveData?.value)
            }
            if ((0x68L and dirty) != 0L) {
                val liveData = viewModel?.countdownMillis
                updateLiveDataRegistration(3, liveData)
                currentTime = androidx.databinding.ViewDataBinding.safeUnbox(liveData?.value)
            }
            if ((0x70L and dirty) != 0L) {
                val field = viewModel?.timeSelection
                updateRegistration(4, field)
                // A null selection leaves all six checked flags false, so every radio button is
                // cleared.
                val option = field?.get() as SleepTimerOption?
                if (option != null) {
                    // The option is compared against six distinct values, so at most one flag
                    // becomes true. An option equal to none of them leaves all six false.
                    minutes5Checked = option == SleepTimerOption.MIN_5
                    minutes10Checked = option == SleepTimerOption.MIN_10
                    minutes30Checked = option == SleepTimerOption.MIN_30
                    mediaEndChecked = option == SleepTimerOption.MEDIA_END
                    hour1Checked = option == SleepTimerOption.HOUR_1
                    minutes15Checked = option == SleepTimerOption.MIN_15
                }
            }
        }
        // Listeners are installed only on the pass that sees 0x40, which init sets once.
        if ((0x40L and dirty) != 0L) {
            closeButton.setOnClickListener(closeCallback)
            startButton.setOnClickListener(startCallback)
            stopButton.setOnClickListener(stopCallback)
            minutes5Button.setOnClickListener(minutes5Callback)
            minutes10Button.setOnClickListener(minutes10Callback)
            minutes15Button.setOnClickListener(minutes15Callback)
            minutes30Button.setOnClickListener(minutes30Callback)
            hour1Button.setOnClickListener(hour1Callback)
            mediaEndButton.setOnClickListener(mediaEndCallback)
        }
        if ((0x61L and dirty) != 0L) {
            // Start and the options form one pair and stop and the progress view form the other.
            // The two pairs always take opposite visibility.
            VisibilityBinder.setVisible(startButton, notRunning)
            VisibilityBinder.setVisible(stopButton, running)
            VisibilityBinder.setVisible(optionsLayout, notRunning)
            VisibilityBinder.setVisible(timerProgress, running)
        }
        // Every button is set, including to false, so choosing one option unchecks the one chosen
        // before.
        if ((0x70L and dirty) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(minutes5Button, minutes5Checked)
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(minutes10Button, minutes10Checked)
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(minutes15Button, minutes15Checked)
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(minutes30Button, minutes30Checked)
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(hour1Button, hour1Checked)
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(mediaEndButton, mediaEndChecked)
        }
        if ((0x62L and dirty) != 0L) {
            VisibilityBinder.setVisible(mediaEndButton, mediaEndVisible)
        }
        // Current and max time are pushed under separate bits, 0x8 and 0x4. A countdown tick
        // therefore leaves the max time untouched.
        if ((0x68L and dirty) != 0L) {
            timerProgress.setCurrentTime(currentTime)
        }
        if ((0x64L and dirty) != 0L) {
            timerProgress.setMaxTime(maxTime)
        }
    }

    /**
     * Returns true while any bit is waiting, including the 0x40 set in init before the first pass
     * has run.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Only fieldId 0 sets a bit. Other fieldIds, and localFieldIds outside 0 to 4, return false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Example: timeSelection, registered as local id 4, notifies with field id 0. That ORs in
        // 0x10, and the next pass refreshes only the six checked states.
        when (localFieldId) {
            0 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    // The bit is ORed in, so several changes that arrive before one pass merge
                    // into a single refresh. Returning true reports that the change was recorded.
                    this.dirtyFlags = this.dirtyFlags or 0x1L
                    return true
                }
            }

            1 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2L
                    return true
                }
            }

            2 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x4L
                    return true
                }
            }

            3 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x8L
                    return true
                }
            }

            4 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x10L
                    return true
                }
            }

            else -> return false
        }
    }

    /**
     * Only variable id 3, the view model, is accepted.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (3 != variableId) {
            return false
        }
        setSleepTimerViewModel(value as SleepTimerVM?)
        return true
    }

    /**
     * Sets 0x20, which every mask in f() includes, so a new or null view model rebinds all views.
     */
    override fun setSleepTimerViewModel(sleepTimerVM: SleepTimerVM?) {
        // The field is assigned before the flag is raised, so the pass requested below reads the
        // new view model.
        this.sleepTimerViewModel = sleepTimerVM
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x20L
        }
        // Tells observers of this binding that variable 3 changed.
        notifyPropertyChanged(3)
        requestRebind()
    }

    companion object {
        // View ids mapped to their slot in the bindings array.
        @JvmField
        val viewIds = SparseIntArray().apply {

            // The views in slots 12 to 14 are read only as locals in init.
            put(2131362637, 12)

            put(2131362452, 13)

            put(2131361952, 14)
        }
    }
}

package app.calendar.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ActionButtonBinding
import app.databinding.PlayerInfoBinding
import app.databinding.CalendarBinding
import android.graphics.drawable.Drawable
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import it.garsatix.radiodeejay.R

/**
 * Builds the app's popup dialog (dialog_popup): an optional icon, a title, a message and a column
 * of buttons (dialog_popup_button). Texts written straight into [binding] before [build] are kept
 * unless a title or message id is also set.
 */
class DialogBuilder private constructor(private val context: Context) {

    val binding: PlayerInfoBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_popup, null, false)

    // Gravity of the dialog window on screen.
    var gravity: Int = Gravity.CENTER
        @JvmName("assignGravity") set

    // Whether back and outside taps close the dialog.
    var cancelable: Boolean = false
        @JvmName("assignCancelable") set

    @StringRes private var titleRes = 0
    @StringRes private var messageRes = 0
    @DrawableRes private var iconRes = 0
    @ColorRes private var backgroundColorRes = 0
    private val buttons = mutableListOf<ButtonDescriptor>()

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setTitle(@StringRes id: Int) = apply { titleRes = id }

    fun setMessage(@StringRes id: Int) = apply { messageRes = id }

    fun setIcon(@DrawableRes id: Int) = apply { iconRes = id }

    fun setBackgroundColor(@ColorRes id: Int) = apply { backgroundColorRes = id }

    // Buttons are laid out in the order they are added.
    fun addButton(button: ButtonDescriptor) = apply { buttons += button }

    fun build(): Dialog {
        val dialog = Dialog(context)
        val owner = ButtonsDialog(dialog)
        if (titleRes != 0) binding.titleView.setText(titleRes)
        if (messageRes != 0) binding.subtitleView.setText(messageRes)
        if (iconRes != 0) {
            val icon = ImageView(context)
            icon.setImageResource(iconRes)
            binding.contentLayout.addView(icon, 0)
        }
        if (backgroundColorRes != 0) {
            binding.root.findViewById<CardView>(R.id.cv_popup)
                ?.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        }
        val inflater = LayoutInflater.from(context)
        for (button in buttons) {
            val buttonBinding: ActionButtonBinding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_popup_button, binding.buttonsLayout, true)
            buttonBinding.actionButton.apply {
                text = button.text(context)
                setTextColor(ContextCompat.getColor(context, button.textColor))
                // The background may be a colour or a drawable; no theme tint is laid over it.
                backgroundTintList = null
                setBackgroundResource(button.background)
                // A button without an action (cancel) closes the dialog; actions dismiss it
                // themselves when they should.
                setOnClickListener { button.onClick?.invoke(owner.dialog) ?: owner.dialog.dismiss() }
            }
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(cancelable)
        dialog.window?.apply {
            // The card draws the dialog's own background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(this@DialogBuilder.gravity)
        }
        return dialog
    }

    fun show(): Dialog = build().also { it.show() }

    /**
     * One dialog button: its text (a string, or a string resource id), text colour, background
     * (colour or drawable resource) and the action run with the dialog on click.
     */
    class ButtonDescriptor private constructor(
        private val label: CharSequence?,
        @StringRes private val labelRes: Int,
        @ColorRes val textColor: Int,
        val background: Int,
        val onClick: ((Dialog) -> Any?)?,
    ) {
        constructor(text: String, @ColorRes textColor: Int, background: Int, onClick: ((Dialog) -> Any?)? = null) :
            this(text, 0, textColor, background, onClick)

        constructor(@StringRes text: Int, @ColorRes textColor: Int, background: Int, onClick: ((Dialog) -> Any?)? = null) :
            this(null, text, textColor, background, onClick)

        fun text(context: Context): CharSequence = label ?: context.getString(labelRes)
    }

    /**
     * The built dialog, as handed to a button's action.
     */
    class ButtonsDialog(val dialog: Dialog)

    /**
     * The program calendar (dialog_popup_calendar) and what its binders share: the month range,
     * the date shown as picked, the days that can be picked per month (loaded as months scroll
     * into view), and the callbacks of month scrolls and day picks, each launched in its scope.
     */
    class ResumeDialogOwner(context: Context) {
        val binding: CalendarBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_popup_calendar, null, false)
        val dialog = Dialog(context)
        var gravity: Int = Gravity.CENTER
        var background: Drawable? = null
        var cancelable: Boolean = true
        var startMonth: YearMonth = YearMonth.now()
        var endMonth: YearMonth = YearMonth.now()
        var selectedDate: LocalDate = LocalDate.now()
        val clickableDates = HashMap<org.joda.time.YearMonth, Set<org.joda.time.LocalDate>>()
        var monthScrollScope: CoroutineScope? = null
        var monthScrollListener: (suspend (CalendarMonth, ResumeDialogOwner) -> Unit)? = null
        var dayScope: CoroutineScope? = null
        var calendarConfirm: (suspend (CalendarDay, Dialog) -> Unit)? = null
        var calendarSelection: (suspend (Dialog) -> Unit)? = null

        /**
         * Stores the days of month that can be picked, as returned by days (none when null).
         */
        suspend fun load(month: CalendarMonth, days: suspend () -> Set<org.joda.time.LocalDate>?) {
            clickableDates[org.joda.time.YearMonth(month.year, month.month)] = days().orEmpty()
        }

        fun setLoading(scope: CoroutineScope, loading: Boolean) {
            scope.launch(Dispatchers.Main) { showLoading(loading) }
        }
    }

    companion object {
        fun create(context: Context) = DialogBuilder(context)
    }
}

package ui.listeners

// The branches the shrinker merged into FilterClickListener besides the app's own clicks:
// Material's dropdown end-icon toggle (type 0) and MaterialDatePicker's input-mode toggle (type 3),
// which reads the picker's private fields. The served Material library holds the originals; nothing
// in the app builds this one, so this file stays out of the build.
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker

class FilterClickListenerLibraryCallbacks(
    val filterClickTarget: Any,
    val filterClickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(filterClickType) {
            0 -> {
                (filterClickTarget as DropdownToggle).togglePopup()
            }
            3 -> {
                val picker = filterClickTarget as MaterialDatePicker<*>
                picker.U.setEnabled(picker.p().M())
                picker.S.toggle()
                // H flips between 1 and 0, and any other value becomes 1.
                picker.H = if (picker.H == 1) 0 else 1
                picker.t(picker.S)
                picker.s()
            }
        }
    }
}

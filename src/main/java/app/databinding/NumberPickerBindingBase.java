/*
 * Holds the icon and number picker views for NumberPickerBinding; with no variables, it asks the
 * base class for zero observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NumberPickerBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final NumberPicker picker;

    public NumberPickerBindingBase(DataBindingComponent bindingComponent, View view, AppCompatImageView appCompatImageView, NumberPicker numberPicker) {
        super(bindingComponent, view, 0);
        // The icon comes from slot 1 and the picker from slot 2 of the subclass's view array.
        this.icon = appCompatImageView;
        this.picker = numberPicker;
    }
}

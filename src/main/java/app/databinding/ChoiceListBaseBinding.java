/*
 * Abstract holder for a choice-list layout's views. A subclass resolves the views from the
 * inflated hierarchy and passes them to the constructor, which keeps each one in a final public
 * field that callers read directly. Nothing here observes data, so any change tracking is left to
 * the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ChoiceListBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton selectButton;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final CheckBox firstCheck;

    @NonNull
    public final CheckBox secondCheck;

    @NonNull
    public final CheckBox thirdCheck;

    @NonNull
    public final CheckBox fourthCheck;

    public ChoiceListBaseBinding(DataBindingComponent bindingComponent, View root_, MaterialButton button, RadioButton firstRadio,
                                    AppCompatImageView imageView, RadioButton secondRadio, CheckBox firstCheck,
                                    CheckBox secondCheck, CheckBox thirdCheck, CheckBox fourthCheck) {
        // Passing 0 tells ViewDataBinding to reserve no slots for observed fields, so a subclass
        // never gets field-change callbacks.
        super(bindingComponent, root_, 0);
        this.selectButton = button;
        this.iconView = imageView;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.firstCheck = firstCheck;
        this.secondCheck = secondCheck;
        this.thirdCheck = thirdCheck;
        this.fourthCheck = fourthCheck;
    }
}

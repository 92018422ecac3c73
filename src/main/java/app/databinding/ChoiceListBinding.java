/*
 * Binds the choice-list layout, which has no variables and no observed data. The public
 * constructor lets ViewDataBinding.mapBindings walk the inflated tree into a 23-slot array, with
 * slot 0 the root and slots 1–22 the views listed in sViewsWithIds. The private constructor hands
 * eight of those slots to the base class. After that only one flag is tracked, recording whether
 * the initial pass is still pending. executeBindings clears that flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import it.garsatix.radiodeejay.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ChoiceListBinding extends ChoiceListBaseBinding {

    /**
     * The single bit 1 means the initial pass is pending. The -1 start value is overwritten by the
     * constructor before a rebind is requested, and executeBindings resets the field to 0.
     */
    public long mDirtyFlags = -1L;

    /**
     * Maps each view id to its slot in the array that mapBindings fills, so the listed views are
     * captured by id. No id maps to 0 because slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.item_first_label, 3);
        sViewsWithIds.put(R.id.item_first_value, 4);
        sViewsWithIds.put(R.id.item_first_divider, 5);
        sViewsWithIds.put(R.id.item_second_label, 6);
        sViewsWithIds.put(R.id.item_second_value, 7);
        sViewsWithIds.put(R.id.item_second_divider, 8);
        sViewsWithIds.put(R.id.item_third_label, 9);
        sViewsWithIds.put(R.id.item_third_value, 10);
        sViewsWithIds.put(R.id.item_third_divider, 11);
        sViewsWithIds.put(R.id.homepageContent, 12);
        sViewsWithIds.put(R.id.authContent, 13);
        sViewsWithIds.put(R.id.item_fourth_divider, 14);
        sViewsWithIds.put(R.id.more_sht, 15);
        sViewsWithIds.put(R.id.item_first, 16);
        sViewsWithIds.put(R.id.item_fifth_divider, 17);
        sViewsWithIds.put(R.id.item_first_sub, 18);
        sViewsWithIds.put(R.id.item_second, 19);
        sViewsWithIds.put(R.id.item_sixth_divider, 20);
        sViewsWithIds.put(R.id.item_first_sub2, 21);
        sViewsWithIds.put(R.id.select_button, 22);
    }

    public ChoiceListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: one more than the highest slot (22) in sViewsWithIds, so every
        // listed view fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private ChoiceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base fields receive slots by index, so renumbering sViewsWithIds must be mirrored in
        // these casts. A view of another type in a slot makes its cast throw ClassCastException.
        super(bindingComponent, root, (MaterialButton) bindings[22], (RadioButton) bindings[21], (AppCompatImageView) bindings[2], (RadioButton) bindings[20], (CheckBox) bindings[13],
                (CheckBox) bindings[7], (CheckBox) bindings[4], (CheckBox) bindings[10]);
        MaterialButton selectButton = (MaterialButton) bindings[22];
        TextView firstItemLabel = (TextView) bindings[18];
        RadioButton firstItemFirst = (RadioButton) bindings[21];
        AppCompatImageView iconView = (AppCompatImageView) bindings[2];
        TextView secondItemLabel = (TextView) bindings[16];
        RadioButton secondItemFirst = (RadioButton) bindings[20];
        MaterialDivider firstItemDivider = (MaterialDivider) bindings[5];
        MaterialDivider secondItemDivider = (MaterialDivider) bindings[8];
        MaterialDivider thirdItemDivider = (MaterialDivider) bindings[11];
        MaterialDivider fourthDivider = (MaterialDivider) bindings[14];
        MaterialDivider fifthItemDivider = (MaterialDivider) bindings[17];
        MaterialDivider sixthItemDivider = (MaterialDivider) bindings[19];
        CheckBox thirdItemLabel = (CheckBox) bindings[13];
        TextView thirdItemFirst = (TextView) bindings[12];
        CheckBox firstItemValue = (CheckBox) bindings[7];
        TextView firstItemSecond = (TextView) bindings[6];
        CheckBox secondItemValue = (CheckBox) bindings[4];
        TextView secondItemSecond = (TextView) bindings[3];
        CheckBox lastItemValue = (CheckBox) bindings[10];
        TextView lastItemSecond = (TextView) bindings[9];
        TextView title = (TextView) bindings[15];
        TextView titleTextView = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding after its previous tag was cleared on the line above.
        setRootTag(root);
        // The initial bit is set under the same lock that guards every flag read and write, and
        // only then is the pass scheduled.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so the pass only clears the pending bit, and
        // hasPendingBindings turns false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Re-arms the same single bit as the constructor, so a forced rebind again just clears it.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localIndex, Object object, int index) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }
}

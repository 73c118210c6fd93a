/*
 * Reacts to check-box changes in one of three ways chosen by the mode given at construction,
 * casting owner to the type that mode expects. Mode 0 keeps a single choice in a
 * StoreServiceAdapter by reading and writing its selectedPosition and checkBoxes, unchecking the
 * box selected before. Mode 1 copies the new state into a ServiceFilterAdapter's checked array.
 * Any other mode treats owner as a FilterStoreList2View and updates the MRT state of the activity
 * behind its listener. Modes 0 and 1 need the button's tag to hold its row position as an Integer.
 */
package app.filter;

import android.widget.CompoundButton;

import app.bridge.MrtCheckedListener;
import app.binding.OnCheckedMrtListener;

import com.peltarel.mapsdk.fridaywallet.FilterStoreList2Activity;
import com.peltarel.mapsdk.view.FilterStoreList2View;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    // 0: single choice in StoreServiceAdapter, 1: multiple choice in ServiceFilterAdapter, other: MRT toggle
    public final int mode;
    public final Object owner;

    public FilterCheckListener(final Object owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (mode) {
            case 0: {
                final int position = (Integer) compoundButton.getTag();
                final StoreServiceAdapter adapter = (StoreServiceAdapter) owner;
                final CompoundButton[] checkBoxes = adapter.checkBoxes;
                final int selectedPosition = adapter.selectedPosition;
                // Tapping the row that is already selected leaves no selection, which is marked by
                // -1.
                if (position == selectedPosition) {
                    adapter.selectedPosition = -1;
                } else {
                    if (selectedPosition >= 0) {
                        // The listener is detached while the old box is unchecked, so that change
                        // does not re-enter this method as a second tap; afterwards it is
                        // reattached from adapter.checkListener.
                        checkBoxes[selectedPosition].setOnCheckedChangeListener(null);
                        checkBoxes[adapter.selectedPosition].setChecked(false);
                        checkBoxes[adapter.selectedPosition].setOnCheckedChangeListener(adapter.checkListener);
                    }
                    adapter.selectedPosition = position;
                    // Storing the tapped box lets the next tap find it, e.g. tapping row 3 while
                    // row 1 is selected unchecks checkBoxes[1] and then records row 3.
                    checkBoxes[position] = compoundButton;
                }
                break;
            }

            case 1:
                final int position = (Integer) compoundButton.getTag();
                final ServiceFilterAdapter _owner = (ServiceFilterAdapter) owner;
                final boolean[] checked = _owner.checked;
                checked[position] = isChecked;
                break;

            default: {
                final FilterStoreList2View view = (FilterStoreList2View) owner;
                final OnCheckedMrtListener listener = view.onCheckedMrtListener;
                if (listener == null) {
                    break;
                }
                FilterStoreList2Activity context = (FilterStoreList2Activity) ((MrtCheckedListener) listener).owner;
                // Unchecking while mrtChecked is set resets every MRT index to -1 and restores
                // each item's default name, going from the last index to the first.
                if (!isChecked && context.mrtChecked) {
                    int index = context.mrtIndices.length - 1;

                    do {
                        if (index >= 0) {
                            context.mrtIndices[index] = -1;
                            context.storeFilterView.setItemText(index, context.defaultNames[index]);
                            --index;
                            continue;
                        }
                        break;
                    } while (true);
                }
                context.mrtChecked = isChecked;
                break;
            }
        }
    }
}

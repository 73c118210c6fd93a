/*
 * One focus listener class that serves three kinds of target, chosen by mode: 0 treats the target
 * as a VoucherGiftViewHolder, 1 as a SearchInputHolder, and any other value as a ViewUpdater. The
 * target is cast on each focus change, not at construction, so a target of the wrong type for its
 * mode throws ClassCastException only when focus first changes.
 */
package app.coffee;

import android.text.Editable;
import android.view.View;

import search.SearchInputHolder;
import search.ViewUpdater;
import text.NumberParser2;
import text.StringUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                VoucherGiftViewHolder voucherGiftViewHolder = (VoucherGiftViewHolder) target;
                // Only leaving the field triggers the check, so the user can type freely while it
                // has focus.
                if (!hasFocus) {
                    // Reset the amount to 0 when the field does not hold a valid integer.
                    Editable text = voucherGiftViewHolder.coffeeAmount.getText();
                    CharSequence trimmed;
                    String amountText;
                    Integer amount;
                    // A null at any step of this chain counts as invalid, the same as a failed
                    // parse, and leads to the reset below.
                    if (text != null && (trimmed = StringUtils.trim(text)) != null && (amountText = trimmed.toString()) != null) {
                        amount = NumberParser2.parseIntOrNull(amountText);
                    } else {
                        amount = null;
                    }
                    // A value that parses is left exactly as typed; only an entry that yields null
                    // is overwritten.
                    if (amount == null) {
                        voucherGiftViewHolder.coffeeAmount.setText("0");
                    }
                }
                break;
            }
            case 1: {
                SearchInputHolder searchInputHolder = (SearchInputHolder) this.target;
                // Writing the current query back re-applies it on every focus change, whether
                // focus was gained or lost.
                searchInputHolder.setQuery(searchInputHolder.getQuery());
                break;
            }
            default: {
                ViewUpdater viewUpdater = (ViewUpdater) target;
                // The focus flag is set before refresh so the refresh sees the new state.
                viewUpdater.focused = hasFocus;
                viewUpdater.refresh();
                // On focus loss the placeholder is hidden and the showing flag cleared; gaining
                // focus leaves both as they were.
                if (!hasFocus) {
                    viewUpdater.setPlaceholderVisible(false);
                    viewUpdater.showing = false;
                }
                break;
            }
        }
    }
}

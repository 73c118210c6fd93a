/*
 * Click listener for the amount stepper of a VoucherGiftViewHolder. It writes a new amount into
 * the holder's coffeeAmount field, one below or one above the voucher's gift amount.
 */
package app.coffee;

import android.view.View;

import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse;

public final class VoucherStepClickListener implements View.OnClickListener {
    public final int mode;
    public final VoucherGiftViewHolder owner;
    public final GetUserAvailableVoucherResponse.Data.UserAvailableVoucher voucher;

    public VoucherStepClickListener(VoucherGiftViewHolder voucherGiftViewHolder, GetUserAvailableVoucherResponse.Data.UserAvailableVoucher userAvailableVoucher, int mode) {
        this.mode = mode;
        this.owner = voucherGiftViewHolder;
        this.voucher = userAvailableVoucher;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 steps the amount down, any other mode steps it up.
        switch (this.mode) {
            case 0:
                // The new value comes from the voucher's gift amount, not from the text in the
                // field. With a gift amount of 3, a minus click writes 2 while that amount stays
                // 3. There is no lower bound, so a gift amount of 0 writes -1.
                this.owner.coffeeAmount.setText(String.valueOf(this.voucher.getGiftAmount() - 1));
                break;
            default:
                this.owner.coffeeAmount.setText(String.valueOf(this.voucher.getGiftAmount() + 1));
                break;
        }
    }
}

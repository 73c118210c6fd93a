/*
 * Runs the share step after a coffee gift: it logs a click event, builds the share text from the
 * option's blessing text plus a formatted string resource, and hands it to the fragment to share.
 * It then pops the back stack down to the entry named TicketsFragment. The two branches differ
 * only in which option type is cast and where the link argument comes from.
 */
package app.coffee;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AppUiHelper;
import com.pelvotec.R;
import com.pelvotec.ui.coffee.CoffeeGiftConfirmFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import text.StringUtils;

/**
 * Share button action. kind 0 requires an UploadSuccess option and shares its shareUrl; any other
 * kind requires a SuccessGiving and shares a fixed app link. A mismatched option throws
 * ClassCastException.
 */
public final class ShareAction implements Function0 {
    public final int kind;
    public final CoffeeGiftConfirmFragment fragment;
    public final Object shareOption;

    /**
     * Nothing is checked here; the option stays untyped until invoke casts it, so the caller must
     * pair kind and option.
     */
    public ShareAction(CoffeeGiftConfirmFragment coffeeGiftConfirmFragment, Object shareOptionBase, int kind) {
        this.kind = kind;
        this.fragment = coffeeGiftConfirmFragment;
        this.shareOption = shareOptionBase;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The event is logged before the cast below, so it is recorded even when that cast
                // then fails.
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "通知朋友領咖啡");
                UploadSuccess uploadSuccess = (UploadSuccess) this.shareOption;
                String shareUrl = uploadSuccess.getShareUrl();
                String blessingText = uploadSuccess.blessingText;
                String expiredDate = uploadSuccess.expiredDate;
                CoffeeGiftConfirmFragment coffeeGiftConfirmFragment = this.fragment;
                String shareText;
                // Without an expiry date the member text is shared, otherwise the non-member text.
                if (expiredDate == null || expiredDate.length() == 0) {
                    String string = coffeeGiftConfirmFragment.getString(R.string.coffee_member_share, new Object[]{shareUrl});
                    // combine receives the blessing text and the formatted template, in that
                    // order.
                    shareText = StringUtils.combine(blessingText, string);
                } else {
                    String string2 = coffeeGiftConfirmFragment.getString(R.string.coffee_non_member_share, new Object[]{expiredDate, shareUrl});
                    shareText = StringUtils.combine(blessingText, string2);
                }
                // The share is requested before the back stack is popped.
                coffeeGiftConfirmFragment.shareGiftText(shareText);
                // getActivity is null once the fragment is detached; then only the navigation is
                // skipped, and the share has already been requested.
                FragmentActivity activity = coffeeGiftConfirmFragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        // Flag 0 pops every entry above the named one but keeps that entry itself;
                        // if no entry has that name, nothing is popped. The pop is queued and runs
                        // asynchronously.
                        supportFragmentManager.popBackStack("TicketsFragment", 0);
                    }
                }
                // Unit.INSTANCE is the value a Function0 returns when it has nothing to give back.
                return Unit.INSTANCE;
            }
            // This branch mirrors kind 0. SuccessGiving carries no share URL, so a constant link
            // fills the same string placeholders.
            default: {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "通知朋友領咖啡");
                SuccessGiving successGiving = (SuccessGiving) this.shareOption;
                String blessingText = successGiving.blessingText;
                String expiredDate = successGiving.expiredDate;
                CoffeeGiftConfirmFragment coffeeGiftConfirmFragment = this.fragment;
                String shareText;
                // Same rule as kind 0: a null or empty date picks the one-argument template, which
                // then gets the constant link as its argument.
                if (expiredDate == null || expiredDate.length() == 0) {
                    String string3 = coffeeGiftConfirmFragment.getString(R.string.coffee_member_share, new Object[]{"https://www.carrier.example/content/cbu/dl/openAPP.html?openTickets=coffee"});
                    shareText = StringUtils.combine(blessingText, string3);
                } else {
                    String string4 = coffeeGiftConfirmFragment.getString(R.string.coffee_non_member_share, new Object[]{expiredDate, "https://www.carrier.example/content/cbu/dl/openAPP.html?openTickets=coffee"});
                    shareText = StringUtils.combine(blessingText, string4);
                }
                coffeeGiftConfirmFragment.shareGiftText(shareText);
                FragmentActivity activity = coffeeGiftConfirmFragment.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack("TicketsFragment", 0);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

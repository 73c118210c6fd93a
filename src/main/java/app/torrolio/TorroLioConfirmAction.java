/*
 * Callback that the confirm fragment runs after a gift. Action 0 logs a decline-to-notify click
 * and returns to the info screen. Any other value logs a notify-friend click and opens sharing
 * with a fixed invitation message.
 */
package app.torrolio;

import app.analytics.AppUiHelper;
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TorroLioConfirmAction
        implements Function0 {
    public final int action;
    public final TorroLioConfirmFragment fragment;

    public TorroLioConfirmAction(TorroLioConfirmFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "轉贈成功_暫不通知");
                this.fragment.returnToInfo();
                return Unit.INSTANCE;
            // Every non-zero action lands here, not only 1.
            default:
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "轉贈成功_通知朋友");
                TorroLioConfirmFragment.Companion.shareTorroLioInfo(this.fragment, "嗨！我剛剛送了星辰幣給你～快打開星辰樂享APP，兌換您想要的商品或優惠吧！立即下載或開啟APP");
                return Unit.INSTANCE;
        }
    }
}

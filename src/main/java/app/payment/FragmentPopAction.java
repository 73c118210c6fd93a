/*
 * Function0 callback for the pay result fragment. Both index values run identical code: each pops
 * the host activity's back stack to the entry named "PayTaipeiMainFragment" and returns Unit.
 */
package app.payment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelvotec.ui.paytaipei.PayTaipeiPayResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentPopAction implements Function0<Unit> {
    public final int index;
    public final PayTaipeiPayResultFragment fragment;

    public FragmentPopAction(PayTaipeiPayResultFragment target, int index) {
        this.index = index;
        this.fragment = target;
    }

    @Override
    public final Unit invoke() {
        PayTaipeiPayResultFragment target;
        switch (this.index) {
            case 0: {
                target = this.fragment;
                FragmentManager fragmentManager = null;
                // A detached fragment has no activity, so the pop is skipped and the call still
                // returns Unit.
                FragmentActivity fragmentManager4Content = target.getActivity();
                if (fragmentManager4Content != null) {
                    fragmentManager = fragmentManager4Content.getSupportFragmentManager();
                }
                if (fragmentManager != null) {
                    // Flag 0, not POP_BACK_STACK_INCLUSIVE, keeps the named entry on the stack so
                    // that screen shows again. If no entry has that name, nothing is popped.
                    fragmentManager.popBackStack("PayTaipeiMainFragment", 0);
                }

                return Unit.INSTANCE;
            }
            default: {
                target = this.fragment;
                FragmentManager fragmentManager = null;
                FragmentActivity fragmentManager4Content = target.getActivity();
                if (fragmentManager4Content != null) {
                    fragmentManager = fragmentManager4Content.getSupportFragmentManager();
                }
                if (fragmentManager != null) {
                    fragmentManager.popBackStack("PayTaipeiMainFragment", 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

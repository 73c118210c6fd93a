package actions;

import com.peltarel.mapsdk.view.PromoteMapView;
import com.peltarel.mapsdk.view.PromoteStoreListView;

/**
 * Work the store views post to run after a layout pass. Kind 21: the map's actions row follows the
 * sheet once the sheet shows a store. Kind 23: the store list starts again at its first store once
 * data held back while hidden is applied.
 */
public final class DialogAction implements Runnable {
    public final Object view;
    public final int kind;

    public DialogAction(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 21) {
            PromoteMapView.alignActionsToBottom((PromoteMapView) view);
        } else if (kind == 23) {
            ((PromoteStoreListView) view).scrollToPosition(0);
        }
    }
}

/*
 * RecyclerView row holder that finds the slip number, status and service text views once, at
 * construction. Binding code can then set them without repeated findViewById calls. It also keeps
 * the adapter it belongs to.
 */
package app.payment;

import android.view.View;
import android.widget.TextView;

import com.pelvotec.R;

import app.telecom.billing.MixedItemAdapter;

public final class FeeItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MixedItemAdapter presenter;
    public final TextView slipNumberView;
    public final TextView statusView;
    public final TextView serviceView;

    public FeeItemViewHolder(MixedItemAdapter presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        this.slipNumberView = (TextView) itemView.findViewById(R.id.slip_number_text_view);
        this.statusView = (TextView) itemView.findViewById(R.id.status_text_view);
        this.serviceView = (TextView) itemView.findViewById(R.id.service_text_view);
    }
}

/*
 * Lists balance entries, each showing its display name, an expiration date after a fixed label,
 * and the coin amount. Rows are separated by a divider that the last row hides. The balances list
 * has no default value and must be assigned before the view asks for the item count.
 */
package app.torrolio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.R;
import com.pelvotec.retrofit.model.member.GetBalanceListResponse;

import java.util.List;

import format.StringFormatter;
import kotlin.text.StringsKt;
import text.StringUtils;

public final class TorroLioBalanceAdapter
        extends RecyclerView.Adapter {

    /**
     * Holds Balance objects; getItemCount reads its size directly, so it must be assigned before
     * the adapter is attached.
     */
    public List balances;

    @Override
    public final int getItemCount() {
        return this.balances.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int pos) {
        TorroLioItemViewHolder holder = (TorroLioItemViewHolder) viewHolder;
        View dividerView = holder.getBottomLine();
        GetBalanceListResponse.Result.ResponseBody.Balance balance =
                (GetBalanceListResponse.Result.ResponseBody.Balance) this.balances.get(pos);
        holder.getTitleView().setText(balance.getDisplayNameV2());
        TextView expireView = holder.getDueDateView();
        StringFormatter.setPrefixedText("到期日期 ", balance.getExpirationDate(), expireView);
        TextView amountView = holder.getCoinView();
        String torrolio = balance.getTorrolio();
        Integer amount;
        String amountText;
        // show the parsed number when the amount is numeric, the raw text otherwise
        if (torrolio == null || (amount = StringsKt.toIntOrNull(torrolio)) == null
                || (amountText = amount.toString()) == null) {
            // For example, "0042" parses to 42 and is shown as "42", while "1.5" or null fails to
            // parse and the raw value is shown unchanged.
            amountText = balance.getTorrolio();
        }
        amountView.setText(amountText);
        // Only the final entry drops its divider. With 3 balances, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility because holders are recycled.
        if (pos == this.balances.size() - 1) {
            dividerView.setVisibility(View.GONE);
            return;
        }
        dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.holder_torrolio_expire_date, parent, false, "inflate(...)");
        return new TorroLioItemViewHolder(view);
    }
}

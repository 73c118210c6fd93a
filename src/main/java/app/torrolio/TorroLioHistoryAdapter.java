/*
 * Shows transaction history as a header row followed by one row per balance, so adapter positions
 * are shifted by one against the list. Row 0 inflates a header layout held by an EmptyViewHolder
 * and is not filled in. Every other row shows a title, a campaign name, and a signed amount
 * coloured green for gains and red otherwise. Its dates are chosen by historyType.
 */
package app.torrolio;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvotec.R;
import com.pelvotec.retrofit.model.member.GetBalanceListResponse;

import java.util.List;

import com.pelvotec.ui.circle.EmptyViewHolder;
import kotlin.text.StringsKt;
import text.StringUtils;

public final class TorroLioHistoryAdapter
        extends RecyclerView.Adapter {
    /**
     * Adapter position p shows balances.get(p - 1), because position 0 is the header.
     */
    public List balances;
    public BalanceTab historyType;

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 gets view type 0; onCreateViewHolder maps type 1 to a CampaignViewHolder
        // and every other type to the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new CampaignViewHolder(
                StringUtils.inflate(parent, R.layout.holder_torrolio_trade_history, parent, false,
                        "inflate(...)")) : new EmptyViewHolder(
                StringUtils.inflate(parent, R.layout.holder_torrolio_trade_history_empty_header,
                        parent, false, "inflate(...)"));
    }

    @Override
    public final int getItemCount() {
        // The header is counted even when balances is empty, so an empty history still shows one
        // row.
        return 1 + this.balances.size();

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders fail this check and stay as inflated, with nothing bound.
        if (viewHolder instanceof CampaignViewHolder) {
            GetBalanceListResponse.Result.ResponseBody.Balance balance =
                    (GetBalanceListResponse.Result.ResponseBody.Balance) balances.get(position - 1);
            CampaignViewHolder entry = (CampaignViewHolder) viewHolder;
            TextView expireView = entry.getRightDateView();
            TextView dateView = entry.getLeftDateView();
            TextView amountView = entry.getCoinView();
            entry.getTitleView().setText(balance.getDisplayNameV2());
            entry.getCampaignNameView().setText(balance.getCampaignDisplayName());
            String torrolio = balance.getTorrolio();
            Integer parsed = torrolio != null ? StringsKt.toIntOrNull(torrolio) : null;
            boolean isPositive;
            // Null or non-numeric amounts count as 0 and take the non-positive branch. For
            // example, "50" is positive, while "-20" and "abc" are not.
            if (((parsed != null) ? (int) parsed : 0) > 0) {
                isPositive = true;
            } else {
                isPositive = false;
            }

            if (isPositive) {
                torrolio = balance.getTorrolio();
                Integer amount = torrolio != null ? StringsKt.toIntOrNull(torrolio) : null;
                // The parsed number is printed after an explicit plus sign, so "050" is shown as
                // "+50". Non-positive values are shown as the raw text received.
                amountView.setText("+" + amount);
                amountView.setTextColor(Color.parseColor("#50a64e"));
            } else {
                amountView.setText(balance.getTorrolio());
                amountView.setTextColor(Color.parseColor("#d3060f"));
            }

            // tab ordinal 1 shows the validity period, 2 the transaction time, 0 picks by the amount's sign
            int tab = historyType == null ? -1 : historyType.ordinal();
            // A null historyType maps to -1, which matches no case, so the date views keep
            // whatever text they already hold.
            switch (tab) {
                case 0:
                    torrolio = balance.getTorrolio();
                    parsed = torrolio != null ? StringsKt.toIntOrNull(torrolio) : null;
                    if (((parsed != null) ? (int) parsed : 0) > 0) {
                        dateView.setText(balance.getEffectiveDate());
                        String expirationDate = balance.getExpirationDate();
                        // The "效期 " label is added only when an expiration date is present;
                        // otherwise the field is cleared to an empty string.
                        expireView.setText(expirationDate != null && expirationDate.length() != 0
                                ? StringUtils.concat("效期 ", balance.getExpirationDate()) : "");
                    } else {
                        dateView.setText(balance.getTxnDateTime());
                        expireView.setText("");
                    }
                    break;
                case 1:
                    dateView.setText(balance.getEffectiveDate());
                    String expirationDate = balance.getExpirationDate();
                    expireView.setText(expirationDate != null && expirationDate.length() != 0
                            ? StringUtils.concat("效期 ", balance.getExpirationDate()) : "");
                    break;
                case 2:
                    dateView.setText(balance.getTxnDateTime());
                    expireView.setText("");
            }

            byte dividerShown;
            // Because of the header offset, position equal to balances.size() is the last entry.
            // With 4 balances, position 4 hides the baseline and positions 1 to 3 show it.
            if (position != this.balances.size()) {
                dividerShown = 1;
            } else {
                dividerShown = 0;
            }

            entry.getBaselineView().setVisibility(dividerShown != 0 ? View.VISIBLE : View.GONE);
        }

    }
}

/*
 * Drives ReceiptListFragment's month header, result panel and paging buttons from the values its
 * callbacks receive. Kind 0 reformats the period label for an offset from the current month. Kind
 * 1 turns a loader state into the loading view, the result text and the receipt list. Kind 2 and
 * every other kind ask the view model to load the period two steps earlier or later. Every view
 * update goes through the nullable binding, so a call made after the views are gone changes
 * nothing on screen.
 */
package app.receipt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppUiHelper
import app.analytics.InvoiceChecker
import app.tasks.ClickHandler2
import com.pelvotec.ui.receipt.ReceiptListFragment
import java.util.Calendar

/**
 * One callback type whose behaviour is picked by kind: 0 gets a month offset, 1 the loader's
 * result (TrackingSwitchMap while loading, then a ClickActionListener state), 2 and any other value
 * a View click that loads receipts.
 */
internal class ReceiptListHandler(private val fragment: ReceiptListFragment, private val kind: Int) :
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // The cast throws if a kind-0 handler gets anything but an Int. The offset is
                // added to today's month before formatting. The label's first four characters are
                // then parsed as the year, so DATE_FORMAT must begin with a four-digit year or
                // toInt throws; for example, 2024 becomes 113 and the rest of the string is kept.
                val mAddMonth = p1 as Int
                // shown as a Minguo year, hence the 1911 offset
                fragment.binding?.monthLabel?.text = InvoiceChecker.periodLabel(
                    InvoiceChecker.DATE_FORMAT.format(
                        Calendar.getInstance().let { c -> c.add(Calendar.MONTH, mAddMonth); c.time }
                    ).let { d -> "${d.substring(0, 4).toInt() - 1911}${d.substring(4)}" }
                )

                // lastPeriod hides only at exactly -6 and nextPeriod only at exactly 0, so any
                // other offset shows both buttons.
                fragment.binding?.lastPeriod?.visibility = if (mAddMonth == -6) View.GONE else View.VISIBLE

                fragment.binding?.nextPeriod?.visibility = if (mAddMonth == 0) View.GONE else View.VISIBLE

            }
            1 -> {
                val it = p1
                // The loading view shows only for TrackingSwitchMap and is hidden for every other
                // state.
                fragment.binding?.progressDialog?.root?.visibility = if (it == TrackingSwitchMap)
                    View.VISIBLE else View.GONE
                // A state not listed here, TrackingSwitchMap included, changes only the loading
                // view set above.
                when (it) {
                    is NoWinningNumber -> {
                        fragment.binding?.resultText?.text = "尚未開獎"
                        // Each result state sets its own headline, then passes its message and
                        // list to updateReceipts with only the ReceiptListItem elements kept;
                        // elements of any other type are dropped.
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is GettingWinningNumber -> {
                        fragment.binding?.resultText?.text = "開獎作業中"
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is ErrorWinningNumber -> {
                        fragment.binding?.resultText?.text = "發票服務更新處理中"
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is CloudHasWinningReceipt -> {
                        fragment.binding?.resultText?.text = "恭喜中獎，共 ${it.number} 張，稍後 16:00 還有機會中雲端專屬獎！"
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is CloudNoWinningReceipt -> {
                        fragment.binding?.resultText?.text = "統一發票未中獎，稍後 16:00 還有機會中雲端專屬獎！"
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is HasWinningReceipt -> {
                        fragment.binding?.resultText?.text = "恭喜中獎，總共 ${it.number} 張"
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is NoWinningReceipt -> {
                        fragment.binding?.resultText?.text = "可惜，本期無中獎發票"
                        fragment.updateReceipts(it.msg, it.list.filterIsInstance<ReceiptListItem>())
                    }
                    is BarcodeClickListener -> {
                        // With no attached context the sheet is skipped; its confirm button runs
                        // ClickHandler2 kind 4 with the fragment and that context.
                        fragment.context?.apply {
                            AppUiHelper.showMessageSheetDefaults(
                                this,
                                "",
                                content = "驗證碼錯誤\n請重新登入",
                                confirmText = "確定",
                                onConfirmClick = ClickHandler2(4, fragment, this)
                            )
                        }
                    }
                    is ErrorState -> {
                        // ErrorState empties the headline, list and totals and hides the
                        // no-receipt hint, so nothing from the earlier period stays on screen,
                        // then shows its message as a toast.
                        fragment.binding?.resultText?.text = ""
                        fragment.receiptListAdapter.items = emptyList()
                        fragment.receiptListAdapter.notifyDataSetChanged()
                        fragment.binding?.receiptTotalNumber?.text = ""
                        fragment.binding?.receiptTotalPrice?.text = ""
                        fragment.binding?.noReceiptHint?.visibility = View.GONE
                        fragment.context?.let { context -> Toast.makeText(context, it.msg, Toast.LENGTH_SHORT).show() }
                    }
                }
            }
            2 -> {
                val it = p1 as View
                // A null id counts as 0; this branch loads id - 2, so id -2 loads -4.
                fragment.viewModel.loadReceipts((fragment.viewModel.id.value ?: 0) - 2, fragment.receiptType)
            }
            else -> {
                val it = p1 as View
                // Every kind other than 0, 1 and 2 lands here and loads id + 2, so id -4 loads -2.
                fragment.viewModel.loadReceipts((fragment.viewModel.id.value ?: 0) + 2, fragment.receiptType)
            }
        }
    }
}

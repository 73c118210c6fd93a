/*
 * Dispatches one invoke call to one of seven UI actions chosen by type, reading the four untyped
 * slots as whatever that action needs. Types 0 and 2 open the coffee barcode dialog. Type 1
 * records a gift confirmation and starts voucher submission on the view model's scope. Types 3 to
 * 5 record an ad click and open the product. Any other type, including the 6 set by the secondary
 * constructor, applies a new contract list to the contract screen. Only that last action reads the
 * invoke argument, and every branch returns Unit.
 */
package app.coffee

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import com.pelvotec.ui.coffee.CoffeeGiftConfirmFragment
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.mycontract.MyContractFragment

import app.analytics.AppUiHelper
import androidx.core.os.bundleOf
import app.circle.CircleActionRouter
import app.home.ContractModel
import app.billing.BillDetailViewModel
import app.billing.ContractServiceLoader
import app.billing.ContractType
import app.billing.MainContractAdapter
import app.billing.SubStatusLoader
import app.life.TelecomViewHolder
import app.life.getDetailedUrlForLayout
import app.life.getLayoutCategory
import app.life.getProductKey
import app.memberinfo.MemberInfoLoadCoroutine
import app.promo.ImageTwoActionViewHolder
import app.promo.TicketBannerViewHolder
import app.tickets.ApiResponse

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One handler class for several click and observer callbacks; type picks the action.
class ClickActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val type: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds the contract-list handler. The arguments are stored in a different order from the
     * parameters: the holder goes to first and the fragment to second. Type 6 falls into the else
     * branch of invoke.
     */
    constructor(
        fragment: MyContractFragment,
        contractsRef: Ref.ObjectRef<*>,
        adapter: MainContractAdapter,
        viewModel: BillDetailViewModel
    ) : this(contractsRef, fragment, adapter, viewModel, 6)

    /**
     * Each branch casts the slots to the types it expects. A handler built with a type that does
     * not match its arguments throws ClassCastException on its first call, not when it is
     * constructed.
     */
    override fun invoke(item: Any?): Any {
        return when(type) {
            0 -> {
                val barcode1Ref = first as Ref.ObjectRef<*>
                val barcode2Ref = second as Ref.ObjectRef<*>
                val voucherData = third as UseVoucherResponse.Data
                val fragment = fourth as CoffeeExchangeFragment
                // Both holder elements must hold non-null strings by the time of the click,
                // because a null element makes these casts fail.
                val voucherInfo1 = barcode1Ref.element as String
                val voucherInfo2 = barcode2Ref.element as String
                // This is true for any store id other than 1, including a missing one: null gives
                // true, 2 gives true and 1 gives false.
                val showBarcode2Text = voucherData.store_id == null || voucherData.store_id != 1
                CoffeeBarcodeDialog().apply {
                    arguments = bundleOf("BARCODE1" to voucherInfo1, "BARCODE2" to voucherInfo2).apply {
                        putBoolean("SHOW_BARCODE2_TEXT", showBarcode2Text)
                    }
                }.show(fragment.requireActivity().supportFragmentManager, "")
                Unit
            }
            1 -> {
                val giftInfo = first as ApiResponse
                val coffeeGiftConfirmFragment = second as CoffeeGiftConfirmFragment
                val str = third as String?
                val giftAdapter = fourth as VoucherGiftAdapter
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "確定_轉贈確認"
                )
                // The blessing view is rendered to Base64 and stored on giftInfo before the
                // coroutine starts, so the submission already carries the image. The fragment's
                // binding must be non-null when the click arrives.
                giftInfo.cardImage =
                    coffeeGiftConfirmFragment.binding!!.blessingView
                        .getBitmapFromViewToBase64()
                val viewModel = coffeeGiftConfirmFragment.viewModel
                viewModel.viewModelScope.launch {
                    // A null str is passed on as an empty string.
                    submitVouchers(giftAdapter.getGiftVouchers(), viewModel, str ?: "", giftInfo)
                }
                Unit
            }
            2 -> {
                // This is the same dialog as type 0, but the barcode strings arrive directly
                // instead of through holders. The fragment manager comes from the row's context,
                // which must be a FragmentActivity or the cast throws.
                val unreadBarcodeModel1 = third as UnreadBarcodeModel
                val barcodeViewHolder = fourth as BarcodeViewHolder
                val voucherInfo3 = first as String
                val voucherInfo4 = second as String
                val showBarcode2Text2 = unreadBarcodeModel1.store_id == null || unreadBarcodeModel1.store_id != 1
                CoffeeBarcodeDialog().apply {
                    arguments = bundleOf("BARCODE1" to voucherInfo3, "BARCODE2" to voucherInfo4).apply {
                        putBoolean("SHOW_BARCODE2_TEXT", showBarcode2Text2)
                    }
                }.show(
                    (barcodeViewHolder.itemView.context as FragmentActivity).supportFragmentManager, ""
                )
                Unit
            }
            3 -> {
                val containerView = first as TelecomViewHolder
                val category1 = second as CirclePageResponse.Data.CategoryProduct?
                val str2 = third as String
                val productable = fourth as CirclePageResponse.Data
                // The label embeds the recommend button's current text. With no product, the URL
                // and key arguments are null and actionIntent falls back to 0.
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "首頁header_推薦_${containerView.recommendButton.text}",
                    category1?.let { appContext12 -> appContext12.getDetailedUrlForLayout() },
                    category1?.let { productable1 -> productable1.getProductKey() },
                    actionIntent = category1?.let { it1 -> it1.getLayoutCategory() } ?: 0
                )
                // The event is recorded even without a product, but routing needs one, so a null
                // product makes the click only record the event.
                if(category1 != null) {
                    CircleActionRouter.handleProductAction(
                        category1,
                        containerView.itemView.context,
                        str2,
                        productable.category_metadata,
                        category1.product_layout_options?.privonor_tracking_code
                    )
                }
                Unit
            }
            4 -> {
                // This follows the same flow as type 3 with a fixed label, but here the product
                // sits in first and the view holder in second.
                val category3 = first as CirclePageResponse.Data.CategoryProduct?
                val viewHolder1 = second as TicketBannerViewHolder
                val value = third as String
                val category2 = fourth as CirclePageResponse.Data
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "手機頭條_領券",
                    category3?.let { appContext2 -> appContext2.getDetailedUrlForLayout() },
                    category3?.let { appContext3 -> appContext3.getProductKey() },
                    actionIntent = category3?.let { it2 -> it2.getLayoutCategory() } ?: 0
                )
                if(category3 != null) {
                    CircleActionRouter.handleProductAction(
                        category3,
                        viewHolder1.itemView.context,
                        value,
                        category2.category_metadata,
                        category3.product_layout_options?.privonor_tracking_code
                    )
                }
                Unit
            }
            5 -> {
                val category4 = first as CirclePageResponse.Data.CategoryProduct?
                val targetProduct = second as CirclePageResponse.Data.CategoryProduct?
                val viewHolder = third as ImageTwoActionViewHolder
                val productable2 = fourth as CirclePageResponse.Data
                // The tracked product and the opened product differ: category4 feeds the label and
                // tracking fields, while targetProduct is what gets opened. A product named X
                // gives the label 手機促銷_X^2, and a null category4 puts the text null into the
                // label.
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "手機促銷_${category4?.prod_name}" + "^2",
                    category4?.let { appContext4 -> appContext4.getDetailedUrlForLayout() },
                    category4?.let { appContext5 -> appContext5.getProductKey() },
                    actionIntent = category4?.let { it3 -> it3.getLayoutCategory() } ?: 0
                )
                // Routing goes through the default handler with the fixed arguments 8 and an empty
                // string, and it is skipped when targetProduct is null.
                if(targetProduct != null) {
                    CircleActionRouter.handleProductActionDefault(
                        productable2.category_metadata,
                        targetProduct,
                        8,
                        "",
                        viewHolder.itemView.context
                    )
                }
                Unit
            }
            else -> {
                // The holder in first keeps the most recently applied list and is overwritten
                // below.
                val otherContracts1 = first as Ref.ObjectRef<List<ContractModel>>
                val obj = second as MyContractFragment
                val mainContractAdapter = third as MainContractAdapter
                val billDetailViewModel1 = fourth as BillDetailViewModel
                // The invoke argument must be the new contract list. Both change-contract flags
                // are read from its first entry, so an empty list sets both to false.
                val contracts = item as List<ContractModel>
                obj.allowChangeContract = contracts.firstOrNull()?.getAllowChangeContract() ?: false
                obj.isChangeContractMember = contracts.firstOrNull()?.getIsChangeContractMember() ?: false
                // The container is hidden first and shown again only in the branch below when a
                // flag allows it, so a no-contract result leaves it hidden.
                obj.binding!!.changeContractContainer.visibility = View.GONE
                otherContracts1.element = contracts
                val adapterItems = mainContractAdapter.contracts
                // The adapter's own list is cleared and refilled in place, then a full refresh is
                // signalled because no finer change events are computed.
                adapterItems.clear()
                adapterItems.addAll(contracts)
                mainContractAdapter.notifyDataSetChanged()
                obj.binding!!.contractLayout.container.visibility = View.VISIBLE
                // postValue lets the contract type be set from any thread and delivers it later on
                // the main thread. Observers see only the latest value.
                val contractType = billDetailViewModel1.contractType
                // Both loaders start on new IO scopes rather than viewModelScope, independent of
                // each other and of the rest of this method.
                CoroutineScope(Dispatchers.IO).launch { billDetailViewModel1.ContractServiceLoader() }
                CoroutineScope(Dispatchers.IO).launch { billDetailViewModel1.SubStatusLoader() }
                val firstContract = contracts.firstOrNull()
                // A first contract whose name starts with 查無 marks the no-contract case, and the
                // button setup below is skipped.
                if (firstContract != null && firstContract.contractName.startsWith("查無")) {
                    contractType.postValue(ContractType.NoContract)
                } else {
                    // One contract gives EbuContract or SingleContract depending on its EBU flag.
                    // Any other count gives MultiContract. That includes an empty list, which has
                    // no first contract and so reaches this branch.
                    val newType = if (contracts.size == 1) {
                        if (contracts.firstOrNull()?.getIsEbuContract() == true) ContractType.EbuContract
                        else ContractType.SingleContract
                    } else {
                        ContractType.MultiContract
                    }
                    contractType.postValue(newType)
                    // The container appears when either flag is set, and each button follows its
                    // own flag.
                    if (obj.allowChangeContract || obj.isChangeContractMember) {
                        obj.binding!!.changeContractContainer.visibility = View.VISIBLE
                    }
                    obj.binding!!.changeContractButton.visibility =
                        if (obj.allowChangeContract) View.VISIBLE else View.GONE
                    obj.binding!!.divider.visibility =
                        if (obj.allowChangeContract) View.VISIBLE else View.GONE
                    obj.binding!!.memberButton.visibility =
                        if (obj.isChangeContractMember) View.VISIBLE else View.GONE
                    // The divider is set twice, and the second setting shows it only when both
                    // buttons are shown.
                    obj.binding!!.divider.visibility =
                        if (obj.allowChangeContract && obj.isChangeContractMember) View.VISIBLE else View.GONE
                }
                // The loader uses the end date of the last contract, or an empty string when the
                // list is empty, and runs on viewModelScope.
                val memberInfoLoad = MemberInfoLoadCoroutine(contracts.lastOrNull()?.getEndDate() ?: "", 2)
                billDetailViewModel1.viewModelScope.launch { memberInfoLoad(this) }
                // The layout manager and adapter are assigned again on every call, and nested
                // scrolling is turned off for the list.
                obj.binding!!.contractList.apply {
                    layoutManager = LinearLayoutManager(obj.requireContext())
                    adapter = mainContractAdapter
                    isNestedScrollingEnabled = false
                }
                Unit
            }
        }
    }
}

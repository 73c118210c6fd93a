/*
 * Binds a list of untyped items to RecyclerView rows, where one view type fixed at construction
 * decides which holder onCreateViewHolder builds and how onBindViewHolder casts and fills it.
 * Types 0 to 3 show service entries, barcode cards, one-line product names and contract summaries,
 * and any other value shows unpaid fee rows. The caller must assign items before the RecyclerView
 * asks for a count. Every element must match the class the adapter's type expects, because each
 * bind casts without checking. Barcode cards take their layout details from the item's store id.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.billing.AddedContractViewHolder
import app.filter2.ClickBinder
import app.coffee.BarcodeViewHolder
import app.coffee.ClickActionHandler
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import app.config.AppUtils
import text.StringUtils
import app.home.ContractModel
import app.payment.CustomFindFeeDetail
import app.payment.FeeViewHolder
import app.service.ServiceSubModel
import app.tasks.ClickHandler2
import app.tickets.ProductNameHolder

class ItemListAdapter(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the adapter is attached, because a lateinit read throws until then
     * and getItemCount reads it directly; elements stay typed as Any and are cast per viewType at
     * bind time.
     */
    lateinit var items :List<Any>

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Branches on the adapter-wide viewType rather than on the position, so a mismatched
        // element or holder makes the cast throw ClassCastException.
        when (viewType) {
            0 -> {
                val viewHolder = holder as IconTitleViewHolder
                val item = items[i] as ServiceSubModel
                viewHolder.icon.setImageResource(item.iconRes)
                viewHolder.title.text = item.title
                // The handler gets the constant 1, this row's item and its holder, and is attached
                // to the whole item container.
                ClickBinder.bindClick(ClickHandler2(1, item, viewHolder), viewHolder.item)

            }
            1 -> {
                val viewHolder = holder as BarcodeViewHolder
                val barcodeText1 = viewHolder.barcodeText1
                val barcodeImage2 = viewHolder.barcodeImage2
                val pinCodeTitle = viewHolder.pinCodeTitle
                val barcodeText2 = viewHolder.barcodeText2
                val pinCode = viewHolder.pinCode
                val storeImage = viewHolder.storeImage

                val item = items[i] as UnreadBarcodeModel

                // The placeholder shows ic_default_img while the product image loads.
                Glide.with(viewHolder.coffeeImage)
                    .load(item.prod_image)
                    .placeholder(R.drawable.ic_default_img)
                    .into(viewHolder.coffeeImage)
                viewHolder.storeName.text = item.store_short_display_name

                viewHolder.productName.text = item.prod_display_name

                // code1 and code2 are assigned in every store branch and then passed to the click
                // handler below, so a new branch must set both; store 2 passes an empty code2.
                var code1: String
                var code2: String
                // Every branch sets the visibility of the second barcode image, the second barcode
                // text, the PIN title and the PIN value explicitly, because holders are recycled
                // and a row may have shown another store's layout before. Null barcode fields
                // become empty strings before use.
                when (item.store_id) {
                    2 -> {
                        code1 = item.barcode_code1 ?: ""
                        code2 = ""

                        // Store 2 shows one QR code with its text plus a PIN, and hides both
                        // second-code views.
                        barcodeImage2.visibility = View.GONE
                        barcodeText2.visibility = View.GONE

                        AppUiHelper.loadQrIntoView(code1,viewHolder.barcodeImage1)

                        barcodeText1.text = code1

                        pinCodeTitle.visibility = View.VISIBLE
                        pinCode.visibility = View.VISIBLE
                        pinCodeTitle.text = "PIN碼識別碼"
                        pinCode.text = item.pincode
                        Glide.with(storeImage)
                            .load(R.mipmap.ic_coffee_family_mart)
                            .into(storeImage)
                    }
                    // Store ids 1, 999 and 998 share one layout: two QR images but only the first
                    // code as text, plus a PIN under its own title.
                    1,999,998 -> {
                        code1 = item.barcode_code1 ?: ""
                        code2 = item.barcode_code2 ?: ""

                        barcodeImage2.visibility = View.VISIBLE
                        // The second QR image stays visible while its text is hidden, so here
                        // code2 appears only as an image and barcodeText2 is not drawn.
                        barcodeText2.visibility = View.GONE

                        AppUiHelper.loadQrIntoView(code1,viewHolder.barcodeImage1)

                        AppUiHelper.loadQrIntoView(code2 ,barcodeImage2)

                        barcodeText1.text = code1

                        pinCodeTitle.visibility = View.VISIBLE
                        pinCode.visibility = View.VISIBLE
                        pinCodeTitle.text = "i禮贈序號"
                        pinCode.text = item.pincode
                        Glide.with(storeImage)
                            .load(R.mipmap.ic_coffee_7_11)
                            .into(storeImage)
                    }
                    // Store 3 shows both codes as image and text and hides the PIN views, so their
                    // text is left as it was.
                    3 -> {
                        code1 = item.barcode_code1 ?: ""
                        code2 = item.barcode_code2 ?: ""

                        barcodeImage2.visibility = View.VISIBLE
                        barcodeText2.visibility = View.VISIBLE

                        AppUiHelper.loadQrIntoView(code1, viewHolder.barcodeImage1)

                        AppUiHelper.loadQrIntoView(code2, barcodeImage2)

                        barcodeText1.text = code1
                        barcodeText2.text = code2

                        pinCodeTitle.visibility = View.GONE
                        pinCode.visibility = View.GONE
                        Glide.with(storeImage)
                            .load(R.mipmap.ic_coffee_hi_life)
                            .into(storeImage)

                    }
                    // Store 4 shows both codes and the PIN, with the same PIN title as store 2.
                    4 -> {
                        code1 = item.barcode_code1 ?: ""
                        code2 = item.barcode_code2 ?: ""

                        barcodeImage2.visibility = View.VISIBLE
                        barcodeText2.visibility = View.VISIBLE

                        AppUiHelper.loadQrIntoView(code1,viewHolder.barcodeImage1)

                        AppUiHelper.loadQrIntoView(code2 ,barcodeImage2)

                        barcodeText1.text = code1
                        barcodeText2.text = code2

                        pinCodeTitle.visibility = View.VISIBLE
                        pinCode.visibility = View.VISIBLE
                        pinCodeTitle.text = "PIN碼識別碼"
                        pinCode.text = item.pincode
                        Glide.with(storeImage)
                            .load(R.mipmap.ic_coffee_ok_mart)
                            .into(storeImage)
                    }
                    else -> {
                        // For unknown store ids the second code shows only when present: a null or
                        // empty barcode_code2 gives code2 = "", which hides both second-code
                        // views, while loadQrIntoView is still called with that empty string.
                        code1 = item.barcode_code1 ?: ""
                        code2 = item.barcode_code2 ?: ""

                        barcodeImage2.visibility = if (code2.isNotEmpty()) View.VISIBLE else View.GONE
                        barcodeText2.visibility = if (code2.isNotEmpty()) View.VISIBLE else View.GONE

                        AppUiHelper.loadQrIntoView(code1,viewHolder.barcodeImage1)
                        AppUiHelper.loadQrIntoView(code2 ,barcodeImage2)

                        barcodeText1.text = code1
                        barcodeText2.text = code2

                        // This branch uses the generic PIN title whenever a PIN is shown.
                        if (!item.pincode.isNullOrEmpty()) {
                            pinCodeTitle.visibility = View.VISIBLE
                            pinCode.visibility = View.VISIBLE
                            pinCodeTitle.text = "PIN碼識別碼"
                        } else {
                            pinCodeTitle.visibility = View.GONE
                            pinCode.visibility = View.GONE
                        }
                        // The PIN text is set even when the PIN views are hidden, so a recycled
                        // row does not keep the previous item's PIN.
                        pinCode.text = item.pincode
                        Glide.with(storeImage)
                            .load(R.drawable.ic_default_img)
                            .into(storeImage)
                    }

                }
                // Attached after the store switch so the handler receives the final code1 and
                // code2; the trailing 2 is passed unchanged.
                ClickBinder.bindClick(ClickActionHandler(code1, code2, item, viewHolder, 2), viewHolder.barcodeArea)
            }
            2 -> {
                val viewHolder = holder as ProductNameHolder
                val item = items[i] as UnreadBarcodeModel
                // Example: store_display_name "A" and prod_display_name "B" give "A B x1"; the
                // quantity is always written as x1.
                viewHolder.productNameText.text = "${item.store_display_name} ${item.prod_display_name} x1"

            }
            3 -> {
                val viewHolder = holder as AddedContractViewHolder
                val item = items[i] as ContractModel
                // Duration, price limit and discount come from ContractModel getters, and only the
                // discount gets a bullet prefix.
                viewHolder.title.text = item.contractName
                viewHolder.duration.text = item.getDuration()
                viewHolder.limit.text = item.getPriceLimit()
                viewHolder.discount.text = "• ${item.getDiscount()}"
            }
            else -> {
                // When the position is beyond the list, nothing is set and the row keeps whatever
                // the holder showed last.
                if (items.size > i) {
                    val viewHolder = holder as FeeViewHolder
                    // An element that is not a CustomFindFeeDetail throws at this first cast.
                    val storeName = (items[i] as CustomFindFeeDetail).storeDesc
                    val salePrice = (items[i] as CustomFindFeeDetail).salePrice
                    val billEndDate = (items[i] as CustomFindFeeDetail).billEndDate
                    viewHolder.titleText.text = storeName
                    // The price goes through AppUtils.formatThousands and gets a "$ " prefix; the
                    // deadline line puts a fixed label before billEndDate.
                    viewHolder.priceText.text = "$ ${AppUtils.formatThousands(salePrice)}"
                    viewHolder.deadlineText.text = "繳費期限：$billEndDate"
                }


            }
        }
    }

    /**
     * Ignores the per-position type i and builds the holder for the adapter's own viewType,
     * matching the casts in onBindViewHolder; any value other than 0 to 3 gives FeeViewHolder,
     * just as binding falls to the fee branch.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> IconTitleViewHolder(StringUtils.inflate(group, R.layout.holder_about, group, false, "inflate(...)"))
            1 -> BarcodeViewHolder(StringUtils.inflate(group, R.layout.holder_coffee_unread_barcode, group, false, "inflate(...)"))
            2 -> ProductNameHolder(StringUtils.inflate(group, R.layout.holder_coffee_unread_barcode_small, group, false, "inflate(...)"))
            3 -> AddedContractViewHolder(StringUtils.inflate(group, R.layout.holder_added_contract, group, false, "inflate(...)"))
            else -> FeeViewHolder(StringUtils.inflate(group, R.layout.holder_pay_taipei_unpaid_item, group, false, "inflate(...)"))
        }
    }
}

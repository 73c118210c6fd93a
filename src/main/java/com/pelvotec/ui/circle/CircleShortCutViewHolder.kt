/*
 * Shows a horizontally scrolling two-row grid of shortcut buttons built from the category products
 * in a circle page response. The outer holder owns an inner adapter, and bind pushes new data into
 * it and redraws every item. Each inner item picks a bundled icon for four fixed product ids or
 * loads a remote image for any other id. A tap logs a tracking event and then opens a fragment,
 * runs the prize-login request, shows a dialog, or hands off to the product itself, depending on
 * the id and AppProperty.paidType.
 */
package com.pelvotec.ui.circle

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvotec.AppProperty
import com.pelvotec.Event
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.component.SpaceItemDecoration
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.px
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.main.MainStatus
import com.pelvotec.ui.parking.ParkingFeeHomeFragment
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CircleShortCutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    val mAdapter = CircleShotCutAdapter()
    val leftSpace = 0.px

    init {
        recyclerView.apply {
            adapter = mAdapter
            // A horizontal grid with span count 2 gives two rows. Items fill column by column, so
            // positions 0 and 1 share the first column.
            layoutManager = GridLayoutManager(itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                SpaceItemDecoration(
                    0,
                    leftSpace,
                    2
                )
            )
        }
    }

    /**
     * Replaces the adapter data and redraws every item. Null data or null category_products gives
     * zero items.
     */
    fun bind(data:CirclePageResponse.Data?) {
        mAdapter.data = data
        mAdapter.notifyDataSetChanged()
    }

    inner class CircleShotCutAdapter : RecyclerView.Adapter<CircleShotCutAdapter.ViewHolder>() {
        var data: CirclePageResponse.Data? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.holder_multiple_button_item,
                parent,
                false
            )
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getOrNull keeps a short list from throwing. The raw position is passed on so the
            // click handler can report it.
            holder.bind(data?.category_products?.getOrNull(position), data?.category_metadata, position)
        }

        override fun getItemCount(): Int {
            return data?.category_products?.size ?: 0
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.tv_title)
            val img: ImageView = itemView.findViewById(R.id.iv_prod)
            val layout: View = itemView.findViewById(R.id.layout)

            init {
                // Size each item so that four and a half fit across the screen
                val layoutParams = itemView.layoutParams
                val displayMetrics = DisplayMetrics()
                (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels
                val itemWidth =
                    (width - itemView.resources.getDimensionPixelSize(R.dimen.multiple_button_padding)) / 4.5f
                layoutParams.width = itemWidth.toInt()
                itemView.layoutParams = layoutParams
            }

            fun bind(product: CirclePageResponse.Data.CategoryProduct?, metadata: CirclePageResponse.Data.CategoryMetadata?, index: Int) {
                title.text = product?.prod_name
                // The ids sys1 to sys4 use bundled drawables. Any other id, including a null
                // product, takes the remote image path.
                when (product?.prod_id) {
                    "sys1" -> img.setImageResource(R.drawable.ic_circle_tickets)
                    "sys2" -> img.setImageResource(R.drawable.ic_circle_limited)
                    "sys3" -> img.setImageResource(R.drawable.ic_circle_parking)
                    "sys4" -> img.setImageResource(R.drawable.ic_circle_receipt)
                    else -> {
                        // Only this branch clears the background and padding, so the loaded image
                        // fills the whole view.
                        img.setBackgroundResource(0)
                        img.setPadding(0, 0, 0, 0)
                        // Loads the first 1x1 image. The placeholder shows while loading, and a
                        // null URL is passed to Glide unchanged.
                        Glide.with(itemView.context)
                            .load(product?.prod_images_ratio1x1?.getOrNull(0))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.ic_default_img)
                            .into(img)
                    }
                }

                layout.setOnSingleClickListener {
                    // The label ends with the 1-based position, so the item at position 2 is
                    // reported as 3.
                    TrackManager.event("Life", "CLICK", "button", "常用功能^3_${product?.prod_name}^${index+1}")
                    when (product?.prod_id) {
                        "sys1" -> checkLoginStatus(itemView.context) {
                            (itemView.context as FragmentActivity).addFragment(TicketsFragment.newInstance())
                        }
                        "sys2" -> {
                            // For a NoneFET user this shows the join sheet, and no request is
                            // made.
                            if (AppProperty.paidType == MainStatus.NoneFET) {
                                DialogUtil.showJoinFETBottomSheet(itemView.context)
                            } else {
                                DialogUtil.showProgressDialog(itemView.context)
                                // The network call runs on the IO dispatcher. All UI work moves to
                                // the main thread inside withContext.
                                CoroutineScope(Dispatchers.IO).launch {
                                    val response = ApiHelper.Member.loginForPrize()
                                    withContext(Dispatchers.Main) {
                                        // The progress dialog is dismissed before the host check,
                                        // so it closes even when the activity is already going
                                        // away.
                                        DialogUtil.dismissProgressDialog()
                                        val host = itemView.context as? Activity
                                        // Stops here if the host is missing, finishing or
                                        // destroyed. This keeps the ViewModel lookup and the
                                        // dialogs off a dead activity.
                                        if (host == null || host.isFinishing || host.isDestroyed) return@withContext
                                        // The ViewModel is scoped to the activity, so its posted
                                        // events reach any observer sharing that activity.
                                        val viewModel = ViewModelProvider(itemView.context as FragmentActivity).get(LifeCircleViewModel::class.java)

                                        // Code 0 refreshes the shared state and shows the sign
                                        // dialog with the coin amount, where a null amount becomes
                                        // 0. Code -1 shows the same dialog with true as its flag.
                                        // Any other code, or a null response, shows the failure
                                        // dialog. Every branch posts the same navigation event
                                        // when its dialog callback fires.
                                        when(response?.result_code){
                                            0 ->{
                                                viewModel.refreshTorroLio.postValue(Event(true))

                                                DialogUtil.showDailySignDialog(itemView.context, false , response.f_coin_amount?:0 ){
                                                    viewModel.goActivity.postValue(Event("遠傳幣兌換"))
                                                }
                                            }
                                            -1 ->{
                                                DialogUtil.showDailySignDialog(itemView.context, true){
                                                    viewModel.goActivity.postValue(Event("遠傳幣兌換"))
                                                }
                                            }
                                            else ->{
                                                DialogUtil.showFailedDailySignDialog(itemView.context){
                                                    viewModel.goActivity.postValue(Event("遠傳幣兌換"))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        "sys3" -> {
                            // Only Postpaid opens parking. Every other paid type, including
                            // Logout, gets the bottom sheet instead of a login prompt.
                            if (AppProperty.paidType == MainStatus.Postpaid) {
                                (itemView.context as FragmentActivity).addFragment(ParkingFeeHomeFragment.newInstance())
                            } else {
                                DialogUtil.showBottomSheetImageDialog(itemView.context, "請以月租門號登入", "請以遠傳月租門號登入APP")
                            }
                        }
                        "sys4" -> (itemView.context as FragmentActivity).addFragment(ReceiptHomeFragment.newInstance())

                        else -> product?.let { it.showProductContent(itemView.context, "", metadata) }
                    }
                }
            }

            /**
             * Logout always sends the user to login and skips action. NoneFET is stopped only when
             * blockNonFET is true. The sys1 call uses the default false, so NoneFET users reach
             * the tickets fragment.
             */
            private fun checkLoginStatus(context: Context, blockNonFET: Boolean = false, action: () -> Unit) {
                if (AppProperty.paidType == MainStatus.Logout) {
                    LoginActivity.launch(context as FragmentActivity)
                } else if (AppProperty.paidType == MainStatus.NoneFET && blockNonFET) {
                    DialogUtil.showJoinFETBottomSheet(context)
                } else {
                    action()
                }
            }
        }
    }
}

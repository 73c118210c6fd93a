/*
 * Shows order requests in a RecyclerView. Each row is inflated into an OrderViewHolder and filled
 * with the request's category, quote count, payment status, creation date and image, plus a detail
 * button.
 */
package app.orders.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse
import com.pelvotec.util.LogUtil
import app.analytics.DateUtil
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import java.text.SimpleDateFormat

class ServicesAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller has to request a refresh.
     * Every element must be a Request, or the cast in onBindViewHolder throws.
     */
    var items: List<Any?> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_pro360_service, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as OrderViewHolder

        val imageView: ImageView = holder.imageView
        val request = items[position] as Pro360OrderResponse.Result.Request
        holder.titleView.text = request.category_name
        holder.detailView.text = "報價數：" + request.quote_count + "個報價"
        holder.statusView.text = request.payment_status

        val created = request.created

        // A null creation time gives an empty date. A value that fails to parse is logged and also
        // gives an empty date, so the row still binds instead of crashing.
        val date = try {
            created?.run { SimpleDateFormat("yyyy/MM/dd HH:mm").format(DateUtil.dateTimeFormat.parse(this)!!) }?:""
        } catch (e: Exception) {
            LogUtil.exception(e)
            ""
        }

        holder.dateView.text = "提出日期"+ date

        Glide.with(imageView).load(request.category_image).d().s(R.drawable.ic_default_img).into(imageView)

        val btnDetail = holder.btnDetail
        ClickBinder.setOnClick(ClickDispatcher(23, request, holder), btnDetail)
    }

    override fun getItemCount(): Int = items.size
}

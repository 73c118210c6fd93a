/*
 * Fills the five service slots of a grid row, each an icon with a name, from category products.
 * bindService is called once per slot. It hides a slot whose product is null. Otherwise it shows
 * the product name, loads the first square image with Glide and attaches a ClickHandler to the
 * icon with the column, the product, this holder and the metadata.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter2.ClickBinder
import app.telecom.billing.ClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class ServiceGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val service1Icon: ImageView = itemView.findViewById(R.id.service1)
    val service1Name: TextView = itemView.findViewById(R.id.title_service1)
    val service3Icon: ImageView = itemView.findViewById(R.id.service3)
    val service3Name: TextView = itemView.findViewById(R.id.title_service3)
    val service5Icon: ImageView = itemView.findViewById(R.id.service5)
    val service5Name: TextView = itemView.findViewById(R.id.title_service5)
    val service7Icon: ImageView = itemView.findViewById(R.id.service7)
    val service7Name: TextView = itemView.findViewById(R.id.title_service7)
    val service9Icon: ImageView = itemView.findViewById(R.id.service9)
    val service9Name: TextView = itemView.findViewById(R.id.title_service9)
    val serviceMoreText: TextView = itemView.findViewById(R.id.service_more)

    fun bindService(icon: ImageView, name: TextView, metadata: CirclePageResponse.Data.CategoryMetadata?, product: CirclePageResponse.Data.CategoryProduct?, columnIndex: Int) {

        // INVISIBLE, not GONE, keeps an empty slot's space, so the other slots stay in their
        // columns.
        if (product == null) {
            icon.visibility = View.INVISIBLE
            name.visibility = View.INVISIBLE
            return
        }

        icon.visibility = View.VISIBLE
        name.visibility = View.VISIBLE
        name.text = product.prod_name

        val imgs = product.prod_images_ratio1x1

        // getOrNull returns null for an empty list, and the safe call gives null for a null list,
        // so neither case throws. For example, an emptyList() gives null rather than an
        // IndexOutOfBoundsException.
        val imgs_ = imgs?.getOrNull(0)

        Glide.with(itemView.context).load(imgs_).g(DiskCacheStrategy.RESOURCE).s(R.drawable.ic_default_img).into(icon)

        // Only the icon gets the click handler, so a tap on the name text does not reach it.
        ClickBinder.bind(
            ClickHandler(columnIndex, 5, product, this, metadata), icon
        )
    }
}

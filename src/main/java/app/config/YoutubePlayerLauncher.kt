/*
 * Starts YoutubePlayerActivity for result with request code 103, putting the product as JSON under
 * "data" when it is non-null. The context must be a MainActivity, or the cast throws
 * ClassCastException.
 */
package app.config

import android.content.Context
import android.content.Intent
import com.pelvotec.YoutubePlayerActivity
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity

object YoutubePlayerLauncher {
    fun launch(context: Context, product: CirclePageResponse.Data.CategoryProduct?) {
        val intent = Intent(context, YoutubePlayerActivity::class.java)
        if (product != null) {
            val data = YoutubePlayerActivity.gson.toJson(product)
            intent.putExtra("data", data)
        }
        (context as MainActivity).startActivityForResult(intent, 103)
    }
}

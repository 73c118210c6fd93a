package app.config

import android.content.Intent
import android.view.View
import com.pelvotec.YoutubePlayerActivity
import com.google.gson.Gson

// Kind 0 just closes the player; other kinds return the current product as the result first.
class PlayerCloseListener(private val activity: YoutubePlayerActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(it: View): Unit = when (kind) {
        0 -> {
            activity.finish()
        }
        else -> {
            val intent = Intent()
            // The product is serialised to JSON under "data", the same key the launcher uses, so
            // the caller can read it back.
            val data = Gson().toJson(activity.product)
            intent.putExtra("data", data)
            // The result code 0 is what the caller receives together with the product.
            activity.setResult(0, intent)
            activity.finish()
        }
    }
}

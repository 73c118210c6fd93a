/*
 * Handles taps on header list items. Each tap reports a tracking event tagged with the item's
 * one-based position, then opens content in the activity from the holder's view context. Mode 0
 * opens the item's detail URL in a web fragment. Any other mode, including the default 1, opens a
 * React container named YoutubeVideoPlayer with the item's video ID.
 */
package app.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.web.WebLaunchHelper
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.sys.NoneFetHeaderResponse
import org.json.JSONObject

class HeaderItemClick(
    private val data: NoneFetHeaderResponse.Result.Data?,
    private val position: Int,
    private val holder: VideoViewHolder,
    private val mode: Int = 1
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (mode) {
            0 -> {
                AppUiHelper.trackClickEvent(
                    "Telecom",
                    "CLICK",
                    "button",
                    "${data?.tracking_code}^${position + 1}"
                )
                // The tracking event is sent even when no URL is present; the page opens only if
                // detailURL is non-null and the context is a FragmentActivity.
                data?.detailURL?.let { url ->
                    (holder.itemView.context as? FragmentActivity)?.let {
                        AppUtils.addFragment(
                            it, WebLaunchHelper.createWebFragment(url)
                        )
                    }
                }
            }

            else -> {
                AppUiHelper.trackClickEvent(
                    "Telecom",
                    "CLICK",
                    "button",
                    "行銷影片^${position + 1}_了解更多範例品牌"
                )
                val param = data?.youtubeID.let {
                    hashMapOf(Pair("vid", it))
                }
                // Serialises the map as JSON, for example {"vid":"abc"} for the ID abc, and passes
                // it as the third argument to newInstance.
                val parameterMap = JSONObject(param).toString()

                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    ReactContainerFragment.newInstance(
                        "YoutubeVideoPlayer",
                        "",
                        parameterMap
                    )
                )
            }
        }

    }
}

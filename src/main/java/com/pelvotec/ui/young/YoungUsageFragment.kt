/*
 * A sub-screen that reads a JSON-encoded FlowModel from its "FLOW_DATA" argument, obtains a
 * YoungUsageViewModel and attaches its LiveData streams to YoungUsageHandler instances, each built
 * with a different integer code. Once the observers are in place, it marks loading and starts the
 * fetch on the IO dispatcher, so results reach the screen only through those observers. The view
 * binding exists only between onCreateView and onDestroyView. A companion helper measures a view's
 * full wrap-content height at a known width.
 */
package com.pelvotec.ui.young

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config.SessionState
import app.databinding.FragmentYoungUsageBinding
import app.ui.events.CheckedChangeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.home.FlowModel
import app.tasks.LiveDataObserver
import app.bill.young.YoungUsageHandler
import app.bill.young.YoungUsageViewModel

class YoungUsageFragment : SubFragment(){
    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls in onViewCreated
     * rely on that window.
     */
    var binding: FragmentYoungUsageBinding?=null
    var isLoading = false
    var viewModel: YoungUsageViewModel? = null

    var isExpanded = false
    override fun actionTitle(): String {
        return "青春同行"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
            R.layout.fragment_young_usage, container,
            false
        )
        binding=FragmentYoungUsageBinding.bind(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding drops references to the
        // destroyed view hierarchy.
        binding=null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val homeDataStr=arguments?.getString("FLOW_DATA")

        // With no argument, dtoData stays null and that null is what fetchYoungUsage receives.
        val dtoData=if(homeDataStr!=null)
            gson.fromJson(
                homeDataStr,
                FlowModel::class.java
            ) as FlowModel else null
        viewModel = ViewModelProvider(this).get(YoungUsageViewModel::class.java)
        // Observers bound to viewLifecycleOwner are removed with the view; the streams get handler
        // codes 0, 3, 4, 5 and 6.
        viewModel?.authState?.observe(viewLifecycleOwner, LiveDataObserver(17, YoungUsageHandler(this, 0)))

        viewModel?.usageInfo?.observe(viewLifecycleOwner, LiveDataObserver(17, YoungUsageHandler(this, 3)))
        viewModel?.message?.observe(viewLifecycleOwner,LiveDataObserver(17,
            YoungUsageHandler(this, 4)
        ))
        viewModel?.verifyUrl?.observe(viewLifecycleOwner, LiveDataObserver(17, YoungUsageHandler(this, 5)))

        viewModel?.expandState?.observe(viewLifecycleOwner, LiveDataObserver(17, YoungUsageHandler(this, 6)))
        // 展开按钮
        ClickBinder.bindClick(YoungUsageHandler(this,7),binding!!.btnExpand)


        //根据配置显示青春同行推荐码
        binding!!.layoutRecommend.visibility= if(SessionState.appUpdate?.showYouthReferralCode==true) View.VISIBLE else View.GONE
        binding!!.switchAddService.setOnCheckedChangeListener(CheckedChangeHandler(this, 5))
        viewModel?.let {
            // postValue delivers on the main thread, so loading is flagged before the background
            // fetch starts.
            it.isLoading.postValue(true)
            // The fetch runs off the main thread, and its results arrive through the observers
            // registered above.
            CoroutineScope(Dispatchers.IO).launch {
                it.fetchYoungUsage(dtoData)
            }
        }
    }
    override fun trackingCode() {
        AppUiHelper.trackScreenView(
            "PO_Telecom_我的用量_用量詳情",null
        )
    }

    companion object{
        @JvmStatic
        fun measureWrappedHeight(view:View):Int{
            // 自身宽度为 0 时取父布局的宽度
            val width = view.width.takeIf { it > 0 }
            val parentWidth = (view.parent as? View)?.width
            // Falls back from the view's width to its parent's; if both are unavailable, the
            // current height is returned unmeasured. For example, width 0 with parent 720 measures
            // at 720.
            val targetWidth = width ?: parentWidth ?: return view.height

            // 保存/切换布局参数
            val origLp = view.layoutParams
            val origHeight = origLp.height
            // Temporarily set to WRAP_CONTENT so measuring reports the content height.
            origLp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            view.layoutParams = origLp

            // 以目标宽度精确测量，高度不限
            val wSpec = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY)
            // An unbounded height lets a collapsed view still report its full content height, for
            // example 300 for a view laid out at 0.
            val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wSpec, hSpec)

            val expandedHeight = view.measuredHeight

            // 恢复布局参数
            origLp.height = origHeight
            // Restoring the original height leaves the actual layout unchanged after measuring.
            view.layoutParams = origLp

            return expandedHeight
        }

        /**
         * One lenient Gson instance is shared by all instances for parsing arguments.
         */
        val gson: Gson = GsonBuilder().setLenient().create()

    }

}

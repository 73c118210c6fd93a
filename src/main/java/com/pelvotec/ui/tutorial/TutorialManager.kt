/*
 * Runs a two-stage on-screen tutorial that highlights views of a FragmentActivity with
 * TapTargetView circles. A public entry builds the first sequence. It runs only while the
 * "TUTOR_FIRST" preference is unset and `tutorial` is null, and it sets that flag before starting.
 * When the first sequence finishes, AppProperty.paidType picks a prepaid or postpaid follow-up,
 * which is shown only if its required views exist. Finishing the follow-up clears `tutorial` and
 * the activity reference. All targets are built by getTargets, which skips missing views, and
 * share the styling from getTarget.
 */
package com.pelvotec.ui.tutorial

import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.extension.formatSpannableString
import com.pelvotec.ui.main.MainStatus
import com.pelvotec.util.SharedPreferencesUtil
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import java.lang.ref.WeakReference

class TutorialManager {
    /**
     * Holds the first sequence so a second call cannot start another while it is set. It is reset
     * only when a follow-up sequence finishes.
     */
    private var tutorial: TapTargetSequence? = null

    /**
     * id is the view to highlight, title is the shown text, and split is handed with it to
     * formatSpannableString.
     */
    data class Tutorial(val id: Int, val title: String, val split: String)

    fun showPostPaidTutorial(act : WeakReference<FragmentActivity>?) {
        showFirstTutorial(act, R.id.service, getTargets(act, Tutorial(R.id.service, "問問愛瑪\n\n智能小幫手最貼心\n立即解決遠傳大小事", "瑪")))
    }

    fun showPrePaidTutorial(act : WeakReference<FragmentActivity>?) {
        // The prepaid variant differs only by trailing line breaks in the title.
        showFirstTutorial(act, R.id.service, getTargets(act, Tutorial(R.id.service, "問問愛瑪\n\n智能小幫手最貼心\n立即解決遠傳大小事\n\n\n\n", "瑪")))
    }

    private fun showPrePaidNextTutorial(act : WeakReference<FragmentActivity>?) {
        if (viewAllNotNull(act, R.id.chart_container, R.id.stored_value_container)) {
            showNextTutorial(act,
                getTargets(
                    act,
                    Tutorial(R.id.chart_container, "查用量，我最行\n用量資訊看這裡\n「查看更多」看通話用量\n\n", "行"),
                    Tutorial(R.id.stored_value_container, "一鍵加值\n\n線上儲值加購超方便！ \n明細一覽隨你查", "值")
                ))
        }
    }

    private fun showPostPaidNextTutorial(act : WeakReference<FragmentActivity>?) {
        // contractLayout is not among the checked ids, so the check passes without it and
        // getTargets simply leaves that target out.
        if (viewAllNotNull(act, R.id.service, R.id.info_all_layout, R.id.layoutBill)) {
            showNextTutorial(act,
                getTargets(
                    act,
                    Tutorial(R.id.info_all_layout, "查用量，我最行\n\n用量資訊看這裡 \n「查看更多」看通話用量 ", "行"),
                    Tutorial(R.id.layoutBill, "一鍵繳費 \n\n線上繳費超方便！\n「帳單詳情」看明細\n", "費"),
                    Tutorial(R.id.contractLayout, "續約優惠\n\n一切線上搞定！\n24小時不打烊", "惠")
                ))
        }
    }

    // Shown only once; when finished, the follow-up sequence depends on the paid type.
    private fun showFirstTutorial(act : WeakReference<FragmentActivity>?, id: Int, args: List<TapTarget>) {
        // The flag is written before the sequence starts, so leaving the screen mid-tutorial still
        // counts as shown.
        if (!SharedPreferencesUtil.getBoolean(App.instance.applicationContext, "TUTOR_FIRST")) {
            val view = act?.get()?.findViewById<View>(id)
            if (view != null && tutorial == null) {
                SharedPreferencesUtil.putValue(App.instance.applicationContext, "TUTOR_FIRST", true)
                // The view was just found through this same reference, which the `!!` relies on.
                tutorial = TapTargetSequence(act?.get()!!)
                    .continueOnCancel(true)
                    .considerOuterCircleCanceled(true)
                    .targets(args)
                    .listener(object : TapTargetSequence.Listener {
                        override fun onSequenceFinish() {
                            // Any other paid type ends the tutorial after the first sequence,
                            // leaving `tutorial` set.
                            when (AppProperty.paidType) {
                                MainStatus.Prepaid -> {
                                    showPrePaidNextTutorial(act)
                                }
                                MainStatus.Postpaid -> {
                                    showPostPaidNextTutorial(act)
                                }
                                else -> {
                                }
                            }
                        }

                        override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
                        }

                        override fun onSequenceCanceled(lastTarget: TapTarget) {
                        }
                    })
                tutorial?.start()
            }
        }
    }

    /**
     * Counts the ids that resolve to a view. Example: three ids with two found gives 2 ≠ 3, so
     * false. With no ids it returns true, and with a null or cleared reference it returns false
     * unless the ids are empty.
     */
    private fun viewAllNotNull(act : WeakReference<FragmentActivity>?, vararg args: Int): Boolean {
        var i = 0
        args.forEach {
            val view = act?.get()?.findViewById<View>(it)
            if (view != null) { i++ }
        }
        return i == args.size
    }

    /**
     * Keeps argument order and silently drops ids whose view is absent, so the list can be shorter
     * than the arguments or empty.
     */
    private fun getTargets(act : WeakReference<FragmentActivity>?, vararg args: Tutorial) : List<TapTarget> {
        val targets = mutableListOf<TapTarget>()
        args.forEach {
            val anchor = act?.get()?.findViewById<View>(it.id)
            if (anchor != null) {
                targets.add(getTarget(act?.get()!!.findViewById(it.id), formatSpannableString(it.title, it.split)))
            }
        }
        return targets
    }

    private fun showNextTutorial(act: WeakReference<FragmentActivity>?, args: List<TapTarget>) {
        TapTargetSequence(act!!.get()!!)
            .continueOnCancel(true)
            .considerOuterCircleCanceled(true)
            .targets(args)
            .listener(object : TapTargetSequence.Listener {
                override fun onSequenceFinish() {
                    tutorial = null
                    // After this, any holder of the same WeakReference gets null from get(), so
                    // every later call through it finds no views.
                    act.clear()
                }

                override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
                }

                override fun onSequenceCanceled(lastTarget: TapTarget) {
                }
            })
            .start()
    }

    private fun getTarget(view: View, title: CharSequence): TapTarget {
        // The description is always empty; only the title is shown.
        val target = TapTarget.forView(view, title,"")
        return getTarget(target)
    }

    private fun getTarget(target: TapTarget): TapTarget {
        return target.tintTarget(true)
            .outerCircleColor(R.color.red)
            .outerCircleAlpha(0.86f)
            .targetCircleColor(R.color.white)
            .titleTextSize(23)
            .titleTextColor(R.color.white)
            .descriptionTextSize(20)
            .descriptionTextColor(R.color.white)
            .textTypeface(Typeface.DEFAULT_BOLD)
            .dimColor(R.color.black)
            .drawShadow(true)
            .cancelable(false)
            .transparentTarget(true)
            .targetRadius(40)
    }
}

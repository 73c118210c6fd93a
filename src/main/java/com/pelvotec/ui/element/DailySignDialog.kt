/*
 * A sign-in dialog that shows a title, plain and HTML content, a category title, two countdown
 * text views, a list and two ad slots. onCreateView resolves seventeen views by id, two of them
 * included layouts bound through their own bind functions, and throws an exception naming the
 * first one missing. onViewCreated reads the texts and flags from the arguments and fills the
 * views. It then binds three buttons to DailySignClickHandler and observes the activity-scoped
 * AccountMenuViewModel. It also binds promo cards for the "HS2-" categories into the ad slots and
 * finally starts DailySignCircleLoader in the fragment's lifecycleScope. show is overridden so
 * that adding the dialog never throws to the caller.
 */
package com.pelvotec.ui.element

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FunctionObserver
import app.analytics.bindPromoCard
import app.analytics.filterCategories
import app.click.DailySignClickHandler
import app.click.DailySignCircleLoader
import app.click.DismissAction
import app.filter2.ClickBinder
import coinbinding.TorroLioSendBinding
import app.config.AppUtils
import coroutines.CoroutineLauncher
import listeners.DownloadListener
import app.member.AccountMenuViewModel
import memberbinding.MemberInfoBinding
import views.ViewFinder as ViewLookup
import com.pelvotec.R
import com.pelvotec.util.LogUtil

class DailySignDialog : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every later access in onViewCreated
     * uses !!.
     */
    var binding: TorroLioSendBinding? = null

    /**
     * The empty-string defaults hold only when there are no arguments; once arguments exist,
     * getString returns null for each missing key and overwrites the default with null.
     */
    var title: String? = ""
    var content: String? = ""
    var contentHtml: String? = ""
    var categoryId: String? = ""
    var categoryTitle: String? = ""
    var confirmText: String? = ""
    var confirmAction: (() -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    /**
     * Comes from GET_F_COIN and decides whether icTitleTorroLio is shown; a missing key reads as
     * false, which hides it.
     */
    var getTorroLio: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UpdateSuccessDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_daily_sign, container, false)
        // Updated before each of the nested lookups so the final exception names the first view
        // that was not found.
        var missingViewId = R.id.btn_f_coin_detail
        val btnTorroLioDetail = ViewLookup.findChildView(R.id.btn_f_coin_detail, root) as TextView?
        if (btnTorroLioDetail != null) {
            missingViewId = R.id.close_dialog
            val closeDialog = ViewLookup.findChildView(R.id.close_dialog, root) as TextView?
            if (closeDialog != null) {
                missingViewId = R.id.confirm
                val confirm = ViewLookup.findChildView(R.id.confirm, root) as TextView?
                if (confirm != null) {
                    missingViewId = R.id.content
                    val content = ViewLookup.findChildView(R.id.content, root) as TextView?
                    if (content != null) {
                        missingViewId = R.id.content_html
                        val contentHtml = ViewLookup.findChildView(R.id.content_html, root) as TextView?
                        if (contentHtml != null) {
                            missingViewId = R.id.current_f_coin
                            val currentTorroLio = ViewLookup.findChildView(R.id.current_f_coin, root) as TextView?
                            if (currentTorroLio != null) {
                                missingViewId = R.id.float_ad
                                val floatAd =
                                    ViewLookup.findChildView(R.id.float_ad, root)
                                if (floatAd != null) {
                                    // float_ad and full_ad are included layouts, so instead of
                                    // being cast they are passed to their own binding classes, and
                                    // the results go into TorroLioSendBinding.
                                    val floatAdBinding = DownloadListener.bind(floatAd)
                                    missingViewId = R.id.full_ad
                                    val fullAd =
                                        ViewLookup.findChildView(R.id.full_ad, root)
                                    if (fullAd != null) {
                                        val fullAdBinding = MemberInfoBinding.bind(fullAd)
                                        missingViewId = R.id.ic_title_f_coin
                                        val icTitleTorroLio =
                                            ViewLookup.findChildView(R.id.ic_title_f_coin, root) as ImageView?
                                        if (icTitleTorroLio != null) {
                                            missingViewId = R.id.icon_current_f_coin
                                            val iconCurrentTorroLio =
                                                ViewLookup.findChildView(R.id.icon_current_f_coin, root) as ImageView?
                                            if (iconCurrentTorroLio != null) {
                                                missingViewId = R.id.list
                                                val list =
                                                    ViewLookup.findChildView(R.id.list, root) as RecyclerView?
                                                if (list != null) {
                                                    missingViewId = R.id.more
                                                    val more = ViewLookup.findChildView(R.id.more, root) as TextView?
                                                    if (more != null) {
                                                        missingViewId = R.id.title
                                                        val title =
                                                            ViewLookup.findChildView(R.id.title, root) as TextView?
                                                        if (title != null) {
                                                            missingViewId = R.id.title_curation
                                                            val titleCuration =
                                                                ViewLookup.findChildView(R.id.title_curation, root) as TextView?
                                                            if (titleCuration != null) {
                                                                missingViewId = R.id.title_current_f_coin
                                                                val titleCurrentTorroLio =
                                                                    ViewLookup.findChildView(R.id.title_current_f_coin, root) as TextView?
                                                                if (titleCurrentTorroLio != null) {
                                                                    missingViewId = R.id.tv_curation_time_count
                                                                    val tvCurationTimeCount =
                                                                        ViewLookup.findChildView(R.id.tv_curation_time_count, root) as CountdownTextView?
                                                                    if (tvCurationTimeCount != null) {
                                                                    missingViewId = R.id.tv_floating_time_count
                                                                    val tvFloatingTimeCount =
                                                                        ViewLookup.findChildView(R.id.tv_floating_time_count, root) as CountdownTextView?
                                                                    if (tvFloatingTimeCount != null) {
                                                                    // Reached only after every lookup above has returned
                                                                    // a view, including icon_current_f_coin.
                                                                    val viewBinding =
                                                                        TorroLioSendBinding(
                                                                            root as ConstraintLayout,
                                                                            btnTorroLioDetail,
                                                                            closeDialog,
                                                                            confirm,
                                                                            content,
                                                                            contentHtml,
                                                                            currentTorroLio,
                                                                            floatAdBinding,
                                                                            fullAdBinding,
                                                                            icTitleTorroLio,
                                                                            list,
                                                                            more,
                                                                            title,
                                                                            titleCuration,
                                                                            titleCurrentTorroLio,
                                                                            tvCurationTimeCount,
                                                                            tvFloatingTimeCount,
                                                                        )
                                                                    binding = viewBinding
                                                                    return root
                                                                    }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here; getResourceName gives the readable id name for
        // the message.
        val missingId = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If the dialog has no arguments, every field keeps its default, including getTorroLio as
        // false.
        arguments?.let {
            it.getInt("F_COIN_AMOUNT")

            // getString returns null for an absent key, so title, content and confirmText can be
            // null here and the views then show empty text.
            title = it.getString("TITLE")
            content = it.getString("CONTENT")
            confirmText = it.getString("CONFIRM_TEXT")

            contentHtml = it.getString("CONTENT_HTML")
            categoryId = it.getString("CATEGORY_ID")
            categoryTitle = it.getString("CATEGORY_TITLE")
            getTorroLio = it.getBoolean("GET_F_COIN")
        }

        binding!!.apply {
            // Inside apply, names such as title and content refer to the binding's views, so
            // this@DailySignDialog is needed to reach the string fields of the same name.
            title.text = this@DailySignDialog.title
            content.text = this@DailySignDialog.content
            titleCuration.text = categoryTitle
            // A null field falls back to "" before the HTML conversion, so the parser never
            // receives null.
            contentHtml.text = AppUtils.fromHtml(this@DailySignDialog.contentHtml ?: "")
            confirm.text = confirmText
            icTitleTorroLio.visibility = if (getTorroLio) View.VISIBLE else View.GONE
            ClickBinder.bindAction(DailySignClickHandler(this@DailySignDialog, 0), confirm)
            ClickBinder.bindAction(DailySignClickHandler(this@DailySignDialog, 1), closeDialog)
            ClickBinder.bindAction(DailySignClickHandler(this@DailySignDialog, 2), btnTorroLioDetail)
        }

        // 訂閱 ViewModel 中的 userInfoView
        val vm = requireActivity().run {
            // Scoped to the hosting activity, so the same AccountMenuViewModel instance is shared
            // with the activity's other fragments; requireActivity throws if the dialog is not
            // attached.
            ViewModelProvider(this)[AccountMenuViewModel::class.java]
        }

        // Observes through viewLifecycleOwner, so updates stop once the view and binding are gone.
        vm.userInfoView.observe(viewLifecycleOwner, FunctionObserver(14, DailySignClickHandler(this, 3)))
        // On API 35 and later, this listener returns the insets unchanged, which replaces the root
        // view's own inset handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.view?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { _, windowInsets ->
                    windowInsets
                }
            }
        }

        // With no context (detached), no promo cards are bound and the ad slots stay as inflated.
        val ctx = context
        if (ctx != null) {
            // Returns the category entries for the key "HS2-"; an empty result binds nothing.
            val circleData = filterCategories("HS2-")
            // Every entry is bound into the same floating and full-size containers, so with
            // several entries each one is bound to both slots again.
            circleData.forEach { data ->
                bindPromoCard(
                    ctx,
                    data,
                    binding!!.floatAd.layout,
                    binding!!.fullAd.root,
                    DismissAction(this@DailySignDialog, 0)
                )
            }
        }

        // Hidden before the loader starts, so the more button stays hidden unless the loader shows
        // it.
        binding!!.more.visibility = View.GONE
        // Uses the fragment's lifecycleScope rather than the view's, so the load is cancelled when
        // the fragment is destroyed, not when only its view is.
        CoroutineLauncher.launch(lifecycleScope, block = { DailySignCircleLoader(this@DailySignDialog).load() })
    }

    /**
     * The tag passed by the caller is not used; the dialog is added under an empty tag in its own
     * transaction.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, "")
            // commitAllowingStateLoss lets the add succeed after the host has saved its state,
            // where commit would throw IllegalStateException, at the cost of the add being lost on
            // state restore.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            // Exceptions from the transaction are logged instead of rethrown, so the caller never
            // sees them.
            LogUtil.exception(e)
        }
    }
}

package app.tasks2

import android.app.Activity
import android.os.Bundle
import bd.ResultSource
import bd.ResultWrapper
import bq.FilterCallback
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.reactnative.crashhandler.CrashHandlerPackage
import com.pelvotec.reactnative.module.RNSharePackage
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.element.LoginAgainDialog
import com.pelvotec.ui.element.PinEditText
import com.pelvotec.ui.torrolio.TorroLioSendFragment
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import com.pelvotec.ui.mycontract.MyContractFragment
import com.pelvotec.ui.receipt.ReceiptListFragment
import com.pelvotec.ui.receipt.ReceiptRedeemFragment
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.pelvotec.ui.tickets.TicketsFragment
import com.horcrux.svg.SvgPackage
import com.microsoft.codepush.react.CodePushNotInitializedException
import app.receipt.BalanceSuccess
import app.scan.FilterDialogListener
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tickets.TicketsAdapter
import app.config.changeFragment
import app.account.ui.AccountAdapter
import app.account.ui.AccountSwitchViewModel
import app.analytics.AppUiHelper
import sq.z0_2
import java.util.Arrays

// Zero-argument callback whose work is selected by caseId and performed on target.
class DispatchTask(val target: Any?, val caseId: Int) : () -> Any? {
    /**
     * Any caseId outside 0 to 17 falls to the else branch, which expects target to be an Iterable;
     * a target of any other type makes the cast throw ClassCastException.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> target
        1 -> ResultWrapper(target as ResultSource)
        2 -> (target as BalanceSuccess).onSuccess()
        3 -> {
            val operator = target as ReceiptListFragment
            // With no selected id, loading starts at 0.
            val index = operator.viewModel.id.value ?: 0
            operator.viewModel.loadReceipts(index, operator.receiptType)
        }
        4 -> {
            val operator = target as ReceiptRedeemFragment
            // The first condition checks thirdNumber twice and never checks secondNumber. Each branch clears the
            // last filled field and moves focus to it, and when firstNumber is empty nothing happens.
            if ((operator.binding!!.firstNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.thirdNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.thirdNumber as PinEditText).text!!.isNotEmpty()) {
                (operator.binding!!.thirdNumber as PinEditText).text!!.clear()
                (operator.binding!!.thirdNumber as PinEditText).requestFocus()
            } else if ((operator.binding!!.firstNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.secondNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.thirdNumber as PinEditText).text!!.isEmpty()) {
                (operator.binding!!.secondNumber as PinEditText).text!!.clear()
                (operator.binding!!.secondNumber as PinEditText).requestFocus()
            } else if ((operator.binding!!.firstNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.secondNumber as PinEditText).text!!.isEmpty()) {
                (operator.binding!!.firstNumber as PinEditText).text!!.clear()
                (operator.binding!!.firstNumber as PinEditText).requestFocus()
            }
            Unit
        }
        // Returns an empty string when there are no arguments or no MSISDN entry, never null.
        5 -> (target as LoginAgainDialog).arguments?.getString("MSISDN") ?: ""
        6 -> (target as TorroLioSendFragment).viewModel._transferError.postValue(true)
        7 -> {
            val activity = target as SplashActivity
            // continueWith runs on the main thread after the current call returns, so it is not
            // done when invoke returns.
            CoroutineScope(Dispatchers.Main).launch {
                activity.continueWith()
            }
            Unit
        }
        8 -> {
            val operator = target as TicketDetailFragment
            operator.ticketViewModel.reset()
            operator.showDisabledState()
            operator.binding!!.oneShotHint.setText("已兌換成功")
            AppUiHelper.trackClickEvent(
                "Life",
                "CLICK",
                "button",
                (operator.ecoupon?.ecoupon_name ?: "") + "_success確定"
            )
        }
        9 -> {
            val operator = target as TicketsFragment
            val context = operator.getContext()
            if (context != null) {
                // The tab labels and current index set the choices and the preselected entry of
                // the single-choice list.
                val tabs = operator.tabLabels as Array<CharSequence>
                val currentTab = operator.tabIndex
                val handler = FilterCallback(operator, 6)
                var activity: Activity? = null
                if (context is Activity) {
                    activity = context
                }
                // Skip the dialog when the hosting activity is already closing.
                if (activity == null || !activity.isFinishing) {
                    val builder = AlertDialog.Builder(context).setTitle("票券列表")
                    builder.setSingleChoiceItems(
                        tabs,
                        currentTab,
                        FilterDialogListener(3, handler, tabs)
                    )
                    builder.create().show()
                }
            }
            Unit
        }
        10 -> {
            (target as TicketsAdapter).onItemClick?.invoke()
            Unit
        }
        11 -> {
            val app = target as App
            val applicationContext = app.applicationContext
            val corePackage = wc.b_2()
            val toolPackage = ql.h_2(0)
            val modulePackage = c6.a_2(1)
            val deploymentKey = app.resources.getString(R.string.CodePushDeploymentKey)
            val codePushContext = app.applicationContext
            // Create the shared CodePush instance once.
            if (xk.a_2.i == null) {
                synchronized(xk.a_2.h) {
                    if (xk.a_2.i == null) {
                        xk.a_2.i = xk.a_2(deploymentKey, codePushContext)
                    }
                }
            }
            val packages = ArrayList(
                Arrays.asList<xa.j>(
                    corePackage,
                    toolPackage,
                    modulePackage,
                    xk.a_2.i,
                    c6.a_2(3),
                    c6.a_2(0),
                    bm.d_2(),
                    SvgPackage(),
                    c6.a_2(2),
                    ql.h_2(1)
                )
            )
            packages.add(RNSharePackage())
            packages.add(CrashHandlerPackage())
            // This can only throw if xk.a_2.i is cleared after the lock block, because the block
            // above always assigns it when it is null.
            if (xk.a_2.i == null) {
                throw CodePushNotInitializedException("A CodePush instance has not been created yet. Have you added it to your app's list of ReactPackages?")
            }
            // A null result means no path was resolved, and the bundled asset is used instead.
            val bundleFile = xk.a_2.i.d("index.android.bundle")
            val exceptionHandler = af.g_2(23)
            var reactHost: ReactHostImpl? = eb.b_2.a
            // Build the React host only once and cache it.
            if (reactHost == null) {
                val loader = if (bundleFile != null) {
                    if (bundleFile.startsWith("assets://")) {
                        JSBundleLoader.createAssetLoader(applicationContext, bundleFile, true)
                    } else {
                        JSBundleLoader.createFileLoader(bundleFile)
                    }
                } else {
                    JSBundleLoader.createAssetLoader(applicationContext, "assets://" + "index.android.bundle", true)
                }
                val delegateConfig = eb.d_2()
                val instance = HermesInstance()
                val delegate = DefaultReactHostDelegate(
                    "index",
                    loader,
                    packages,
                    instance,
                    null,
                    exceptionHandler,
                    delegateConfig
                )
                val factory = ComponentFactory()
                // The default components are registered on the factory before it goes to
                // ReactHostImpl.
                DefaultComponentsRegistry.register(factory)
                reactHost = ReactHostImpl(applicationContext, delegate, factory)
                eb.b_2.a = reactHost
            }
            reactHost
        }
        12 -> {
            val serializer = target as oq.c_2
            val descriptor = com.bumptech.glide.c_2.e(
                "kotlinx.serialization.Polymorphic",
                qq.c_2.e,
                arrayOf<qq.g_2>(),
                nf.z_2(serializer, 14)
            )
            val context = serializer.a_3
            qq.b_2(descriptor, context)
        }
        // Throws ClassCastException if the fragment's view model is not an AccountSwitchViewModel.
        13 -> AccountAdapter((target as SwitchAccountFragment).viewModel.value as AccountSwitchViewModel)
        14 -> {
            val descriptor = target as qq.h_2
            z0_2.e(descriptor, descriptor.i)
        }
        15 -> AppearanceModule.b(target as AppearanceModule)
        16 -> {
            (target as MyContractFragment).activity?.let {
                val fragment = BillFragment()
                val bundle = Bundle()
                // Every bill extra is set to null, so BillFragment opens without a specific
                // invoice, model or customer type.
                bundle.putString("INVOICE_ID", null)
                bundle.putSerializable("INFO_MODEL", null)
                bundle.putSerializable("CUSTOMER_TYPE", null)
                fragment.arguments = bundle
                it.changeFragment(fragment)
            }
            Unit
        }
        17 -> (target as Array<Any?>).iterator()
        else -> (target as Iterable<*>).iterator()
    }
}

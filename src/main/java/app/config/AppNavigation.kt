package app.config

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.transition.Slide
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.adobe.marketing.mobile.Identity
import com.peltarel.mapsdk.fridaywallet.MapActivity
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.reactnative.ui.ReactPageFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.RnProperty
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.LogUtil

import app.tasks.BaseActivity
import cg.ActivityType
import com.pelvotec.ui.product.data.SsoMethodType
import f5.AppState2
import app.map.BrandType
import fi.HeightAnimatorListener
import app.scan.WindowInsetsListener
import ki.ActivityTypeParser
import app.home.TorroLioSourceType
import app.web.WebLaunchHelper
import app.util.misc.AppHelper
import app.analytics.PartnerCipher
import app.filter2.ClickBinder

import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

fun MainActivity.showFragment(fragment: Fragment) {
    val mAct = this
    val ft = mAct.supportFragmentManager.beginTransaction()
    mAct.supportFragmentManager.fragments.forEach {
        ft.hide(it)
    }

    val tempFragment =
        mAct.supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName)

    //找到fragment
    if (tempFragment != null && tempFragment.isAdded) {
        ft.show(tempFragment)
        // For HeartDiscoverFragment the React home page is shown alongside it when present.
        // Otherwise the stale fragment is removed and RenewAPIS runs once the removal commits.
        if (tempFragment.tag == "HeartDiscoverFragment") {
            val reactFragment = mAct.supportFragmentManager.findFragmentByTag("ReactFragment_Home")
            if (reactFragment != null && reactFragment.isAdded) {
                ft.show(reactFragment)
                if (reactFragment is ReactPageFragment) {
                    reactFragment.reactHostResume()
                }
            } else {
                ft.remove(tempFragment)
                ft.runOnCommit { (tempFragment as? BaseFragment)?.RenewAPIS() }
            }
        }

        ft.commitAllowingStateLoss()
        return
    }

    // The tag must be the simple class name so that the lookup above finds this fragment next
    // time.
    ft.add(R.id.container, fragment, fragment::class.java.simpleName)
    ft.commitNow()
}

//主色底、白字狀態列
fun AppCompatActivity.setupHomeActionBar() {
    supportActionBar?.apply {
        show()

        val paidSource = SessionState.resolvePaidType()

        // Custom view and home display are mutually exclusive: the custom view shows only when
        // logged in, and the home icon only when logged out.
        setDisplayOptions(
            if (paidSource == TorroLioSourceType.Logout) 0 else ActionBar.DISPLAY_SHOW_CUSTOM,
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP)
        setDisplayOptions(
            if (paidSource == TorroLioSourceType.Logout) ActionBar.DISPLAY_SHOW_HOME else 0,
            ActionBar.DISPLAY_SHOW_HOME
        )

        setElevation(0f)
        setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        )

        if (Build.VERSION.SDK_INT >= 35) {
            val window = window
            val controller = WindowInsetsControllerCompat(window, window.decorView)

            controller.isAppearanceLightStatusBars = false//true 黑字, false 白字
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                val statusInset = insets.getInsets(WindowInsets.Type.statusBars())
                v.updatePadding(top = statusInset.top)
                insets
            }
        } else {
            window?.statusBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
            window?.decorView?.systemUiVisibility = 0
        }

        // A logged-out user keeps the plain home display set above, so no custom view is inflated.
        if (paidSource == TorroLioSourceType.Logout) return
        val customView = layoutInflater.inflate(R.layout.actionbar_home, null)

        customView.findViewById<TextView>(R.id.action_bar_title).apply {
            text = SessionState.nickName.orEmpty().let {
                if (it.isEmpty()) "Hi"
                else it
            }.let {
                val currentTime = Calendar.getInstance()
                val isBirthdayWeek = try {
                    val birthString = SessionState.getBirth2()
                    if (birthString.length == 8) {
                        // Birth is read as an 8-character yyyyMMdd string; Calendar months are
                        // 0-based, hence the -1. Example: "19900315" gives month 2 and day 15.
                        val birthMonth = birthString.substring(4, 6).toInt() - 1
                        val birthDay = birthString.substring(6, 8).toInt()
                        val birthday = Calendar.getInstance()
                        birthday.set(Calendar.MONTH, birthMonth)
                        birthday.set(Calendar.DAY_OF_MONTH, birthDay)
                        // Both dates come from the same Calendar, so the adds are cumulative.
                        // After +1 day it holds birthday+1; then -8 gives birthday-7. With a
                        // birthday of March 15 the window is Mar 8 to Mar 16, both ends exclusive,
                        // in the current year.
                        val next1Day: Date = birthday.run {
                            add(Calendar.DAY_OF_MONTH, 1)
                            time
                        }

                        val today7Day: Date = birthday.run {
                            add(Calendar.DAY_OF_MONTH, -8)
                            time
                        }

                        currentTime.time > today7Day && currentTime.time < next1Day
                    } else false
                } catch (e: Exception) {
                    false
                }

                if (isBirthdayWeek) {
                    "${it}, 生日快樂"
                } else "${it}, " + when (currentTime.get(Calendar.HOUR_OF_DAY)) {
                    in 5..11 -> "早安"
                    in 12..17 -> "午安"
                    else -> "晚安"
                }
            }
        }

        customView.findViewById<TextView>(R.id.action_bar_member).apply {
            text = when (SessionState.getMemberLevel2()) {
                "STAR1" -> "一星用戶"
                "STAR2" -> "二星用戶"
                "STAR3" -> "三星用戶"
                "STAR4" -> "四星用戶"
                "VIP1" -> "璀璨VIP用戶"
                "VIP2" -> "VIP用戶"
                else -> ""
            }
        }

        customView.findViewById<TextView>(R.id.action_bar_f_coin).apply {
            val currentTorroLio = SessionState.f_point
            // -1 and null both mean the F coin balance is unknown, so "-" is shown.
            text = if (currentTorroLio == -1 || currentTorroLio == null) {
                "-"
            } else {
                currentTorroLio.toString()
            }
        }
        ClickBinder.bind(
            { navigateToTorroLio() },
            customView.findViewById<View>(R.id.action_bar_f_coin_layout)
        )


        customView.layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setCustomView(customView)
    }


}

// The F coin balance in the home action bar opens the F coin details.
private fun AppCompatActivity.navigateToTorroLio() = addFragment(TorroLioInfoFragment())

// 加入 fragment 至全螢幕容器並加入返回堆疊
fun FragmentActivity.addFragment(fragment: Fragment) {
    val ts = supportFragmentManager.beginTransaction()
    when (fragment) {
        is WebFragment -> {
            ts.setCustomAnimations(
                R.anim.slide_center_zoomin,
                R.anim.slide_center_zoomin,
                0,
                0
            )
        }

        else -> {
            // Non-web fragments slide in from the end edge and out to the start edge, mirrored for
            // RTL by getAbsoluteGravity.
            fragment.enterTransition = Slide(
                Gravity.getAbsoluteGravity(
                    Gravity.END,
                    resources.configuration.layoutDirection
                )
            )

            fragment.exitTransition = Slide(
                Gravity.getAbsoluteGravity(
                    Gravity.START,
                    resources.configuration.layoutDirection
                )
            )
        }
    }

    ts.add(R.id.full_container, fragment, fragment::class.java.simpleName)
    ts.addToBackStack(fragment::class.java.simpleName)
    ts.commit()
}

// 開啟地圖頁並帶入店家類型
fun openMap(context: Context, storeType: BrandType) {
    val intent = Intent(context, MapActivity::class.java)
    intent.putExtra("bk-is-map", true)
    intent.putExtra("bk-store-type", storeType)
    context.startActivity(intent)
    // The provider is set after launch; MapActivity reads it later, not within startActivity.
    AppState2.storeTypeProvider = { storeType }
}

// 選單圖示著色（subService 除外）
fun tintMenuIcons(fragment: SubFragment, menu: Menu, colorRes: Int) {
    val context = fragment.context ?: return
    for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        if (item.icon != null && item.itemId != R.id.subService) {
            // mutate() keeps the tint from leaking to other users of the shared drawable.
            item.icon?.mutate()
            item.icon?.setColorFilter(
                ContextCompat.getColor(context, colorRes),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }
}

// 依活動類型開啟原生流程、網頁、RN 頁面或外部瀏覽器
fun handleNavigation(
    activity: FragmentActivity,
    activityType: String?,
    url: String?,
    flowType: String?,
    rnProperty: RnProperty?,
    partnerID: String?,
    product: CirclePageResponse.Data.CategoryProduct?
) {
    when (ActivityTypeParser.parse(activityType)) {
        ActivityType.INTERNAL -> {
            // The device-code flow appends an encrypted user id as crossAuth, and Adobe visitor
            // info is appended before opening the URL externally. A null url yields the string
            // "null".
            if (AppHelper.parseSsoMethodType(flowType) == SsoMethodType.DEVICE_CODE_FLOW ) {
                Identity.appendVisitorInfoForURL(
                    url?.toUri()?.buildUpon()
                        ?.appendQueryParameter(
                            "crossAuth",
                            PartnerCipher.encrypt(
                                SessionState.getUserId2().toString(),
                                partnerID.orEmpty()
                            )
                        )
                        .toString()
                    , { uri ->
                        openUrl(uri)
                    }
                )
                return
            }

            url?.let {
                openUrl(it)
            }
        }

        ActivityType.WEBPAGE -> {
            val webFragment =
                WebLaunchHelper.createWebFragment(url, product, null, AppHelper.parseSsoMethodType(flowType))

            activity.addFragment(webFragment)
        }

        ActivityType.RN -> {
            val rnFragment = ReactContainerFragment.newInstance(
                rnProperty?.componentName.orEmpty(),
                rnProperty?.title.orEmpty(),
                rnProperty?.initProps.toString(),
            )
            activity.addFragment(rnFragment)
        }

        ActivityType.EXTERNAL_BROWSER -> {
            url?.let {
                openUrl(it)
                return
            }
        }
    }
}

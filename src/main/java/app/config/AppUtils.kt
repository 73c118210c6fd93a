/*
 * Collects top-level helpers for an Android app: converting, masking and checking strings,
 * formatting and hashing numbers, styling the status and action bars per API level, swapping and
 * stacking fragments, and launching URLs, maps and in-app pages. Most helpers are extension
 * functions that act directly on the activity, fragment or view they receive. The AppUtils object
 * exposes many of them as plain functions that take the receiver as a parameter. handleNavigation
 * routes each activity type to openUrl or to addFragment. The bar helpers write flags, colors and
 * an insets listener onto the window, so a later call replaces the insets listener set by an
 * earlier one.
 */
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

import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.util.LogUtil
import qa.PrefsUtil
import app.tasks.BaseActivity
import app.scan.WindowInsetsListener

import fi.HeightAnimatorListener

import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import com.adobe.marketing.mobile.Identity
import com.peltarel.mapsdk.fridaywallet.MapActivity
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.reactnative.ui.ReactPageFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.RnProperty
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.web.WebFragment
import cg.ActivityType
import com.pelvotec.ui.product.data.SsoMethodType
import f5.MapStoreTypeHolder
import app.map.BrandType
import ki.ActivityTypeParser
import app.home.TorroLioSourceType
import app.web.WebLaunchHelper
import app.util.misc.AppHelper
import app.analytics.PartnerCipher
import app.filter2.ClickBinder

fun String.hexToBytes(): ByteArray {
    // Each pair of characters becomes one byte, so an odd length cannot be split evenly. A non-hex
    // character makes toInt(16) throw instead. For example, "0aFF" gives the bytes 10 and -1.
    if (this.length % 2 != 0) throw IllegalStateException("Must have an even length")

    return this.chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()
}

/**
 * Formatter treats a negative Byte as unsigned, so -1 becomes "FF". The bytes [10, -1] give
 * "0AFF". The output is always upper case, unlike sha256Hex below.
 */
fun ByteArray.toHexString() = this.joinToString("") { java.lang.String.format("%02X", it) }

fun dpToPx(dp: Int): Int {
    // Uses the system display density, not any activity's resources, and truncates the result. At
    // density 2.625, 10 dp gives 26.25 and returns 26.
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).toInt()
}

/** StringUtils */

fun String?.isValidEmail(): Boolean {
    if (this == null) return false
    val emailRegex =
        "^\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z\\d]+(([.\\-])[A-Za-z\\d]+)*\\.[A-Za-z]+$"

    val pattern = Pattern.compile(emailRegex)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

fun String?.isValidPhone(): Boolean {
    if (this == null) return false
    // Accepts exactly ten digits that begin with "09". Spaces, dashes or a leading '+' make the
    // match fail.
    val phoneRegex = "^09\\d{8}$"
    val pattern = Pattern.compile(phoneRegex)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}

//手機號碼遮罩，顯示為前四碼 *** 末三碼
fun String?.maskPhone(): String? {
    if (this == null) return null
    // Any length other than 10 is returned unmasked. "0912345678" becomes "0912 *** 678", so
    // characters 4 to 6 are dropped rather than starred.
    if (this.length != 10) return this
    val head = this.substring(0, 4)
    val foot = this.substring(7, 10)
    return "$head *** $foot"
}

fun String?.maskEmail(): String? {
    if (this == null || this.isEmpty()) return this
    // Only strings the platform email pattern accepts are masked; anything else is returned
    // unchanged.
    if (Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
        val pattern = Pattern.compile("(?<=.{2}).(?=.*@)")
        return pattern.matcher(this).replaceAll("*")
    }

    return this
}

fun String?.maskName(): String? {
    if (this == null || this.isEmpty()) return this
    if (this.length == 1) {
        return this
    } else if (this.length > 3) {
        return this.replaceRange(2, this.length, "*".repeat(this.length - 2))
    }

    // Two or three characters star only the second one: "ab" becomes "a*" and "abc" becomes "a*c".
    return this.replaceRange(1, 2, "*")

}

//千分位符號 1,000
fun Int.formatThousands(): String {
    // Groups digits in threes using the grouping symbol of the default locale. 1234567 gives
    // "1,234,567", and a negative value keeps its minus sign.
    val format = DecimalFormat(",##0")
    return format.format(this)
}

fun fromHtml2(htmlStr: String): Spanned {
    // FROM_HTML_MODE_LEGACY separates block elements with two newlines. This call needs API 24 or
    // higher.
    return Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY)
}
fun String?.formatGroupedNumber(): String? {
    if (this == null || this.isEmpty()) return this
    // A '.' after the first character cuts off the fraction without rounding. A leading '.' is
    // kept, so ".5" is returned as it is.
    if (this.indexOfFirst { it == '.' } > 0) {
        return this.take(this.indexOfFirst { it == '.' }).formatGroupedNumber()
    }
    // The sign is removed before grouping, so it never counts as a digit.
    if (this.startsWith("-")) {
        return "-" + this.substring(1).formatGroupedNumber()
    }
    if (this.length <= 3) return this

    // Recursion peels three digits at a time from the right. "-1234567.89" becomes "-1234567",
    // then "-" plus "1234567", and finally "-1,234,567". Characters other than digits are grouped
    // like digits, without any check.
    return this.dropLast(3).formatGroupedNumber() + "," +
            this.takeLast(3)
}

//標題色碼設定
fun buildColoredTitle(title: String?): Spanned {
    // A null title is treated as empty, so the function always returns a Spanned.
    val tempTitle = title ?: ""
    return when {
        // Titles of two characters or fewer are drawn entirely in the dark color. Longer titles
        // such as "Hello" draw "He" in #D3060F and "llo" in #1E1E1E.
        tempTitle.length <= 2 -> fromHtml2(
            "<font color=\"#1E1E1E\">${tempTitle}</font>"
        )
        else -> fromHtml2(
            "<font color=\"#D3060F\">${tempTitle.take(2)}</font>" +
                    "<font color=\"#1E1E1E\">${tempTitle.drop(2)}</font>"
        )
    }

}

fun roundTo(len: Int, value: Double): Double {
    // BigDecimal(double) keeps the exact binary value, so half-up rounding applies to that value.
    // roundTo(1, 2.25) gives 2.3, because 2.25 is exact in binary.
    var tempBigDecimal = BigDecimal(value)
    tempBigDecimal = tempBigDecimal.setScale(len, BigDecimal.ROUND_HALF_UP)
    return tempBigDecimal.toDouble()
}

//os 35 邊到邊
fun MainActivity.setTransparentStatusBar() {
    val window = window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        val decorView = window.getDecorView()
        // Puts the status-bar height into the decor view's top padding, so content drawn edge to
        // edge starts below the bar. The insets are returned unconsumed for child views.
        decorView.setOnApplyWindowInsetsListener { v, insets ->
            val statusInset = insets.getInsets(WindowInsets.Type.statusBars())
            v.updatePadding(top = statusInset.top)
            insets
        }
        // Asks for insets at once, so the listener runs without waiting for the next layout pass.
        decorView.requestApplyInsets()
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_STABLE together with LIGHT_STATUS_BAR keeps the layout steady and shows dark
        // status-bar icons over the transparent bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // 透明
        window.statusBarColor = Color.TRANSPARENT
    }

    // Runs on every API level after either branch, making the action bar itself transparent too.
    supportActionBar?.setBackgroundDrawable(
        ColorDrawable(ContextCompat.getColor(this, R.color.transparent))
    )
}

//狀態列背景轉成白色跟黑字
fun BaseActivity.setupWhiteActionBar() {

    supportActionBar?.apply {
        show()

        // setDisplayOptions(0, mask) clears only the bits in mask. These two calls hide the home
        // icon and any custom view left by setupHomeActionBar or setCenteredTitle.
        setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME)
        setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM)
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        setHomeAsUpIndicator(R.drawable.ic_action_left)
        setElevation(0f)
        // Inside apply, window still resolves to the activity's window, because ActionBar has no
        // window property.
        val window = window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)

            // 關鍵：設定為 true 會變成「深色圖示」，顯示黑色字與圖示
            controller.isAppearanceLightStatusBars = true
            // Replaces any insets listener already on the decor view; the padding it applies is
            // decided by WindowInsetsListener.
            window.decorView.setOnApplyWindowInsetsListener (WindowInsetsListener(this@setupWhiteActionBar, 1))
        } else {
            // Older versions get a white status bar; LIGHT_STATUS_BAR then turns its icons dark so
            // they stay visible.
            window.statusBarColor = ContextCompat.getColor(this@setupWhiteActionBar, android.R.color.white)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


}

//僅title置中之狀態列
fun Fragment.setCenteredTitle(str: String) {
    (activity as? AppCompatActivity)
        ?.apply host@{
            // Does nothing when the fragment is detached or its host is not an AppCompatActivity.
            supportActionBar?.apply {
                show()
                setHomeButtonEnabled(true)
                setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME)
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
                setHomeAsUpIndicator(R.drawable.ic_action_left)
                setElevation(0f)

                // The view is inflated with no parent, so it has no layout params. The centered
                // ActionBar.LayoutParams set below are what place it in the middle.
                val customView = layoutInflater.inflate(R.layout.actionbar_central_title, null)
                customView.findViewById<TextView>(R.id.tv_title).text = str

                val params = ActionBar.LayoutParams(Gravity.CENTER)
                // Shows the custom view; setupWhiteActionBar clears this bit again.
                setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM
                )
                customView.layoutParams = params
                setCustomView(customView)

                val window = window
                window?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        // The window background is set to white so the area under the status-bar
                        // padding matches the white bar.
                        it.setBackgroundDrawable(
                            ColorDrawable(ContextCompat.getColor(this@host, R.color.white))
                        )
                        val controller = WindowInsetsControllerCompat(it, it.decorView)

                        controller.isAppearanceLightStatusBars = true

                        it.decorView.setOnApplyWindowInsetsListener { v, insets ->
                            val statusInset = insets.getInsets(WindowInsets.Type.statusBars())
                            v.updatePadding(top = statusInset.top)
                            insets
                        }
                    } else {
                        it.statusBarColor = ContextCompat.getColor(it.context, android.R.color.white)
                        it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
}

//設定螢幕亮度最亮，false 時恢復系統亮度
fun FragmentActivity.setScreenBrightness(enabled: Boolean) {
    val window: Window? = this.window
    val attr = window?.attributes
    // 1f forces full brightness. -1f means no override, so the user's system setting applies
    // again.
    attr?.screenBrightness = if (enabled) 1f else -1f
    // The attributes object has to be written back with setAttributes for the window to use the
    // change.
    this.window?.setAttributes(attr)
}

// 依螢幕寬度扣除間距後計算兩欄寬度，並等比縮放高度
fun resizeToGrid(offset: Int, view: View): ViewGroup.LayoutParams? {
    val params = view.layoutParams
    val displayMetrics = DisplayMetrics()
    (view.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
    // Takes away three gutters of offset pixels: the left and right edges plus the gap between the
    // two columns.
    val width = displayMetrics.widthPixels - offset * 3
    if (params != null) {
        // Scales the height by the same ratio as the width. On a 1080 px screen with offset 20,
        // width is 1020 and each column 510; a 255x100 view becomes 510x200. Integer division
        // drops any odd pixel.
        val aspectRatio = (width / 2).toFloat() / params.width
        params.width = width / 2
        params.height = (aspectRatio * params.height).toInt()
    }
    // Returns the view's own params object, changed in place, or null when the view has no params
    // yet.
    return params
}

//高度動畫
fun animateHeight(target: View, targetHeight: Int, duration: Long) {
    // Starts from the view's current measured height, so a view that has not been laid out
    // animates from 0. Each frame's value goes to HeightAnimatorListener.
    val valueAnimator = ValueAnimator.ofInt(target.height, targetHeight)
    valueAnimator.addUpdateListener(HeightAnimatorListener(target))
    valueAnimator.duration = duration
    valueAnimator.start()
}

fun Int.animateHeightDefault(view: View) {
    // The receiver is the target height; the duration is fixed at 300 ms.
    animateHeight(view, this, 300)
}

// StaggeredGrid 中讓此項目佔滿整列
fun RecyclerView.ViewHolder.setFullSpan() {
    // The item must live in a StaggeredGridLayoutManager; any other params type makes the cast
    // throw.
    val layoutParams = itemView.layoutParams
    (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true // sets isFullSpan to true for this ViewHolder
    // The holder is kept out of the recycled pool, so it is never rebound to another position.
    this.setIsRecyclable(false)
}

//手動分享直接呼出手機分享的功能
fun FragmentActivity.shareText(msg: String) {
    val sendIntent =
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, msg)
        }
    startActivity( Intent.createChooser(sendIntent, "請選擇分享工具"))
}

// hash SHA-256, convert hash value to hex value
fun String.sha256Hex(): String? {
    val input = this.toByteArray(Charsets.UTF_8)

    return try {
        // The result is 64 lowercase hex characters; null is returned only if the platform has no
        // SHA-256.
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
        digest.update(input)
        val byteData: ByteArray = digest.digest()
        val hexString = java.lang.StringBuffer()

        for (i in byteData.indices) {
            val hex: String = Integer.toHexString(0xff and byteData[i].toInt())
            // Integer.toHexString drops a leading zero, so the byte 0x0A would give "a". This
            // padding makes it "0a".
            if (hex.length == 1) hexString.append('0')
            hexString.append(hex)
        }

        hexString.toString()
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}

fun openUrl(url: String) {
    try {
        val intent = when {
            // The prefix check ignores case. "smsto:0912345678:hello" becomes the number
            // "0912345678" with the body "hello"; any text after a third colon is dropped.
            url.lowercase().startsWith("smsto") -> {
                val mobile = url.split(":").getOrNull(1)
                val msg = url.split(":").getOrNull(2)
                val smsToUri = Uri.parse("smsto:$mobile")
                val intentMsg = Intent(Intent.ACTION_SENDTO, smsToUri)
                intentMsg.putExtra("sms_body", msg)
                intentMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentMsg
            }
            url.lowercase().startsWith("intent") -> {
                // Builds the target from an intent: URI. The BROWSABLE category is added, and
                // component and selector are cleared, so it resolves only by action, data and
                // category.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                // Removes every URI permission grant flag the parsed URI may carry. Other flags
                // are kept.
                intent.flags = intent.flags and (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                        ).inv()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent
            }
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // NEW_TASK is needed because all three branches start from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent
            }
        }

        App.getInstance().applicationContext.startActivity(intent)
    } catch (ce: Exception) {
        LogUtil.exception(ce)
        Toast.makeText(App.getInstance(), "沒有可支援的應用程式", Toast.LENGTH_LONG).show()
    }
}

fun openInChrome(url: String?) {
    try {
        Intent(Intent.ACTION_VIEW, url?.toUri()).apply {
            // Restricts the view intent to one fixed browser package.
            setPackage("com.android.chrome")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.apply {
            App.getInstance().getApplicationContext().startActivity(this)
        }
    } catch (e: ActivityNotFoundException) {
        // Chrome is not installed
        openUrl(url ?: "")
    }
}

/** The callers' AppUtils.x(...) form of the functions in this file. */
fun MainActivity.showFragment(fragment: Fragment) {
    // Keeps at most one fragment per class. The tag is the class's simple name, so when a fragment
    // with that tag is already added, the new fragment instance is discarded.
    val mAct = this
    val ft = mAct.supportFragmentManager.beginTransaction()
    // Hides every fragment in the manager, including the one about to be shown; the show call
    // later in the same transaction takes effect.
    mAct.supportFragmentManager.fragments.forEach {
        ft.hide(it)
    }

    val tempFragment =
        mAct.supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName)

    //找到fragment
    if (tempFragment != null && tempFragment.isAdded) {
        ft.show(tempFragment)
        // For HeartDiscoverFragment the React home page is shown alongside it when present.
        // Otherwise it stays shown alone and RenewAPIS runs once the transaction commits.
        if (tempFragment.tag == "HeartDiscoverFragment") {
            val reactFragment = mAct.supportFragmentManager.findFragmentByTag("ReactFragment_Home")
            if (reactFragment != null && reactFragment.isAdded) {
                ft.show(reactFragment)
                if (reactFragment is ReactPageFragment) {
                    // Runs straight away, before the transaction commits.
                    reactFragment.reactHostResume()
                }
            } else {
                ft.runOnCommit { (tempFragment as? BaseFragment)?.RenewAPIS() }
            }
        }

        // This path commits later, and allows state loss. The add path below uses commitNow, so
        // the new fragment is added before this function returns.
        ft.commitAllowingStateLoss()
        return
    }

    ft.add(R.id.container, fragment, fragment::class.java.simpleName)
    ft.commitNow()
}

//主色底、白字狀態列
fun AppCompatActivity.setupHomeActionBar() {
    supportActionBar?.apply {
        show()

        // A Logout result skips the custom view and shows the home icon. Every other result shows
        // the greeting custom view and hides the home icon.
        val paidSource = SessionState.resolvePaidType()

        setDisplayOptions(
            if (paidSource == TorroLioSourceType.Logout) 0 else ActionBar.DISPLAY_SHOW_CUSTOM,
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        // Always removes the up arrow on the home screen bar.
        setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP)
        setDisplayOptions(
            if (paidSource == TorroLioSourceType.Logout) ActionBar.DISPLAY_SHOW_HOME else 0,
            ActionBar.DISPLAY_SHOW_HOME
        )

        setElevation(0f)
        setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = window
            val controller = WindowInsetsControllerCompat(window, window.decorView)

            // The primary-color bar gets light icons in both branches; the older branch gets them
            // by clearing every system UI flag.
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

        // The status bar is already styled at this point; only the custom view is skipped.
        if (paidSource == TorroLioSourceType.Logout) return
        val customView = layoutInflater.inflate(R.layout.actionbar_home, null)

        customView.findViewById<TextView>(R.id.action_bar_title).apply {
            // An empty or null nickname falls back to "Hi" before the greeting is appended.
            text = SessionState.nickName.orEmpty().let {
                if (it.isEmpty()) "Hi"
                else it
            }.let {
                val currentTime = Calendar.getInstance()
                val isBirthdayWeek = try {
                    val birthString = SessionState.getBirth2()
                    // Reads characters 4–5 as the month, shifted to Calendar's 0-based month, and
                    // 6–7 as the day. Any other length, or a parse error, means no birthday
                    // greeting.
                    if (birthString.length == 8) {
                        val birthMonth = birthString.substring(4, 6).toInt() - 1
                        val birthDay = birthString.substring(6, 8).toInt()
                        // The birthday starts from the current instant, so it keeps this year and
                        // the current clock time.
                        val birthday = Calendar.getInstance()
                        birthday.set(Calendar.MONTH, birthMonth)
                        birthday.set(Calendar.DAY_OF_MONTH, birthDay)
                        val next1Day: Date = birthday.run {
                            add(Calendar.DAY_OF_MONTH, 1)
                            time
                        }

                        // Moves the same calendar back 8 days from birthday+1, landing on
                        // birthday−7.
                        val today7Day: Date = birthday.run {
                            add(Calendar.DAY_OF_MONTH, -8)
                            time
                        }

                        // Both ends are excluded. For "19900315", the window runs between 8 March
                        // and 16 March of this year, at the current clock time.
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
            // An unknown or null level code leaves the label empty.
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
            // Both null and -1 show "-" in place of a balance.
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


        // The inflated view has no parent, so its params are set here: wrap width, full bar
        // height.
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
            // WebFragment uses the zoom animation for both enter and exit. Its pop animations are
            // 0, so the back press has no custom animation.
            ts.setCustomAnimations(
                R.anim.slide_center_zoomin,
                R.anim.slide_center_zoomin,
                0,
                0
            )
        }

        else -> {
            // Every other fragment slides in from the end edge and out toward the start edge. Both
            // edges are resolved against the layout direction, so right-to-left layouts mirror the
            // motion.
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

    // Adds on top of whatever is in full_container, with no hiding. The back-stack entry is named
    // after the class, and commit runs later, not at once.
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
    // Also stores a provider returning the same store type in MapStoreTypeHolder, beside the
    // intent extra.
    MapStoreTypeHolder.storeTypeProvider = { storeType }
}

// 選單圖示著色（subService 除外）
fun tintMenuIcons(fragment: SubFragment, menu: Menu, colorRes: Int) {
    // A detached fragment has no context, so no icon is tinted.
    val context = fragment.context ?: return
    for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        if (item.icon != null && item.itemId != R.id.subService) {
            // mutate gives this item its own drawable state, so the color filter does not spread
            // to other users of the same icon resource.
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
            // Device-code flow adds a crossAuth query parameter to the URL. Its value is
            // PartnerCipher.encrypt of the user id with the partner id, or "" when that is null.
            // The result goes through Identity.appendVisitorInfoForURL, and its callback opens the
            // final URL.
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

            // Any other flow opens the URL as it is; a null URL does nothing.
            url?.let {
                openUrl(it)
            }
        }

        ActivityType.WEBPAGE -> {
            // The parsed flow type is passed on to WebLaunchHelper, and the fragment is stacked in
            // full_container by addFragment.
            val webFragment =
                WebLaunchHelper.createWebFragment(url, product, null, AppHelper.parseSsoMethodType(flowType))

            activity.addFragment(webFragment)
        }

        ActivityType.RN -> {
            // A null rnProperty gives an empty component name and title.
            val rnFragment = ReactContainerFragment.newInstance(
                rnProperty?.componentName.orEmpty(),
                rnProperty?.title.orEmpty(),
                rnProperty?.initProps.toString(),
            )
            activity.addFragment(rnFragment)
        }

        ActivityType.EXTERNAL_BROWSER -> {
            // A null URL opens nothing.
            url?.let {
                openUrl(it)
                return
            }
        }
    }
}

/**
 * Plain-function access to the helpers above. Wrappers whose names clash with their own members
 * call the top-level function through the full app.config prefix; an unqualified call inside the
 * object would resolve to the member itself and recurse.
 */
object AppUtils {
    /** The member's type and account status codes; a member of type "8" with status "12" may not send coins (TorroLioInfoClickHandler). */
    var memberTypeCode: String? = null
    /**
     * Only stored here; this object does not read it.
     */
    var accountStatusCode: String? = null
    fun dpToPx(dp: Int): Int = app.config.dpToPx(dp)
    fun maskPhone(phone: String?): String? = phone.maskPhone()
    fun maskEmail(email: String?): String? = email.maskEmail()
    fun isValidPhone(phone: String?): Boolean = phone.isValidPhone()
    fun isValidEmail(email: String?): Boolean = email.isValidEmail()
    fun formatThousands(value: Int): String = value.formatThousands()
    fun formatGroupedNumber(value: String?): String? = value.formatGroupedNumber()
    /**
     * fromHtml and fromHtml2 give the same result; both end at the top-level fromHtml2.
     */
    fun fromHtml(html: String): Spanned = fromHtml2(html)
    fun fromHtml2(html: String): Spanned = app.config.fromHtml2(html)
    fun roundTo(len: Int, value: Double): Double = app.config.roundTo(len, value)
    fun toHexString(bytes: ByteArray): String = bytes.toHexString()
    fun sha256Hex(text: String): String? = text.sha256Hex()
    fun setFullSpan(holder: RecyclerView.ViewHolder) = holder.setFullSpan()
    fun setScreenBrightness(activity: FragmentActivity, enabled: Boolean) = activity.setScreenBrightness(enabled)
    fun resizeToGrid(offset: Int, view: View): ViewGroup.LayoutParams? = app.config.resizeToGrid(offset, view)
    fun setCenteredTitle(fragment: Fragment, title: String) = fragment.setCenteredTitle(title)
    fun openUrl(url: String) = app.config.openUrl(url)
    fun openInChrome(url: String?) = app.config.openInChrome(url)
    fun getString(context: Context, key: String): String? = PrefsUtil.getString(context, key)
    fun saveString(context: Context, key: String, value: String?) = PrefsUtil.putString(context, key, value)
    fun animateHeight(target: View, currentHeight: Int, delay: Long) = app.config.animateHeight(target, currentHeight, delay)
    /**
     * Both this overload and setHeight animate to height over the default 300 ms; neither sets the
     * height at once.
     */
    fun animateHeight(height: Int, view: View) = height.animateHeightDefault(view)
    fun setHeight(height: Int, view: View) = height.animateHeightDefault(view)
    /**
     * Both fragment wrappers cast the context. A null context, or one that is not the expected
     * activity type, throws.
     */
    fun addFragment(activity: Context?, fragment: Fragment) = (activity as FragmentActivity).addFragment(fragment)
    fun showFragment(activity: Context?, fragment: Fragment) = (activity as MainActivity).showFragment(fragment)
    fun openMap(context: Context, storeType: BrandType) = app.config.openMap(context, storeType)
    fun tintMenuIcons(fragment: SubFragment, menu: Menu, colorRes: Int) = app.config.tintMenuIcons(fragment, menu, colorRes)
    fun setupHomeActionBar(activity: AppCompatActivity) = activity.setupHomeActionBar()
    fun handleNavigation(
        activity: FragmentActivity,
        activityType: String?,
        url: String?,
        flowType: String?,
        rnProperty: RnProperty?,
        partnerID: String?,
        product: CirclePageResponse.Data.CategoryProduct?
    ) = app.config.handleNavigation(activity, activityType, url, flowType, rnProperty, partnerID, product)
}

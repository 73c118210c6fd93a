/*
 * Extension helpers for an Android app, grouped by concern: fragment switching and stacking,
 * action bar and status bar styling, string masking and formatting, unit conversion, hashing, and
 * launching outside apps. The fragment helpers share the activity's supportFragmentManager.
 * switchFragment swaps visible fragments in one container. addFragment stacks fragments in
 * full_container with back-stack entries, and isCurrentFragment reads the top of that same
 * container. The action-bar helpers each overwrite supportActionBar settings,
 * window.statusBarColor and decorView.systemUiVisibility, so whichever ran last decides the look.
 * The two launch helpers start activities from App.instance's application context, and the Chrome
 * one falls back to the generic one.
 */
package com.pelvotec

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.transition.Slide
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.LogUtil

import java.io.IOException
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat

//-----------------------------------------Activity----------------------------------------------------
fun FragmentActivity.switchFragment(fragment: Fragment, containerId: Int = R.id.container) {
    // Every managed fragment is hidden first, so only the shown or added one stays visible. The
    // tag is the class's simple name, so at most one instance per class is reused. If a
    // HomeFragment was added earlier, that old instance is shown and the new argument is ignored.
    val transaction = this.supportFragmentManager.beginTransaction()
    for (frag in supportFragmentManager.fragments) {
        transaction.hide(frag)
    }
    val tagFragment = supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName)
    // commitAllowingStateLoss lets this run after the activity saved its state, at the cost of
    // losing the change if the activity is recreated.
    if (tagFragment != null && tagFragment.isAdded) {
        transaction
                .show(tagFragment)
                .commitAllowingStateLoss()
    } else {
        transaction
                .add(containerId, fragment, fragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }
}

/**
 * Adds on top without hiding anything and records a back-stack entry named after the class, so
 * Back removes it. WebFragment uses the zoom animation for both enter and exit, while every other
 * fragment gets Slide transitions.
 */
fun <T : Fragment> FragmentActivity.addFragment(fragment: T, containerId: Int = R.id.full_container) {
    val transaction = this.supportFragmentManager.beginTransaction()
    if (fragment is WebFragment) {
        transaction.setCustomAnimations(R.anim.slide_center_zoomin, R.anim.slide_center_zoomin)
    } else {
        // getAbsoluteGravity turns END/START into RIGHT/LEFT for the current layout direction. In
        // a left-to-right layout the fragment slides in from the right and out to the left, and
        // this is mirrored for right-to-left.
        val inFrom = GravityCompat.getAbsoluteGravity(Gravity.END, this@addFragment.resources.configuration.layoutDirection)
        fragment.enterTransition = Slide(inFrom)
        val outTo = GravityCompat.getAbsoluteGravity(Gravity.START, this@addFragment.resources.configuration.layoutDirection)
        fragment.exitTransition = Slide(outTo)
    }
    // Plain commit() throws IllegalStateException if called after onSaveInstanceState, unlike
    // switchFragment's commit.
    transaction
            .add(containerId, fragment, fragment::class.java.simpleName)
            .addToBackStack(fragment::class.java.simpleName).commit()
}

/**
 * Returns the bar to its default style: no custom title, no up arrow, and primary color for both
 * the bar and the status bar.
 */
fun AppCompatActivity.resetActionBar() {
    this.supportActionBar?.apply {
        this.show()
        this.setDisplayShowCustomEnabled(false)
        this.setDisplayHomeAsUpEnabled(false)
        this.setDisplayShowHomeEnabled(true)
        this.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@resetActionBar.applicationContext, R.color.colorPrimary)))
        //when the status background color = colorPrimary,the status' text color will become white.
        this@resetActionBar.window?.statusBarColor = ContextCompat.getColor(this@resetActionBar.applicationContext, R.color.colorPrimary)
        // Zero clears every flag, including SYSTEM_UI_FLAG_LIGHT_STATUS_BAR set by titleActionBar,
        // webActionBar or makeStatusBarTransparent, so status icons turn light again.
        this@resetActionBar.window?.decorView?.systemUiVisibility = 0
    }
}

//-----------------------------------------Fragment----------------------------------------------------
fun Fragment.titleActionBar(str: String) {
    // Does nothing unless the fragment is attached to an AppCompatActivity that has a support
    // action bar. Otherwise it builds a white bar with a back arrow and a centered custom title.
    this.activity?.let { act ->
        (act as? AppCompatActivity)?.supportActionBar?.let {
            it.show()
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(false)
            it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            it.setHomeAsUpIndicator(R.drawable.ic_action_left)
            it.elevation = 0F

            // Inflated with a null parent on each call, so each call makes a new title view that
            // replaces the previous custom view.
            val customActionBarView = layoutInflater.inflate(R.layout.lay_cust_actionbar, null)
            val tvActionbar = customActionBarView.findViewById<TextView>(R.id.tv_title)
            tvActionbar.text = str

            // WRAP_CONTENT width plus CENTER gravity keeps the title centered instead of stretched
            // from the start edge.
            val params = ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            )
            it.setDisplayShowCustomEnabled(true)
            it.setCustomView(customActionBarView, params)

            // With a white status bar, the light-status-bar flag (API 23+) makes icons dark so
            // they stay visible. Below API 23 only the color changes.
            if (context != null && activity != null) {
                val window = activity!!.window
                window?.let {
                    it.statusBarColor = ContextCompat.getColor(context!!, android.R.color.white)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val decorView = window.decorView
                        // Plain assignment replaces all other visibility flags rather than adding
                        // to them.
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
    }
}

/**
 * Dark counterpart of titleActionBar: black bar with white title, no up arrow, and a black status
 * bar. requireContext cannot fail here because the block only runs while an activity is attached.
 */
fun Fragment.voiceCommandActionBar(str: String) {
    this.activity?.let { act ->
        (act as? AppCompatActivity)?.supportActionBar?.let {
            it.show()
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowHomeEnabled(false)
            it.setDisplayShowCustomEnabled(true)
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black)))
            it.elevation = 0F
            val customActionBarView = layoutInflater.inflate(R.layout.lay_cust_actionbar, null)
            val tvActionbar = customActionBarView.findViewById<TextView>(R.id.tv_title)
            tvActionbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            tvActionbar.text = str
            val params = ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            )
            it.setCustomView(customActionBarView, params)
            (activity as? AppCompatActivity)?.window?.let {
                it.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
            }
            // Clearing the flags on API 23+ undoes any light-status-bar setting, so icons show
            // light on the black bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (activity as? AppCompatActivity)?.window?.decorView?.systemUiVisibility = 0
            }
        }
    }
}

//-----------------------------------------Web----------------------------------------------------
fun AppCompatActivity.webActionBar() {
    // Styles the bar white for web content with the default title, since the custom view is
    // disabled. setDisplayHomeAsUpEnabled is left unchanged, so the left-arrow indicator appears
    // only where up was already enabled.
    this.supportActionBar?.let {
        it.show()
        it.setDisplayShowHomeEnabled(false)
        it.setDisplayShowCustomEnabled(false)
        it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        it.setHomeAsUpIndicator(R.drawable.ic_action_left)
        it.elevation = 0F

        this.window?.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window?.let {
                val decorView = it.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}

//-----------------------------------------Style----------------------------------------------------
// Makes the status bar transparent and in case of AppCompatActivity makes the ActionBar background transparent as well.
@Suppress("DEPRECATION")
fun Activity.makeStatusBarTransparent() {
    // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
    // statusBarColor take effect. On API 23+ icons go dark with a stable layout, and on older
    // levels the layout is requested fullscreen instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else
                decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
    }
    (this as? AppCompatActivity)?.let {
        // Only AppCompat activities get the transparent action bar background; other activities
        // just get the window changes.
        it.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.transparent)))
    }
}

//toolbar menu使用顏色
fun Fragment.setMenuColor(menu: Menu, id: Int) {
    // Tints every menu icon with the given color resource; items without an icon are skipped, and
    // nothing happens while the fragment has no context.
    context?.let { context ->
        for (pos in 0 until menu.size()) {
            val menuItem = menu.getItem(pos)
            val drawableCart = menuItem.icon
            drawableCart?.let {
                // mutate() gives this icon its own state, so the filter does not recolor other
                // places sharing the same drawable. SRC_ATOP keeps the icon's shape and alpha but
                // replaces its color.
                it.mutate()
                it.setColorFilter(ContextCompat.getColor(context, id), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }
}

//toolbar menu使用顏色
fun FragmentActivity.setMenuColor(menu: Menu, id: Int) {
    // Same as the Fragment version, using the activity itself as the color context.
    for (pos in 0 until menu.size()) {
        val menuItem = menu.getItem(pos)
        val drawableCart = menuItem.icon
        drawableCart?.let {
            it.mutate()
            it.setColorFilter(ContextCompat.getColor(this, id), PorterDuff.Mode.SRC_ATOP)
        }
    }
}

/**
 * Changes only the indicator drawable; whether it shows still depends on
 * setDisplayHomeAsUpEnabled.
 */
fun Fragment.setHomeAsUpWhiteColor() {
    (activity as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_left_white)
}

//-----------------------------------------Regex----------------------------------------------------
fun Regex.Companion.account(): Regex = Regex("^09[0-9]{8}") //手機號碼

/**
 * The lookahead requires at least one ASCII letter or digit, and .{4,} requires four or more
 * characters. With matches(), "ab!!" passes and "!!!!" fails.
 */
fun Regex.Companion.password(): Regex = Regex("(?=.*[0-9a-zA-Z]).{4,}")

//-----------------------------------------Number----------------------------------------------------
val Int.dp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
/**
 * Scales by system density and truncates: 10 at density 2.75 gives 27. Resources.getSystem()
 * reflects the device display, not per-context overrides.
 */
val Int.px
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Only 10-character strings are masked, keeping the first four and last three: "0912345678"
 * becomes "0912 *** 678". Null and other lengths come back unchanged.
 */
fun String?.toPhoneNumber(): String? =
    this?.takeIf { it.length == 10 }?.let { "${it.substring(0, 4)} *** ${it.substring(7, 10)}" } ?: this

/**
 * Single characters get a leading zero, so "5" becomes "05". An empty string becomes "0", and null
 * stays null.
 */
fun String?.addZeroForDate(): String? {
    return if (this != null && this.length <= 1)
        "0${this}"
    else this
}

/**
 * 名字遮碼
 * 規則:
 * 1.姓名長度2~3時, 呈現第一碼, 遮蔽第二碼
 * 2.姓名長度為>=4時, 呈現前2碼, 遮蔽其餘
 * 3.名字長度為1時 不遮碼
 */
fun String?.toHiddenUserName(): String? {
    // Null, empty and one-character names are returned as is.
    if (this.isNullOrEmpty() || this.length == 1) return this
    // Four or more characters keep the first two and star the rest: "ABCDE" becomes "AB***". Two
    // or three characters star only the second: "ABC" becomes "A*C", and "AB" becomes "A*".
    return if (this.length > 3) {
        this.replaceRange(2, this.length, "*".repeat(this.length - 2)).toString()
    } else {
        this.replaceRange(1, 2, "*").toString()
    }
}

//-----------------------------------------ImageSize for adapter----------------------------------------------------
/**
 * @param column Number of columns.
 * @param space The interval length between columns.
 * */
fun View?.adaptiveScreenView(column: Int = 1, space: Int = 0): ViewGroup.LayoutParams? {
    // The view's context must be an Activity for the cast below. The new width is (screen width -
    // (column + 1) * space) / column, and height scales by the same ratio. With 1080 px, 3 columns
    // and space 30: 960 / 3 = 320 wide, so a 160x100 layout becomes 320x200. The current width and
    // height must be fixed pixel sizes. The params object is edited in place and also returned.
    val context = this?.context
    val layoutParams = this?.layoutParams
    val outMetrics = DisplayMetrics()

    val windowMgr = (context as Activity).windowManager
    windowMgr.defaultDisplay.getMetrics(outMetrics)

    val widthPixels = outMetrics.widthPixels

    val availableWidth = widthPixels - (column + 1) * space

    layoutParams?.let {
        val width = availableWidth / column
        val ratio = width.toFloat() / it.width.toFloat()
        it.width = width
        it.height = (ratio * it.height).toInt()
    }

    return layoutParams
}

/**
 * Only AppCompat activities are affected: the bar is hidden and the status bar turns black.
 */
@SuppressLint("RestrictedApi")
fun Activity.hideSupportActionBar() {
    if (this is AppCompatActivity) {
        this.supportActionBar?.hide()
        this.window?.statusBarColor = ContextCompat.getColor(this, R.color.black)
    }
}

@SuppressLint("RestrictedApi")
fun Activity.setDisplayHomeAsUpEnabled(enable: Boolean) {
    if (this is AppCompatActivity) {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(enable)
    }
}

/**
 * HALF_UP rounds ties away from zero, so -2.675 gives -2.68. The scale defaults to two places.
 */
fun Double.roundToDecimalPlaces(scale: Int = 2): Double {
    // BigDecimal.valueOf uses the decimal string form, so a tie like 2.675 rounds up to 2.68.
    return BigDecimal.valueOf(this).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

//千成位,
fun Int.thousandsComma(): String {
    // Groups digits in threes: 1234567 gives "1,234,567", and 0 gives "0". The separator symbol
    // comes from the default locale's format symbols.
    val bf = DecimalFormat(",##0")
    return bf.format(this)
}

//利用外部瀏覽器開啟連結
/*
 * target: external device內建的應用程式選擇跳轉
 * */
@SuppressLint("NewApi")
fun openSchemeWithExternalApp(url: String) {
    // The scheme check is case-insensitive. "smsto:0912345678:hello" splits into number
    // "0912345678" and body "hello", which go into the data Uri and the sms_body extra. Any other
    // URL is opened with ACTION_VIEW.
    try {
        val intent: Intent
        if (url.lowercase().startsWith("smsto")) {
            val splitScheme = url.split(":")
            val phoneNumber = splitScheme.getOrNull(1)
            val message = splitScheme.getOrNull(2)
            intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("smsto:$phoneNumber")
                putExtra("sms_body", message)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // FLAG_ACTIVITY_NEW_TASK is set in both branches because an application context starts the
        // activity. Any exception, such as ActivityNotFoundException when no app handles the
        // intent, is logged and shown as a toast.
        App.instance.applicationContext.startActivity(intent)
    } catch (e: Exception) {
        LogUtil.exception(e)
        Toast.makeText(App.instance, "沒有可支援的應用程式", Toast.LENGTH_LONG).show()
    }
}

/*
 * show chrome browser with the given url.
 * */
fun showWebWithChromeApp(url: String?) {
    // setPackage limits the intent to Chrome. If that fails, for example when Chrome is missing,
    // the URL goes to openSchemeWithExternalApp so any handler can open it. A null URL is passed
    // on as an empty string.
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            setPackage("com.android.chrome")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        App.instance.applicationContext.startActivity(intent)
    } catch (e: Exception) {
        openSchemeWithExternalApp(url ?: "")
    }
}

/**
 * Hashes the string's UTF-8 bytes with the named MessageDigest algorithm and returns lowercase
 * hex, so "SHA-256" gives 64 characters. An unknown algorithm name returns null.
 */
fun String.shaEncrypt(algorithm: String): String? {
    val data = toByteArray()
//    加密方式 MD5 SHA-1 SHA-224 SHA-256 SHA-384 SHA-512
    val sha1: String
    return try {
        val crypt = MessageDigest.getInstance(algorithm)
        crypt.update(data)
        sha1 = bytes2Hex(crypt.digest())
        sha1
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}

/**
 * Masking with 0xFF maps signed bytes to 0..255 before conversion, and single digits get a leading
 * zero: byte -1 gives "ff", and 10 gives "0a".
 */
private fun bytes2Hex(bts: ByteArray): String {
    var des = ""
    var tmp: String?
    for (i in bts.indices) {
        tmp = Integer.toHexString(bts[i].toInt().and(0xFF))
        if (tmp.length == 1) {
            des += "0"
        }
        des += tmp
    }
    return des
}

/**
 * True only for an exact, case-sensitive match with one of the listed Chromium net error strings;
 * any other string is false.
 */
inline fun String.isHitWebViewErrorType(): Boolean {
    return when (this) {
        "net::ERR_INSUFFICIENT_RESOURCES",
        "net::ERR_CONNECTION_TIMED_OUT",
        "net::ERR_CONNECTION_ABORTED",
        "net::ERR_CONNECTION_RESET",
        "net::ERR_ADDRESS_UNREACHABLE",
        "net::ERR_CACHE_MISS",
        "net::ERR_CONNECTION_CLOSED",
        "net::ERR_CONNECTION_REFUSED",
        "net::ERR_CONNECTION_REFUSED",
        "net::ERR_INTERNET_DISCONNECTED" -> return true
        else -> return false
    }
}

/**
 * Only strings matching Android's EMAIL_ADDRESS pattern are masked; anything else is returned as
 * is.
 */
fun String?.emailMask(): String? {
    if (this.isNullOrEmpty()) return this
    val pattern = Patterns.EMAIL_ADDRESS
    val matcher = pattern.matcher(this)
    if (!matcher.matches()) return this //not Email format
    val regex = """(?<=.{2}).(?=.*@)""".toRegex()

    return this.replace(regex, "*") //lookBehind and lookAhead
}

fun String?.birthdayMask(): String? {
    if (this.isNullOrEmpty()) return this
    if (!this.contains("/")) return this
    return this.replaceRange(this.lastIndexOf("/") + 1, this.length, "**").toString()
}

/**
 * asUByteArray yields 0..255 values, each padded to two hex digits, so byte -1 gives "ff".
 */
fun ByteArray.toHexString(): String {
    return asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
}

/**
 * Checks only that every character is a letter, digit, dot, hyphen, underscore or "@", so "abc"
 * also returns true. Null gives false.
 */
inline val String?.isEmailFormat get() = this?.matches(Regex("^[a-zA-Z0-9.\\-_@]+\$")) ?: false
/**
 * With matches(), the string must be exactly 10 digits starting with "09".
 */
inline val String?.isPhoneFormat get() = this?.matches(Regex("^09[0-9]{8}\$")) ?: false

/**
 * findFragmentById returns the most recently added fragment in full_container, so after
 * addFragment only the newest one counts as current.
 */
inline val Fragment.isCurrentFragment: Boolean
    get() = this.activity?.supportFragmentManager?.findFragmentById(R.id.full_container) === this

/**
 * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Returns null
 * if opening or reading throws IOException.
 */
fun FragmentActivity.loadData(assetName: String): String? {
    var json: String? = null
    try {
        val inputStream = this.assets.open(assetName)

        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()

        json = buffer.toString(Charsets.UTF_8)
    } catch (ex: IOException) {
        LogUtil.exception(ex)
    }

    return json
}

/**
 * 數字金額加上千分位符號
 *
 * 使用遞迴, 一代一個有數值的代表前往呼叫最小千位整數格式化, 其他預設返回原字串
 */
fun String?.priceFormat(): String? {
    // A "." after index 0 drops everything from the dot onward before formatting, so "1234.56"
    // gives "1,234". Longer strings recurse on all but the last three characters: "1234567"
    // becomes "1234" plus ",567", then "1" plus ",234", giving "1,234,567". Null and empty input
    // come back unchanged.
    if (!this.isNullOrEmpty()) {
        return when {
            this.indexOf(".") > 0 -> {
                val lastIndex = this.indexOf(".")
                "${this.substring(0, lastIndex).priceFormat()}"
            }
            this.length > 3 -> {
                var removeLastThree = "${this.substring(0, this.length - 3).priceFormat()},${this.substring(this.length - 3,)}"
                removeLastThree
            }
            else -> { this }
        }
    }
    return this
}

/**
 * Appends each UTF-16 char code in hex without padding: "A1" gives "4131", and codes below 0x10
 * give a single digit. Null and empty input come back unchanged.
 */
fun String?.toHexString(): String? {
    if (!this.isNullOrEmpty()) {
        var encryptStr = StringBuilder()
        this.toCharArray().forEach { encryptStr.append("${Integer.toHexString(it.code)}") }
        return encryptStr.toString()
    }
    return this
}

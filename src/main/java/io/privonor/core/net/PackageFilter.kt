/*
 * Decides whether an installed package counts as a system package. The PackageManager system flag
 * is checked first. When allowSamsung is set, a non-system package also counts if its name starts
 * with one of the listed prefixes. Any lookup failure, such as an unknown package name, yields
 * false.
 */
package io.privonor.core.net

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object PackageFilter {

    /**
     * Every prefix ends with a dot, so "com.mi." matches "com.mi.store" but not "com.mix".
     * Matching is case-sensitive, and prefixes are checked only when allowSamsung is true.
     */
    private val SYSTEM_PACKAGE_PREFIXES = listOf(
        "android.",
        "androidx.",
        "com.android.",
        "com.asus.",
        "com.att.",
        "com.chrome.",
        "com.color.",
        "com.dsi.",
        "com.dsl.",
        "com.fingerprints.",
        "com.hicloud.",
        "com.huawei.",
        "com.knox.",
        "com.lenovo.",
        "com.lge.",
        "com.lguplus.",
        "com.mediatek.",
        "com.mi.",
        "com.monotype.",
        "com.motorola.",
        "com.oneplus.",
        "com.oppo.",
        "com.osp.",
        "com.qti.",
        "com.qualcomm.",
        "com.quicinc.",
        "com.realme.",
        "com.samsung.",
        "com.sec.",
        "com.skms.",
        "com.sonyericsson.",
        "com.sonymobile.",
        "com.swiftkey.",
        "com.tmobile.",
        "com.transsion.",
        "com.uplus.",
        "com.verizon.",
        "com.vivo.",
        "com.wapi.",
        "com.xiaomi.",
        "de.telekom.",
        "ohos.media.",
        "org.codeaurora.",
        "qualcomm.com."
    )

    fun isSystemPackage(packageManager: PackageManager, packageName: String, allowSamsung: Boolean): Boolean {
        return try {
            val info = packageManager.getApplicationInfo(packageName, 0)
            if ((info.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
                return true

            if (!allowSamsung)
                return false

            // Non-system apps still count as system ones when they carry a known vendor prefix
            val effectivePackageName = info.packageName
            for (prefix in SYSTEM_PACKAGE_PREFIXES) {
                if (effectivePackageName.startsWith(prefix, false))
                    return true
            }
            false
        } catch (e: Exception) {
            // A NameNotFoundException for a package that is not installed also lands here, so a
            // missing package and a non-system package both return false.
            false
        }
    }
}

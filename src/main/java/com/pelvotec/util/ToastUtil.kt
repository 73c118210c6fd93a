/*
 * Shows short Android toasts for network, API-error and copy feedback; the API-error texts depend
 * on the AppProperty.isAPIReduce flag.
 */
package com.pelvotec.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.R

object ToastUtil {
    /**
     * Shows nothing unless isAPIReduce is true, and uses the application context.
     */
    fun showReduceApiErrorToast() {
        if (AppProperty.isAPIReduce) {
            Toast.makeText(App.instance, "眾多人潮湧入Lucky Friday活動搶好康，造成系統繁忙，請稍後再試", Toast.LENGTH_SHORT).show()
        }

    }

    fun showNoNetworkToast(context: Context) {
        Toast.makeText(context, R.string.error_toast_no_network_msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * With isAPIReduce true, shows the same text as showReduceApiErrorToast; otherwise a generic
     * error text.
     */
    fun showApiErrorToast(context: Context) {
        if (AppProperty.isAPIReduce) {
            Toast.makeText(context, "眾多人潮湧入Lucky Friday活動搶好康，造成系統繁忙，請稍後再試", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "糟糕，發生了一些突發狀況，請稍後再試。", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Builds the toast by hand to center it and show the toast_copy layout.
     */
    fun showCopyToast(context: Context) {
        Toast(context).apply {
            setGravity(Gravity.CENTER, 0, 0);
            duration = Toast.LENGTH_SHORT;
            view = LayoutInflater.from(context).inflate(R.layout.toast_copy, null)
            show()
        }
    }
}

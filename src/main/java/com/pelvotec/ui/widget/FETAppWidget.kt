/*
 * Home-screen widget that shows either the stored rbc value with a generated bitmap or a login
 * tip, plus icons that each open an app deep link. onEnabled and onDisabled keep the rwiu flag
 * true while at least one widget instance exists. onUpdate rebuilds the views for every requested
 * widget id from the rbc preference and attaches click intents from createPendingIntent.
 */
package com.pelvotec.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import app.analytics.AppUiHelper
import com.pelvotec.App
import com.pelvotec.R
import extensions.dpToPx
import prefs.putSharedBoolean

class FETAppWidget : AppWidgetProvider() {
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The system calls this when the last instance is removed and onEnabled when the first is
        // added.
        App.propertyDelegates.appContext.putSharedBoolean("rwiu", false)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        App.propertyDelegates.appContext.putSharedBoolean("rwiu",true)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            val rv = RemoteViews(context.packageName, R.layout.layout_app_widget)
            // Read on every iteration, so each id reflects the current value. A missing key yields
            // the empty default and therefore the login-tip branch.
            val preferences = App.propertyDelegates.appContext.getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
            val rbc = preferences.getString("rbc", "")
            if (!rbc.isNullOrEmpty()) {
                rv.setViewVisibility(R.id.text_barcode, View.VISIBLE)
                rv.setViewVisibility(R.id.barcode, View.VISIBLE)
                rv.setViewVisibility(R.id.text_login_tip, View.GONE)
                // RemoteViews calls setImageBitmap on the barcode view in the widget host, passing
                // the bitmap made from rbc with 262 and 33 dp converted to pixels.
                rv.setBitmap(
                    R.id.barcode,
                    "setImageBitmap",
                    AppUiHelper.generateQrBitmap(rbc, 262.dpToPx(), 33.dpToPx(), -1, 0.0f, 3)
                )
                rv.setTextViewText(R.id.text_barcode, "手機條碼${rbc}")
            } else {
                rv.setViewVisibility(R.id.text_barcode, View.GONE)
                rv.setViewVisibility(R.id.barcode, View.GONE)
                rv.setViewVisibility(R.id.text_login_tip, View.VISIBLE)
            }

            // Click intents are attached in both branches, including to hidden views, so they
            // already work when a later update makes those views visible.
            rv.setOnClickPendingIntent(
                R.id.text_login_tip,
                createPendingIntent(R.id.text_login_tip, context)
            )

            rv.setOnClickPendingIntent(
                R.id.text_barcode,
                createPendingIntent(R.id.text_barcode, context)
            )
            rv.setOnClickPendingIntent(R.id.barcode, createPendingIntent(R.id.barcode, context))

            rv.setOnClickPendingIntent(
                R.id.img_receipt,
                createPendingIntent(R.id.img_receipt, context)
            )
            rv.setOnClickPendingIntent(R.id.img_bill, createPendingIntent(R.id.img_bill, context))
            rv.setOnClickPendingIntent(R.id.img_torrolio, createPendingIntent(R.id.img_torrolio, context))
            rv.setOnClickPendingIntent(R.id.img_sign, createPendingIntent(R.id.img_sign, context))
            // Each id gets a fresh RemoteViews, so nothing set for one widget carries over to the
            // next.
            appWidgetManager.updateAppWidget(appWidgetId, rv)
        }
    }

    companion object {
        private fun createPendingIntent(viewId: Int, context: Context): PendingIntent {
            // The two text views and the barcode share one link, and each icon gets its own.
            val deepLink = when (viewId) {
                R.id.text_barcode, R.id.barcode, R.id.text_login_tip -> {
                    "superapp://drarevex.net?openReceipt=login&open=widget"
                }

                R.id.img_receipt -> {
                    "superapp://drarevex.net?openReceipt=record&open=widget"
                }

                R.id.img_bill -> {
                    "superapp://drarevex.net?openPayment=&open=widget"
                }

                R.id.img_torrolio -> {
                    "superapp://drarevex.net?opencategory=preset_section_redeem&open=widget"
                }

                R.id.img_sign -> {
                    "superapp://drarevex.net?dailycheckin=&open=widget"
                }

                else -> {
                    ""
                }
            }
            // Every intent uses request code 0, so PendingIntents are told apart by their Intent
            // data. Distinct links therefore give distinct intents, while views sharing a link
            // share one. FLAG_IMMUTABLE is required when targeting Android 12 or later.
            return PendingIntent.getActivity(
                context, 0, Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(deepLink)
                ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

}

/*
 * Packs many unrelated coroutine bodies into one suspend function type and picks the body with an
 * integer kind fixed at construction. A launcher passes the object to launch, which calls invoke
 * with the coroutine's scope, and invoke forwards that scope to run. Other callers can call run
 * directly with a receiver that is not a scope, as the predicate kinds expect a state value or a
 * Preferences snapshot, and they read the Boolean those kinds return. Each kind casts host and
 * payload to its own types, so pairing a kind with the wrong values fails with a
 * ClassCastException only when the body runs.
 */
package app.tasks

import android.app.Activity
import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.auth.LoginManager
import app.task.BarcodeState
import app.task.BarcodeStates
import app.task.fetchPaymentBarcode
import com.pelvotec.App
import com.pelvotec.FCMService
import com.pelvotec.R
import com.pelvotec.component.CustomBottomNavigation
import com.pelvotec.realm.RealmProvider
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.barcodepay.CVSBarcodePayFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.notification.NotificationItem
import com.google.gson.Gson
import dailysign.DailySignDialogFactory
import app.dialog.AppBottomSheetDialog
import java.util.Calendar
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import qa.PrefsUtil
import session.SessionCheck
import app.config.SessionState
import session.SessionTask
import app.actions.ActivityAction
import app.analytics.AppUiHelper
import app.analytics.DateUtil

/**
 * Runs one of several coroutine bodies selected by [kind]. [host] and [payload] hold the
 * values each body captured; [run] receives the body's receiver (a scope or a data value).
 */
class CoroutineTask(private val kind: Int, val host: Any?, val payload: Any?) : suspend (CoroutineScope) -> Unit {

    /** The form its launchers use: the captured values, the lambda's unused continuation slot, then the kind. */
    constructor(host: Any?, payload: Any?, completion: Continuation<Any?>?, kind: Int) : this(kind, host, payload)

    /** Launched as a coroutine body: the scope is the receiver. */
    override suspend fun invoke(scope: CoroutineScope) {
        // The value run returns is dropped here, so the Boolean results of the predicate kinds
        // only reach callers that call run themselves.
        run(scope)
    }

    /**
     * Returns Unit for every kind except 5 and 6, which return a Boolean early; kinds not matched
     * by any branch fall to the dialog in the else branch.
     */
    suspend fun run(receiver: Any?): Any? {
        when (kind) {
            // The result of startTicketsPages is not returned; run still ends with Unit.
            12 -> app.tickets.startTicketsPages(host as String, payload as com.pelvotec.ui.tickets.TicketsFragment)

            7 -> {
                val app = payload as App
                val coroutineScope = receiver as CoroutineScope
                // The device id persists under "did", so it is generated once per install and
                // reused on later launches; a null or empty stored value both count as missing.
                var uuid = PrefsUtil.getString(App.getContext(), "did")
                if (uuid.isNullOrEmpty()) {
                    uuid = UUID.randomUUID().toString()
                    PrefsUtil.putString(App.getContext(), "did", uuid)
                }
                // The id is stored in SessionState before any of the three session coroutines is
                // launched below.
                SessionState.deviceId = uuid
                // The three launches are children of the receiving scope and run concurrently;
                // cancelling that scope cancels all of them.
                coroutineScope.launch(block = SessionTask(app, null, 0))
                coroutineScope.launch(block = SessionTask(app, null, 1))
                coroutineScope.launch(block = SessionCheck(app, null))
            }

            5 -> {
                // true when the state holds data whose version is not newer than the given one
                val prev = receiver as e1.g1_2
                // Yields true only when the receiver is an e1.c_2 and its a is at most the
                // payload's a; for any other receiver type the result is false without comparing.
                return prev is e1.c_2 && prev.a <= (payload as e1.g1_2).a
            }

            2 -> {
                val mainActivity = host as MainActivity
                AppUiHelper.dismissLoadingDialog()
                // A null response gives a null result_code, which matches no code below and takes
                // the else branch's busy sheet.
                val loginForPrizeResponse = payload as LoginForPrizeResponse?

                when (loginForPrizeResponse?.result_code) {
                    // Code 0 refreshes the balance first, then shows the daily-sign dialog with
                    // the coin amount (0 when absent) and true as its last flag; absent text
                    // fields become empty strings.
                    0 -> {
                        mainActivity.memberViewModel?.refreshBalance()
                        if (loginForPrizeResponse != null) {
                            val msg = DailySignDialogFactory.create(
                                loginForPrizeResponse.f_coin_amount ?: 0,
                                loginForPrizeResponse.title ?: "",
                                loginForPrizeResponse.content ?: "",
                                loginForPrizeResponse.content_html ?: "",
                                loginForPrizeResponse.category_id ?: "",
                                loginForPrizeResponse.category_title ?: "",
                                loginForPrizeResponse.button_title ?: "",
                                true,
                            )
                            // Kind 0 of ClickAction and PrizeDismissAction belongs to this success
                            // dialog; the -1/-3 branch below uses kind 1 with the same response.
                            msg.confirmAction =
                                ClickAction(loginForPrizeResponse, mainActivity, 0)
                            msg.dismissAction = PrizeDismissAction(loginForPrizeResponse, 0)
                            msg.show(
                                mainActivity.supportFragmentManager, ""
                            )
                        }
                    }

                    -1, -3 -> {
                        if (loginForPrizeResponse != null) {
                            // Codes -1 and -3 build the same dialog but always with a coin amount
                            // of 0 and false as the last flag.
                            val msg = DailySignDialogFactory.create(
                                0,
                                loginForPrizeResponse.title ?: "",
                                loginForPrizeResponse.content ?: "",
                                loginForPrizeResponse.content_html ?: "",
                                loginForPrizeResponse.category_id ?: "",
                                loginForPrizeResponse.category_title ?: "",
                                loginForPrizeResponse.button_title ?: "",
                                false,
                            )
                            msg.confirmAction =
                                ClickAction(loginForPrizeResponse, mainActivity, 1)
                            msg.dismissAction = PrizeDismissAction(loginForPrizeResponse, 1)
                            msg.show(
                                mainActivity.supportFragmentManager, ""
                            )
                        }
                    }

                    -4 -> {
                        // Code -4 ignores the response's own texts and shows fixed strings, with
                        // ActivityAction kind 8 on the call-to-action button.
                        AppUiHelper.showMessageSheetDefaults(
                            mainActivity,
                            "無法簽到",
                            "限示範通訊月租型用戶參加",
                            "點我賺更多",
                            false,
                            "我知道了",
                            null,
                            ActivityAction(mainActivity, 8),
                        )
                    }

                    -9, -2 -> {
                        // Codes -9 and -2 show the server-supplied title, content and button text,
                        // wiring the button to ClickAction built from the activity and response.
                        AppUiHelper.showExclamationSheet(
                            mainActivity,
                            loginForPrizeResponse!!.title ?: "",
                            loginForPrizeResponse.content ?: "",
                            loginForPrizeResponse.button_title ?: "",
                            ClickAction(mainActivity, loginForPrizeResponse)
                        )
                    }

                    else -> {
                        // Any other code, including null, shows a fixed busy message whose button
                        // runs ActivityAction kind 4.
                        AppUiHelper.showExclamationSheet(
                            mainActivity,
                            "系統忙碌中!",
                            "目前發生一些狀況，請稍後再試",
                            "點我賺更多",
                            ActivityAction(mainActivity, 4)
                        )
                    }
                }
            }

            3 -> {
                val mainActivity = host as MainActivity
                // Positions 0 to 4 map to home, life, discovery, member and phone tabs; null or
                // any other value leaves the selection unchanged. Setting selectedItemId drives
                // the same selection path as a tap, so payload 3 opens the member tab.
                val pos = payload as Int?
                when (pos) {
                    0 -> (mainActivity.binding.f as CustomBottomNavigation).selectedItemId = R.id.navigation_home
                    1 -> (mainActivity.binding.f as CustomBottomNavigation).selectedItemId = R.id.navigation_life
                    2 -> (mainActivity.binding.f as CustomBottomNavigation).selectedItemId = R.id.navigation_discovery
                    3 -> (mainActivity.binding.f as CustomBottomNavigation).selectedItemId = R.id.navigation_member
                    4 -> (mainActivity.binding.f as CustomBottomNavigation).selectedItemId = R.id.navigation_phone
                }
            }

            1 -> {
                val scope = receiver as CoroutineScope
                val mainActivity = host as MainActivity
                // The four contract-rate coroutines, kinds 1 to 4, start concurrently as children
                // of the receiving scope and may finish in any order.
                scope.launch(block = ContractRateCoroutine(mainActivity, null, 1))
                scope.launch(block = ContractRateCoroutine(mainActivity, null, 2))
                scope.launch(block = ContractRateCoroutine(mainActivity, null, 3))
                scope.launch(block = ContractRateCoroutine(mainActivity, null, 4))
            }

            10 -> {
                val memberFragment = host as MemberFragment
                val dismiss = payload as AppBottomSheetDialog
                // Logout runs before the activity's logged-out callback and before the sheet
                // closes; if the fragment is detached or hosted elsewhere, the safe cast skips the
                // callback but the sheet still closes.
                LoginManager.logout(true)
                (memberFragment.activity as? MainActivity)?.onLoggedOut(false)
                dismiss.dismiss()
            }

            0 -> {
                val mainActivity = host as MainActivity
                val bottomSheetDialog = payload as AppBottomSheetDialog
                // Same logout sequence as kind 10, but the activity is passed in directly, so the
                // callback always runs.
                LoginManager.logout(true)
                mainActivity.onLoggedOut(false)
                bottomSheetDialog.dismiss()
            }

            8 -> {
                val fcmService = host as FCMService
                val item = payload as NotificationItem
                // A missing expiry becomes 100 years from now, so the item stays listed, and is
                // formatted in the same pattern as server dates so the parse below accepts it.
                if (item.expiredDate.isEmpty()) {
                    val expireDate = Calendar.getInstance()
                    expireDate.add(Calendar.YEAR, 100)
                    item.expiredDate =
                        DateUtil.formatCalendar(expireDate, "yyyy-MM-dd'T'HH:mm:ssZ")
                }
                if (item.sentDate.isEmpty()) {
                    val sentDate = Calendar.getInstance()
                    item.sentDate =
                        DateUtil.formatCalendar(sentDate, "yyyy-MM-dd'T'HH:mm:ssZ")
                }

                val notifyList = RealmProvider.getAllNotificationList()
                // Parsed after the defaults above, so expiredDate is never empty at this point.
                item.expireDateTime = DateUtil.parseTaipeiCalendar(item.expiredDate).time
                // The new item is appended to the full stored list and the whole list is written
                // back synchronously before the broadcast tells listeners to reload.
                notifyList.add(item)
                RealmProvider.insertOrUpdatesNotificationSync(notifyList)
                App.getContext().sendBroadcast(Intent("com.pelvotec.PUSH"))

                // The counter is incremented twice per message: from 5, the pending intent gets
                // request code 6 and the notification id 7, so earlier notifications and their
                // intents are not replaced.
                val nid = fcmService.notificationCounter
                // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity instead of stacking a
                // new one; the item travels as JSON under the "data" extra.
                val intent =
                    Intent(fcmService, MainActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ).apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        `package` = "com.pelvotec"
                        putExtra("data", Gson().toJson(item))
                    }

                // Each pending intent fires at most once and cannot be altered by the app that
                // sends it.
                val pendingFlag =
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

                val pendingIntent = when {
                    // From API 35 the background-start permission is set through the creator-side
                    // option; API 34 uses the earlier method name for the same mode.
                    Build.VERSION.SDK_INT >= 35 -> {
                        PendingIntent.getActivity(
                            fcmService, nid.incrementAndGet(), intent, pendingFlag,
                            ActivityOptions.makeBasic().setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                        )
                    }

                    Build.VERSION.SDK_INT == 34 -> {
                        PendingIntent.getActivity(
                            fcmService, nid.incrementAndGet(), intent, pendingFlag,
                            ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                        )
                    }

                    // API 31 to 33 need the mutability flag but have no background-start option.
                    Build.VERSION.SDK_INT >= 31 -> {
                        PendingIntent.getActivity(
                            fcmService,
                            nid.incrementAndGet(),
                            intent,
                            pendingFlag
                        )
                    }

                    else -> {
                        // Below 31 only FLAG_ONE_SHOT is passed, leaving the intent mutable.
                        @Suppress("DEPRECATION")
                        PendingIntent.getActivity(
                            fcmService,
                            nid.incrementAndGet(),
                            intent,
                            PendingIntent.FLAG_ONE_SHOT
                        )
                    }
                }

                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val builder = NotificationCompat.Builder(fcmService, "fet_default")
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(item.notifyTitle)
                    .setContentText(item.notifyBody)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setNumber(0)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                (fcmService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                    // Creating a channel that already exists is a no-op for its id, so repeating
                    // this per message keeps the first importance and name.
                    createNotificationChannel(
                        NotificationChannel("fet_default", "推播訊息", NotificationManager.IMPORTANCE_DEFAULT)
                    )
                    // Uses the second increment of the counter, distinct from the pending intent's
                    // request code.
                    notify(nid.incrementAndGet(), builder.build())
                }
            }

            9 -> {
                receiver as CoroutineScope
                throw NullPointerException()
            }

            4 -> {
                val barcodeFragment = host as CVSBarcodePayFragment
                val mainViewModel = barcodeFragment.viewModel
                val parameter = payload as PaymentBarcodeParameter?
                (mainViewModel.barcode as MutableLiveData<BarcodeState>).postValue(BarcodeStates.LOADING)
                // The fetch runs in the view model's scope, so it outlives this coroutine but is
                // cancelled when the view model is cleared.
                mainViewModel.viewModelScope.launch { mainViewModel.fetchPaymentBarcode(parameter) }
            }

            6 -> {
                // true when all keys are to be migrated or one of the keys is not stored yet
                val keyNames = (receiver as Preferences).asMap().keys.map { it.name }
                val keysToMigrate = payload as Set<*>
                // Compared by identity, not equality: only that exact set instance short-circuits;
                // an equal but different set is checked key by key.
                if (keysToMigrate === h1.j.a) {
                    return true
                }
                // An empty set yields false; a key already present in the snapshot never forces
                // migration on its own.
                return keysToMigrate.any { (it as String) !in keyNames }
            }

            else -> {
                // Every kind without its own branch lands here and expects an Activity host and a
                // String message.
                val context = host as Activity
                // A finishing activity cannot host a new window, so the dialog is skipped rather
                // than shown on it.
                if (!context.isFinishing) {
                    val messageDialog = AlertDialog.Builder(context)
                    val message = payload as String
                    messageDialog.setMessage(message)
                    // Not cancelable, so back or an outside tap cannot close it; the single
                    // positive button, DialogClickListener kind 0, is the only way out.
                    messageDialog.setCancelable(false)
                    messageDialog.setPositiveButton(
                        "前往更新",
                        DialogClickListener(context, 0)
                    )
                    messageDialog.show()
                }
            }
        }
        return Unit
    }
}

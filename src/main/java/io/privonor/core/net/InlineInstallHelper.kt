/*
 * Chooses between opening a store page in the Play Store app and opening a web store URL in the
 * browser, and passes the outcome to onResult. The Play Store is used when the stored test group
 * matches the experiment config, or failing that, when the init config flag is set. In every other
 * case the browser path is taken.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import io.privonor.utils.ActivityTracker

internal class InlineInstallHelper(
  private val context: Context,
  private val activityTracker: ActivityTracker,
  private val configStore: ConfigStore,
  private val inlineInstallConfigProvider: InlineInstallStore,
) {

  fun openStoreOrInlineInstall(playStoreUrl: String?, webStoreUrl: String?, onResult: (Any?) -> Unit) {
    // A stored group of -1 counts as no group, so that user never joins the experiment.
    val testGroupIdFromSharedPrefs = configStore
      .get("tg", Int::class.java, null)
      ?.takeIf { it != -1 }
    // being in the inline install experiment skips the init config flag
    val inInlineInstallExperiment = testGroupIdFromSharedPrefs != null &&
      configStore.storage.get("config_ExperimentTestGroup")?.toIntOrNull()
        ?.let { it == 0 || it == testGroupIdFromSharedPrefs } == true &&
      configStore.storage.get("config_ExperimentID") == "useInlineInstalls"
    // For example, tg 3 with config_ExperimentTestGroup "3" or "0" and config_ExperimentID
    // "useInlineInstalls" puts the user in the experiment. A group of "5" does not.
    if (!inInlineInstallExperiment) {
      val useInlineFromInitConfig = inlineInstallConfigProvider.storage
        .get("config_UseInlineInstalls", false)
      if (!useInlineFromInitConfig) {
        onResult(BrowserLauncher.openInBrowser(context, webStoreUrl))
        return
      }
    }
    // A null or empty Play Store URL falls through to the browser.
    if (!playStoreUrl.isNullOrEmpty()) {
      activityTracker.runWithActivity { activity: Activity ->
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.android.vending")
        intent.putExtra("overlay", true)
        intent.putExtra("callerId", context.packageName)
        intent.data = playStoreUrl.toUri()
        try {
          // If no activity handles the Play Store intent, or starting it throws, the browser opens
          // instead.
          if (intent.resolveActivity(context.packageManager) != null) {
            activity.startActivityForResult(intent, 0)
            onResult(true)
          } else {
            onResult(BrowserLauncher.openInBrowser(context, webStoreUrl))
          }
        } catch (anfe: ActivityNotFoundException) {
          onResult(BrowserLauncher.openInBrowser(context, webStoreUrl))
        }
      }
      return
    }
    onResult(BrowserLauncher.openInBrowser(context, webStoreUrl))
  }
}

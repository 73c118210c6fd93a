package com.pelvotec

import app.tasks.CoroutineTask
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.pelvotec.ui.notification.NotificationItem
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The push service (FCM's MESSAGING_EVENT). A message's data fields are a notification item under
 * its own field names; CoroutineTask kind 8 stores it, announces it and shows it, on the main thread,
 * where RealmProvider's shared Realm instance was opened (a Realm is used on the thread that opened it).
 */
class FCMService : FirebaseMessagingService() {

    /** Request codes and notification ids of the pushes shown, one new number each. */
    val notificationCounter = AtomicInteger()

    override fun onMessageReceived(message: RemoteMessage) {
        val gson = Gson()
        val item = gson.fromJson(gson.toJson(message.data), NotificationItem::class.java)
        CoroutineScope(Dispatchers.Main).launch(block = CoroutineTask(this, item, null, 8))
    }
}

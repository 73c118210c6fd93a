package com.pelvotec.ui.notification

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.dispatch.TaskReceiver
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.realm.RealmProvider
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.OnItemClickListener
import ui.notification.NotificationClickCoroutine
import ui.notification.NotificationClickHandler
import ui.notification.NotificationEmptyStateCoroutine

/**
 * The notification centre (the toolbar's bell): the stored pushes, unread first, each opening what its
 * type names; an empty state offers the system's notification settings. A push received while it is
 * shown refreshes it (the in-app broadcast com.pelvotec.PUSH).
 */
class NotificationFragment : SubFragment() {

    /** The page's views: [b]/[i] the two tabs with their underlines [c]/[j], [e] the list, [f] the empty text and [g] its settings button. */
    class Binding(
        @JvmField val root: View, @JvmField val b: View, @JvmField val c: View, @JvmField val e: RecyclerView,
        @JvmField val f: View, @JvmField val g: View, @JvmField val i: View, @JvmField val j: View
    )

    var binding: Binding? = null

    /** The notification last tapped, which the click handler opens. */
    lateinit var itemAt: NotificationItem

    val adapter = NotificationAdapter()
    private val pushReceiver = TaskReceiver(this, 5)

    override fun actionTitle() = "通知"

    override fun trackingCode() = AppUiHelper.trackScreenView(AppUiHelper.getCarrierTypeName() + "_通知", null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_notification, container, false)
        binding = Binding(
            root, root.findViewById(R.id.notification_tab_all), root.findViewById(R.id.notification_tab_all_line),
            root.findViewById(R.id.notification_list), root.findViewById(R.id.notification_empty),
            root.findViewById(R.id.notification_settings), root.findViewById(R.id.notification_tab_bill),
            root.findViewById(R.id.notification_tab_bill_line)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.e.layoutManager = LinearLayoutManager(requireContext())
        binding.e.adapter = adapter
        adapter.listener = OnItemClickListener { row, _, item ->
            itemAt = item
            NotificationClickHandler(this, 3).invoke(row)
        }
        ClickBinder.bind(NotificationClickHandler(this, 0), binding.b)
        ClickBinder.bind(NotificationClickHandler(this, 1), binding.i)
        ClickBinder.bind(NotificationClickHandler(this, 2), binding.g)
        NotificationClickHandler(this, 0).invoke(binding.b)
        showNotifications(RealmProvider.pushList2)
        val filter = IntentFilter("com.pelvotec.PUSH")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(pushReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(pushReceiver, filter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(pushReceiver)
        binding = null
    }

    /** Shows [list] with the unread pushes under one header and the read ones under another, or the empty state. */
    fun showNotifications(list: List<NotificationItem>?) {
        val items = ArrayList<NotificationAdapterItem>()
        val (unread, read) = (list ?: emptyList()).partition { !it.isRead }
        for ((title, group) in listOf("未讀通知" to unread, "已讀通知" to read)) {
            if (group.isEmpty()) continue
            items.add(NotificationAdapterItem.TitleHeader(title))
            group.mapTo(items) { NotificationAdapterItem.Content(it) }
        }
        adapter.list = items
        adapter.notifyDataSetChanged()
        if (binding != null) NotificationEmptyStateCoroutine(this).run()
    }

    /** Opens [item] the way a tap on its row does. */
    fun onNotificationClick(item: NotificationItem) {
        itemAt = item
        NotificationClickCoroutine(this, item).run()
    }

    companion object {
        @JvmStatic
        fun newInstance() = NotificationFragment()
    }
}

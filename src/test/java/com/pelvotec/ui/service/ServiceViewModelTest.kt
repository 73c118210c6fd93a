package com.pelvotec.ui.service

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.Observer
import com.pelvotec.AppProperty
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceViewModelTest {

    @Before
    fun runLiveDataAtOnce() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    @After
    fun restore() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        AppProperty.paidTypeCode = ""
    }

    private fun ServiceViewModel.shown(): List<ServiceModel> {
        var last: List<ServiceModel>? = null
        val observer = Observer<List<ServiceModel>> { last = it }
        showServiceList.observeForever(observer)
        val deadline = System.currentTimeMillis() + 5_000
        var previous: List<ServiceModel>? = null
        // The search runs on a background coroutine; wait until its result settles.
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            if (last != null && last === previous) break
            previous = last
        }
        showServiceList.removeObserver(observer)
        return last!!
    }

    /** A search shows the groups whose title or any entry matches, each group whole; clearing it shows the whole menu again. */
    @Test
    fun searchKeepsWholeGroupsThatMatchByTitleOrEntry() {
        AppProperty.paidTypeCode = "6"
        val viewModel = ServiceViewModel()
        val all = viewModel.shown()
        val withParking = all.filter { group -> group.subServiceModels.any { "停車" in it.title } || "停車" in group.mainServiceModel.title }
        assertTrue(withParking.isNotEmpty())

        viewModel.filter("停車")
        val found = viewModel.shown()
        assertEquals(withParking, found)

        viewModel.filter("")
        assertEquals(all.size, viewModel.shown().size)
    }

    /** A prepaid user's menu drops the postpaid-only groups and the store entry, and keeps only international calls under service changes. */
    @Test
    fun prepaidMenuIsTrimmed() {
        AppProperty.paidTypeCode = "2"
        val menu = ServiceViewModel().shown()
        val titles = menu.map { it.mainServiceModel.title }
        assertFalse("合約服務" in titles)
        assertFalse("語音助手" in titles)
        assertTrue(menu.none { group -> group.subServiceModels.any { it.title == "門市據點" } })
        menu.firstOrNull { it.mainServiceModel.title == "服務異動" }?.let { changes ->
            assertEquals(listOf("撥打國際電話"), changes.subServiceModels.map { it.title })
        }
    }
}

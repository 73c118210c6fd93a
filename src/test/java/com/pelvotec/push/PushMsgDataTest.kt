package com.pelvotec.push

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushMsgDataTest {

    @Test
    fun storesReadsMarksAndDeletesPushMessages() {
        val data = PushMsgData(RuntimeEnvironment.getApplication(), PushMsg::class.java)
        val first = PushMsg().apply { setMsg("帳單已出"); setUrl("https://bill.example/1"); setPush_id(7) }
        val second = PushMsg().apply { setMsg("優惠"); setPush_id(8) }
        assertTrue(data.insertArray(arrayListOf(first, second)))
        assertTrue(first.get_id() != null && second.get_id() != null)

        assertTrue(data.selectArray("where push_id = 7"))
        val stored = data.resultArray.single() as PushMsg
        assertEquals("帳單已出", stored.msg)
        assertEquals("https://bill.example/1", stored.url)
        assertFalse(stored.isReaded)

        stored.setIsReaded(true)
        assertTrue(data.update(stored))
        assertTrue(data.select(stored.get_id()!!))
        assertTrue((data.result as PushMsg).isReaded)

        assertTrue(data.delete(stored))
        assertFalse(data.select(stored.get_id()!!))
        assertTrue(data.selectArray("") && data.resultArray.size == 1)
    }
}

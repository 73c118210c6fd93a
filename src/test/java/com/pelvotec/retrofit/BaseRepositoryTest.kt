package com.pelvotec.retrofit

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {

    private fun answers(vararg results: Result<String>): Pair<IntArray, suspend () -> Result<String>> {
        val calls = intArrayOf(0)
        return calls to { results[minOf(calls[0]++, results.size - 1)] }
    }

    @Test
    fun onlyServerErrorsAndTooManyRequestsAreRetried() = runBlocking {
        val (busy, busyCall) = answers(Result.Failed("", 429), Result.Failed("", 500), Result.Success("ok", "", "", ""))
        assertEquals("ok", (retryInternalServerError(2, 1, busyCall) as Result.Success).data)
        assertEquals(3, busy[0])

        val (missing, missingCall) = answers(Result.Failed("", 404), Result.Success("ok", "", "", ""))
        assertEquals(404, (retryInternalServerError(2, 1, missingCall) as Result.Failed).errorCode)
        assertEquals(1, missing[0])
    }

    @Test
    fun retryIoRepeatsErrorsAndGivesTheLastAttempt() = runBlocking {
        val (calls, call) = answers(Result.Error(Exception("down")), Result.Failed("", 503))
        assertEquals(503, (retryIO(2, 1, 1, 2.0, call) as Result.Failed).errorCode)
        assertEquals(3, calls[0])
    }

    /** A caller cancelled while its request is in flight (it left the screen) stops there: no error result comes back to it. */
    @Test
    fun aCancelledCallerGetsNoErrorResult() = runBlocking {
        var result: Result<String>? = null
        val caller = launch(start = CoroutineStart.UNDISPATCHED) {
            result = object : BaseRepository() {}.safeApiResult<String> { awaitCancellation() }
        }
        caller.cancelAndJoin()
        assertNull(result)
    }
}

package api

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ApiClientTest {
    /** A request object in the form of the api/ call classes: a plain class with a suspend invoke. */
    class FlakyCall(private val failures: Int, private val answer: Response<String>) {
        var calls = 0

        suspend operator fun invoke(): Any {
            calls++
            if (calls <= failures) throw java.io.IOException("offline")
            return answer
        }
    }

    @Test
    fun requestObjectIsRetriedWhileItThrowsAndItsBodyReturned() = runBlocking {
        val call = FlakyCall(1, Response.success("paid"))
        assertEquals("paid", ApiClient.ApiCallerDispatcher.call<String>(1, call))
        assertEquals(2, call.calls)

        val once = FlakyCall(1, Response.success("paid"))
        assertTrue(ApiClient.attempt(0, once) is Error)
    }

    @Test
    fun serverErrorIsFailedWithItsCodeAndNoBody() = runBlocking {
        val error = Response.error<String>(500, "down".toResponseBody(null))
        val result = ApiClient.request { error }
        assertEquals(Failed("down", 500), result)
        assertNull(ApiClient.instance.request<String>(1) { error })
    }
}

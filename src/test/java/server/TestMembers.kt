package server

import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The tests' member sign-in against the stand-in server. */
object TestMembers {

    /** Signs account [userId] in (1001, postpaid; 1003, no subscriber): a token from the server's token endpoint, kept where the app reads it; returns the token. */
    @Suppress("UNCHECKED_CAST")
    fun signIn(userId: Int = 1001): String {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == userId }?.key
            ?: server.json("accounts.json").asJsonObject.getAsJsonArray("accounts").first { it.asJsonObject.get("userId").asInt == userId }.asJsonObject.get("refreshToken").asString
        val connection = URL(server.address() + "token-proxy-api/queryToken").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("grant_type=refresh_token&refresh_token=$refresh".toByteArray()) }
        val token = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject.get("access_token").asString
        AppProperty.accessToken = token
        SessionState.accessToken = token
        return token
    }

    /**
     * Runs [block] with account [userId] born in this month (yyyyMMdd, as the server's profile gives it) and, when
     * [giftTaken], this year's birthday gift taken, as the claim page marks it; the server's state is put back after.
     */
    fun bornThisMonth(userId: Int = 1001, giftTaken: Boolean = false, block: () -> Unit) {
        val server = StubServer.start()
        val profiles = RetrofitEndpoints.state(server, "retrofit.profile")
        val id = userId.toString()
        val before = profiles[id]
        val birth = LocalDate.now().withDayOfMonth(1).withYear(1990).format(DateTimeFormatter.BASIC_ISO_DATE)
        profiles[id] = JsonParser.parseString(before ?: "{}").asJsonObject.apply { addProperty("birth", birth); addProperty("contactBirthday", birth) }.toString()
        val gift = "$id:" + YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM"))
        val taken = giftTaken && MemberTabEndpoints.claimedGifts(server).add(gift)
        try {
            block()
        } finally {
            if (before == null) profiles.remove(id) else profiles[id] = before
            if (taken) MemberTabEndpoints.claimedGifts(server).remove(gift)
        }
    }
}

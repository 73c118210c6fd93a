package app.config

import app.session.SessionValueLoader

/** Reads the stored phone number (kept encrypted) through SessionState's msisdn loader. */
object OkHttpClientBuilder {
    fun readMsisdn(): String = SessionValueLoader(25).invoke() as String
}

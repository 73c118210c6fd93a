package app.survey

import api.ApiCallFunction
import api.ApiClient
import feedback.FeedbackComponent
import app.config.SessionState
import com.pelvotec.Secrets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mode 0 fetches the survey page id on the main thread; any other mode sends the survey call with
 * keys built from the current time.
 */
class SurveyRequestCoroutine(val state: FeedbackComponent, val mode: Int) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> withContext(Dispatchers.Main) { SurveyPageIdCoroutine(state).run() }
            else -> {
                val surveyPageId = state.surveyPageId as String
                // Request keys are derived from the current timestamp
                val now = System.currentTimeMillis().toString()
                val surveyLabelKey = Secrets().getH("com.pelvotec", now)
                // Payload is the user id and the timestamp joined by "|".
                val sessionPayload = SessionState.userId2 + "|" + now
                val surveyKey = Secrets().getP("com.pelvotec", sessionPayload)

                // surveyPageId is set once mode 0 found a survey; before that the cast fails.
                ApiClient.execute(1, ApiCallFunction(0, surveyLabelKey, surveyKey, surveyPageId, null))
            }
        }
    }
}

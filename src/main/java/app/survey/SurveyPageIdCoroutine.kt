/*
 * Asks the backend for a survey page. When the response has status 200 and a non-empty page ID, it
 * copies the page ID, button titles and message into the FeedbackComponent and creates a React
 * fragment for the survey.
 */
package app.survey

import api.ApiClient
import api.ApiSuspendLambda
import feedback.FeedbackComponent
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.survey.GetSurveyPageIdResponse
import org.json.JSONObject

class SurveyPageIdCoroutine(val state: FeedbackComponent) {
    suspend fun run() {
        // backend api를 불러오는 부분이다.
        val response = ApiClient.execute(1, ApiSuspendLambda(1, 7, null)) as GetSurveyPageIdResponse?

        if (response != null && response.status == 200) {
            val pageId = response.result?.survey_page_id
            // A null or empty ID leaves the state unchanged.
            if (pageId != null && pageId.length > 0) {
                state.surveyPageId = response.result.survey_page_id
                state.positiveText = response.result.btn1_title
                state.negativeText = response.result.btn2_title
                state.message = response.result.customize_discription
                // The page ID reaches the React component as JSON initial props of the form {"id":
                // pageId}.
                val params = hashMapOf(Pair("id", state.surveyPageId as String?))
                val initProps = JSONObject(params).toString()
                state.reactFragment = ReactContainerFragment.newInstance(
                        response.result.component_name,
                        response.result.customize_name,
                        initProps
                )
            }
        }
    }
}

package feedback

import android.app.Activity
import androidx.fragment.app.Fragment
import app.survey.SurveyRequestCoroutine

/**
 * A screen's survey prompt: the screen fills in its activity and callbacks; [requestSurvey] asks the
 * app's backend for the screen's survey page and, when there is one, fills in the prompt's texts, the
 * page id and the survey page ([reactFragment]).
 */
class FeedbackComponent {
    var activity: Activity? = null
    var onTriggerSubmit: (() -> Unit)? = null
    var onSubmitCompleted: ((Any?) -> Unit)? = null
    var title: String = ""
    var positiveText: String? = ""
    var negativeText: String? = ""
    var message: String? = ""
    var surveyPageId: String? = null

    /** The survey screen to hand over, once a survey was found. */
    var reactFragment: Fragment? = null

    suspend fun requestSurvey() = SurveyRequestCoroutine(this, 0)()
}

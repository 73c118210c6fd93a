package feedback

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Stand-in for the in-app survey service's component (a survey host the app can't have): the
 * e-invoice home fills in its texts and callbacks and asks for a survey when it is shown. No survey
 * service answers here, so [requestSurvey] finds none and [reactFragment] stays null; the home then
 * keeps its plain back navigation.
 */
class FeedbackComponent {
    var activity: Activity? = null
    var onTriggerSubmit: (() -> Unit)? = null
    var onSubmitCompleted: ((Any?) -> Unit)? = null
    var title: String = ""
    var positiveText: String = ""
    var negativeText: String = ""
    var message: String = ""

    /** The survey screen to hand over, once a survey was found. */
    var reactFragment: Fragment? = null

    suspend fun requestSurvey() {
        reactFragment = null
    }
}

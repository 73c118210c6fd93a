package input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * A page with one text field, [inputField]; ResponseInterceptorStep kind 15 sends what was typed in it
 * (ApiCallContinuation kind 1).
 */
class InputFragment : Fragment() {

    lateinit var inputField: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(requireContext()).also { inputField = it }
}

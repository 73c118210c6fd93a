package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.pelvotec.R

/** The views of fragment_permission that PermissionFragment reads: the screenshot switch. */
class FragmentPermissionBinding(val root: View) {
    val screenShotEnable: CompoundButton = root.findViewById(R.id.screen_shot_enable)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentPermissionBinding(inflater.inflate(R.layout.fragment_permission, parent, attach))
    }
}

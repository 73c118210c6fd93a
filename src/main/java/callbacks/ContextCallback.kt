package callbacks

import android.content.Context
import android.widget.Toast

/** A permission callback that only needs the context; [kind] 2: the microphone was refused. */
class ContextCallback(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> Toast.makeText(context, "未允許麥克風權限", Toast.LENGTH_SHORT).show()
        }
    }
}

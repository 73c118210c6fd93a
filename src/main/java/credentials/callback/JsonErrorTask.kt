/*
 * Runnable that wraps a JSONException's message in a public-key DOM exception, built with a_2(4),
 * and delivers it to the owner's callback.
 */
package credentials.callback

import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import org.json.JSONException
import u0.a_2

class JsonErrorTask(
val owner: CallbackOwner,
val error: JSONException,
val id: Int
) : Runnable {

final override fun run() {
when (id) {
0 -> (owner.callback)
.onError(CreatePublicKeyCredentialDomException(
a_2(4),
error.message
))
else -> {
// Unlike id 0, which forwards the message as is even when null, other ids replace a null or empty
// message with "Unknown error".
val s: String? = error.message
if (s.isNullOrEmpty()) {
(owner.callback)
.onError(CreatePublicKeyCredentialDomException(
a_2(4),
"Unknown error"
))
} else {
(owner.callback)
.onError(CreatePublicKeyCredentialDomException(
a_2(4),
s
))
}
}
}
}
}

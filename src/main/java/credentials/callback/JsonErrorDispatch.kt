/*
 * Function that, when invoked, queues a JsonErrorTask on the owner's executor, passing id 0 for id
 * 0 and 1 for any other id.
 */
package credentials.callback

import org.json.JSONException

class JsonErrorDispatch(val owner: CallbackOwner, val error: JSONException, val id: Int) : Function0<Unit> {

    final override fun invoke() {
        when (id) {
            0 -> owner.executor.execute(JsonErrorTask(owner = owner, error = error, id = 0))
            else -> owner.executor.execute(JsonErrorTask(owner = owner, error = error, id = 1))
        }
    }
}

/*
 * Adapts LoginSuccessCallback to a LoginFinish consumer: it ignores the LoginFinish value and just
 * invokes the callback.
 */
package io.privonor.core.net

import io.privonor.passkey.LoginFinish

internal class LoginFinishCallback(private val callback: LoginSuccessCallback) :
    Function1<LoginFinish, Unit> {
    override fun invoke(it: LoginFinish) {
        callback.invoke()
    }
}

/*
 * Empty view model with no state for the email step.
 */
package com.pelvotec.ui.changephone

import androidx.lifecycle.ViewModel

class VerifyEmailViewModel : ViewModel() {

}

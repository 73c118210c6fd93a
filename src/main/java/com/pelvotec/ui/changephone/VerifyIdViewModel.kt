/*
 * Empty view model with no state for the ID step.
 */
package com.pelvotec.ui.changephone

import androidx.lifecycle.ViewModel

class VerifyIdViewModel : ViewModel() {

}

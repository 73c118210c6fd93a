package com.pelvotec.ui.parking

/** The keys of the car filter's result: the request key and the chosen car number's argument. */
object Consts {
    const val REQUEST_KEY_CAR_NO = "REQUEST_KEY_CAR_NO"
    const val ARG_SELECTED_CAR_NO = "SELECT_CAR_NO"
}

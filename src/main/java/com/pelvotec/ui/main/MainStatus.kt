package com.pelvotec.ui.main

/** The signed-in user's kind, which AppProperty.paidType maps the stored paid-type code to. */
enum class MainStatus {
    Logout, Postpaid, Prepaid, NoneFET
}

package com.pelvotec.ui.main

/** The signed-in user's kind, which AppProperty.paidType maps the stored paid-type code to: the user type of app.home. */
typealias MainStatus = app.home.TorroLioSourceType

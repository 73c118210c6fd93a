package com.pelvotec.ui.login

/** The log-in screen's launchers (LoginActivity's companion) under the name most of its callers use. */
typealias LoginNavigator = LoginActivity

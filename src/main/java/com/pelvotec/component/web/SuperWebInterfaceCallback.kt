package com.pelvotec.component.web

/**
 * Adapts one SuperWebInterface action to a plain function of a string. kind 0 forwards the
 * payload, and every other kind takes the argument (a page address) as the current host.
 */
class SuperWebInterfaceCallback(private val webInterface: SuperWebInterface, private val kind: Int) : (String) -> Unit {
  override fun invoke(any: String) = when (kind) {
    0 -> webInterface.sendDataFridayToApp(any)
    1 -> {
      webInterface.setCurrentHost(any)
    }
    2 -> {
      webInterface.setCurrentHost(any)
    }
    else -> {
      webInterface.setCurrentHost(any)
    }
  }
}

package com.pelvotec.component.web

/**
 * Adapts one SuperWebInterface action to a plain function. kind 0 forwards the payload, and every
 * other kind takes the argument (a page address) as the current host. A non-String argument
 * throws ClassCastException.
 */
class SuperWebInterfaceCallback(private val webInterface: SuperWebInterface, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(any: Any?): Any? = when (kind) {
    0 -> webInterface.sendDataFridayToApp(any as String)
    1 -> {
      webInterface.setCurrentHost(any as String)
      Unit
    }
    2 -> {
      webInterface.setCurrentHost(any as String)
      Unit
    }
    else -> {
      webInterface.setCurrentHost(any as String)
      Unit
    }
  }
}

package com.pelvotec.component.web

/**
 * Adapts one SuperWebInterface action to a plain function. kind 0 forwards the payload, and every
 * other kind stores the argument as currentHost. A non-String argument throws ClassCastException.
 */
class SuperWebInterfaceCallback(private val webInterface: SuperWebInterface, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(any: Any?): Any? = when (kind) {
    0 -> webInterface.handlePayload(any as String)
    1 -> {
      webInterface.currentHost = any as String
      Unit
    }
    2 -> {
      webInterface.currentHost = any as String
      Unit
    }
    else -> {
      webInterface.currentHost = any as String
      Unit
    }
  }
}

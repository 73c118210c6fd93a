/*
 * Lists three validation outcomes for an input: empty, failing its pattern, or passing it.
 */
package com.pelvotec.ui.element

enum class CustomEditTextStatus {
    Empty, RegexFail, RegexPass
}

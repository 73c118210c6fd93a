package app.view

import android.view.View
import app.filter2.ClickBinder

// The click bindings in the extension form their callers use (`view.click(handler)`); the handler
// gets the tapped view.

fun View.click(action: (View) -> Any?) = ClickBinder.click(action, this)

fun View.clicks(action: (View) -> Any?) = ClickBinder.bind(action, this)

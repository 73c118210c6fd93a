package com.pelvotec.extension

import android.view.View
import app.ui.click.DebouncedClickListener

/** Sets a click action that ignores repeated taps (ClickBinder.debounceClick in extension form). */
fun View.setOnSingleClickListener(action: (View) -> Unit) = setOnClickListener(DebouncedClickListener(action))

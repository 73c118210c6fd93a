package com.pelvotec.extension

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** [text] with its heading, everything up to and including the first [split], in bold. */
fun formatSpannableString(text: String, split: String): SpannableString {
    val spannable = SpannableString(text)
    val end = text.indexOf(split)
    if (end >= 0) spannable.setSpan(StyleSpan(Typeface.BOLD), 0, end + split.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

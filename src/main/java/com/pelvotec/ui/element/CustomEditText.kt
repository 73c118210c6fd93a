package com.pelvotec.ui.element

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import com.pelvotec.R

/** A text box with an eye icon that shows or hides what is typed (view_custom_edit_text). */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    class Binding(val editText: EditText, val toggleIcon: ImageView)

    val binding: Binding

    val editText: EditText get() = binding.editText

    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_edit_text, this, true)
        binding = Binding(findViewById(R.id.edit_text), findViewById(R.id.toggle_icon))
        // The layout's android:hint names the box; it goes to the text box inside.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        editText.hint = typedArray.getText(0)
        typedArray.recycle()
    }

    /** Hides the typed text; the eye icon toggles it (ActionDispatcher2 case 20). */
    fun setupPasswordInput() {
        editText.transformationMethod = PasswordTransformationMethod()
        binding.toggleIcon.setImageResource(R.drawable.ic_eye_close)
        binding.toggleIcon.visibility = View.VISIBLE
        ClickBinder.bindAction(ActionDispatcher2(target = this, arity = 20), binding.toggleIcon)
    }

    fun getInputText(): String = editText.text.toString()
}

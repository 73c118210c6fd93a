package app.bridge

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The view binding of the update-success dialog (dialog_update_success): UpdateSuccessDialog
 * builds it from the looked-up views and reads them back. layout is accepted but not stored.
 *
 * The class also held two library-copy roles, dropped since nothing in the tree constructs them
 * (the no-arg constructor was their only way in, and nothing calls it): kotlin-reflect's annotation
 * argument visitor (onArray, onAnnotation, onEnd, onValue, onClassLiteral, onEnumEntry) and a
 * Dagger instance factory (get(), read only by ConfigHolder's kind 1, which nothing constructs).
 */
class ViewBinding(
    layout: ConstraintLayout,
    @JvmField val confirm: View,
    @JvmField val content: TextView,
    @JvmField val doubleButtonLayout: ConstraintLayout,
    @JvmField val doubleCancel: TextView,
    @JvmField val doubleConfirm: TextView,
    @JvmField val modifiedEmailHint: TextView,
    @JvmField val title: TextView
)

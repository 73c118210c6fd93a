package app.tasks

import android.content.DialogInterface

/** A store detail dialog's button handler, which DialogClickListener case 3 hands the click on to. */
fun interface SaleStoreDetailDialogListener {
    fun invoke(dialog: DialogInterface?, which: Int)
}

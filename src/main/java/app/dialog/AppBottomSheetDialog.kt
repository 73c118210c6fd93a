package app.dialog

/** The app's bottom sheets are Material's BottomSheetDialog, imported under this name. */
typealias AppBottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog

package app.receipt

/** ReceiptLoader's first post: the receipt list is loading. */
object TrackingSwitchMap

/** ReceiptLoader's post for answer code "919", which it keeps apart from the errors. */
object BarcodeClickListener

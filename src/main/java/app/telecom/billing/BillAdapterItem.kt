package app.telecom.billing

/** One row of the bill list that MixedItemAdapter shows; its view type follows the subtype. */
sealed class BillAdapterItem

package app.telecom.billing

/** The red "bill information" title row between the bill summary and its charges. */
class DividerItem : BillAdapterItem()

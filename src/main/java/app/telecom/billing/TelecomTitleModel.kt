/*
 * A list item that carries only a section title for the bill adapter.
 */
package app.telecom.billing

data class TelecomTitleModel(val title: String) : BillAdapterItem()

/*
 * A bill adapter list item that carries the banner image link, banner web link, binding link and
 * subscription mode, and compares by value over all four fields.
 */
package app.telecom.billing

class BillCollectionModel(val bannerImgURL: String?,
                          val bannerWebURL: String?,
                          val bindingURL: String?,
                          val subscriptionMode: String?) : BillAdapterItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BillCollectionModel) return false

        if (bannerImgURL != other.bannerImgURL) return false
        if (bannerWebURL != other.bannerWebURL) return false
        if (bindingURL != other.bindingURL) return false
        if (subscriptionMode != other.subscriptionMode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and the running value is multiplied by 31 before each next
        // field is added, matching equals field for field.
        var result = bannerImgURL?.hashCode() ?: 0
        result = 31 * result + (bannerWebURL?.hashCode() ?: 0)
        result = 31 * result + (bindingURL?.hashCode() ?: 0)
        result = 31 * result + (subscriptionMode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BillCollectionModel(bannerImgURL=$bannerImgURL, bannerWebURL=$bannerWebURL, bindingURL=$bindingURL, subscriptionMode=$subscriptionMode)"
    }
}

package app.tickets

/**
 * The blessing card that goes with a gift: the JSON the gift confirm screens get as "blessing_data",
 * and the card image captured before the gift is sent. The ticket and coffee screens read the same
 * fields under their own names.
 */
class ApiResponse(
    var isBlessingSuccess: Boolean = false,
    var imageNo: String? = null,
    var blessingContent: String? = null,
    var blessingFromName: String? = null,
    var blessingToName: String? = null,
    var cardImage: String? = null,
    var message: String? = null
) {
    val hasBlessing get() = isBlessingSuccess
    val hasBlessingCard get() = isBlessingSuccess
    val withCard get() = isBlessingSuccess
    val success get() = isBlessingSuccess
    val image get() = imageNo
    val text get() = blessingContent
    val fromText get() = blessingFromName
    val toText get() = blessingToName
    var blessingCardImage: String?
        get() = cardImage
        set(value) { cardImage = value }
    val data get() = cardImage
}

package app.receipt

/**
 * hashCode and toString are overridden in place of the generated ones.
 */
data class CloudHasWinningReceipt(
    val msg: String,
    val number: Int,
    val list: List<*>,
) : ClickActionListener() {
    // Hash and text forms take the fields in the order list, number, msg
    override fun hashCode(): Int = (list.hashCode() * 31 + number.hashCode()) * 31 + msg.hashCode()

    /**
     * The fields are listed in the same list, number, msg order as hashCode.
     */
    override fun toString(): String = "CloudHasWinningReceipt(list=$list, number=$number, msg=$msg)"
}

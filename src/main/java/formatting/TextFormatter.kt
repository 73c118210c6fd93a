package formatting

/** Labels with a count, e.g. "商品篩選(" 3 ")" gives "商品篩選(3)". */
object TextFormatter {
    @JvmStatic
    fun format(introduction: String, count: Int, end: String): String = introduction + count + end
}

/*
 * Filters a JSON product list down to items whose filter attributes fit a given rent and light
 * pole ID, and rewrites text inside any JSON tree. filterProducts decodes into
 * KCurationCategoryProduct objects, checks each item's attributes, passes the rent check to
 * matchesActualRent and re-encodes the surviving items with the same converter. replaceText
 * instead works on the untyped JsonElement tree, which replaceIn rebuilds recursively.
 */
package app.curation

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * 商品過濾與比對工具類。
 *
 * 此類別負責：
 * 1. 根據燈桿 ID 與租金，過濾出符合規格的商品。
 * 2. 判斷商品規格與租金的比對邏輯。
 * 3. 替換商品 JSON 中所有字串欄位的文字。
 */
object ProductFilter {
    /**
     * Unknown keys are skipped when decoding, so the output of filterProducts holds only the
     * fields that the product model declares.
     */
    val converter = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    // ==================== 商品過濾 ====================

    /**
     * 比較租金是否落在商品規格的租金範圍內（每個金額往下 99 以內）。
     *
     * @param price 比較基準價格。
     * @param actualRentList 商品規格中的租金金額清單。
     * @return 任一金額範圍包含 price 時為 true；任一值無法解析為整數時為 false。
     */
    private fun matchesActualRent(price: String, actualRentList: List<String>): Boolean {
        val priceValue = price.toIntOrNull() ?: return false

        // The return false inside the lambda exits the whole function because mapNotNull is
        // inline, so one unparsable amount fails the match and nothing is ever dropped.
        val min = actualRentList.mapNotNull { it.toIntOrNull() ?: return false }
        return min.any { x ->
            val max = x
            // Each amount x covers x-99..x inclusive. With price 450, an amount of 500 matches
            // (401..500) but 600 does not (501..600).
            val min = x - 99
            priceValue in min..max
        }
    }

    /**
     * 過濾商品清單。
     *
     * 過濾條件（規格值為空時略過該條件）：
     * - light_id 規格必須包含當前燈桿 ID。
     * - actual_rent 規格的租金範圍必須包含租金。
     *
     * @param json 原始商品列表 JSON。
     * @param lightId 燈桿 ID。
     * @param price 當前選定的租金金額。
     * @return 過濾後的 JSON 字串；沒有符合的商品或解析失敗時為 null。
     */
    fun filterProducts(
        json: String,
        lightId: String,
        price: String
    ): String? {
        return try {
            val products = converter.decodeFromString<List<KCurationCategoryProduct>>(json)
            // Items with no filter list pass. Attribute names other than actual_rent and light_id
            // are ignored, and every listed check must pass.
            val results = products.filter { item ->
                val filters = item.filter ?: return@filter true
                for (attr in filters) {
                    val values = attr.value
                    if (values.isNullOrEmpty()) {
                        continue
                    }
                    when (attr.name) {
                        "actual_rent" -> {
                            if (!matchesActualRent(price, values)) {
                                return@filter false
                            }
                        }
                        "light_id" -> if (!values.contains(lightId)) return@filter false
                    }
                }
                true
            }

            // An empty result gives null instead of an empty array.
            if (results.isEmpty()) {
                null
            } else {
                converter.encodeToString(results)
            }
        } catch (e: Exception) {
            // Malformed JSON, or JSON of a shape the model cannot decode, also ends in null.
            e.printStackTrace()
            null
        }
    }

    // ==================== 文字替換 ====================

    /**
     * 將商品列表 JSON 中每個字串值的 [oldTag] 換成 [newTag]（鍵名與非字串值不變）。
     *
     * @param jsonArrayString 原始商品列表 JSON。
     * @return 替換後的 JSON 字串；[oldTag] 為空時原樣傳回。
     */
    fun replaceText(jsonArrayString: String, oldTag: String, newTag: String): String {
        // Replacing an empty string would insert newTag between every character, so this case
        // returns the input unchanged.
        if (oldTag.isEmpty()) return jsonArrayString
        return converter.encodeToString(replaceIn(converter.parseToJsonElement(jsonArrayString), oldTag, newTag))
    }

    /**
     * Only string primitives change. Object keys, numbers, booleans and JSON null are kept as they
     * are.
     */
    private fun replaceIn(element: JsonElement, oldTag: String, newTag: String): JsonElement = when (element) {
        is JsonObject -> JsonObject(element.mapValues { replaceIn(it.value, oldTag, newTag) })
        is JsonArray -> JsonArray(element.map { replaceIn(it, oldTag, newTag) })
        is JsonPrimitive -> if (element.isString) JsonPrimitive(element.content.replace(oldTag, newTag)) else element
    }
}

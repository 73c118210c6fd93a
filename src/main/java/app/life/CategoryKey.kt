/*
 * Holds a nullable category id and model metadata together as one value key.
 */
package app.life

data class CategoryKey(val category_id: String?, val model_metadata: String?) {

    /**
     * Null fields count as 0, so a key with both fields null hashes to 0.
     */
    override fun hashCode(): Int =
        ((category_id?.hashCode() ?: 0) * 31 + (model_metadata?.hashCode() ?: 0)) * 31

    override fun toString(): String =
        "RMObject(category_id=$category_id, model_metadata=$model_metadata, mode=null)"
}

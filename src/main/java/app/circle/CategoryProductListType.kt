/*
 * Gson type token for deserializing a list of category products.
 */
package app.circle

import com.pelvotec.retrofit.model.circle.CirclePageResponse

class CategoryProductListType : com.google.gson.reflect.TypeToken<List<CirclePageResponse.Data.CategoryProduct>>()

/*
 * Keeps the generic category product list type for Gson deserialization.
 */
package app.home

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.google.gson.reflect.TypeToken

class CategoryProductListType : TypeToken<List<CirclePageResponse.Data.CategoryProduct>>()

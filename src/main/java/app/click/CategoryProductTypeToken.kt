/*
 * Gson type token that captures CirclePageResponse.Data.CategoryProduct so it can be deserialized
 * reflectively.
 */
package app.click

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.google.gson.reflect.TypeToken

class CategoryProductTypeToken : TypeToken<CirclePageResponse.Data.CategoryProduct>()

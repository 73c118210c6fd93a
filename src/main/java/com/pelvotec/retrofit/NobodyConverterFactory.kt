/*
 * A Retrofit converter factory for calls declared to return NoBodyEntity: their response body is
 * ignored and a new empty NoBodyEntity is returned.
 */
package com.pelvotec.retrofit

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class NobodyConverterFactory private constructor() : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        return if( NoBodyEntity::class.java == type)  {
            object : Converter<ResponseBody, NoBodyEntity> {
                override fun convert(value: ResponseBody): NoBodyEntity {
                    return NoBodyEntity()
                }
            }

        } else {
            // Returning null lets Retrofit ask the next registered factory for every other type.
            null

        }

    }

    companion object {
        fun create(): NobodyConverterFactory {
            return NobodyConverterFactory()
        }
    }
}

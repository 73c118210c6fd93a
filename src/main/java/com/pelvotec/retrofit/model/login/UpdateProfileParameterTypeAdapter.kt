/*
 * Gson adapter that decides which UpdateProfileParameter fields appear in the JSON object it
 * writes.
 */
package com.pelvotec.retrofit.model.login

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class UpdateProfileParameterTypeAdapter : TypeAdapter<UpdateProfileParameter>() {

    override fun write(out: JsonWriter?, value: UpdateProfileParameter?) {
        out?.beginObject()
        // A null birth, gender or nickName is skipped entirely, so no key appears for it.
        value?.birth?.let { out?.name("birth")?.value(it) }
        value?.gender?.let { out?.name("gender")?.value(it) }
        value?.nickName?.let { out?.name("nickName")?.value(it) }
        // These three keys are always named, and a null value goes to value(String?), which writes
        // null or drops the pair depending on the writer's serializeNulls setting.
        out?.name("regInterface")?.value(value?.regInterface)
        out?.name("email")?.value(value?.email)
        out?.name("isVerified")?.value(value?.isVerified)
        out?.endObject()
    }

    override fun read(`in`: JsonReader?): UpdateProfileParameter {
        return UpdateProfileParameter();
    }

}

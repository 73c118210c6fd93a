package io.privonor.core.net

import org.json.JSONObject
import java.util.ArrayDeque

/**
 * Serialises the exception's stack frames as a JSON "frames" array.
 */
class StackTraceReport(exception: Throwable): JsonConvertible {
     val frames = ArrayDeque<StackFrameInfo>()
     init {
         // push adds to the head, so the frames end up reversed: the outermost call first and the
         // throwing frame last.
         exception.stackTrace.forEach { element ->
             frames.push(StackFrameInfo(element))
         }
     }

    override fun toJson(): JSONObject {
        return JSONObject().put("frames", JsonConverter.toJsonArray(frames))
    }
}

/*
 * One piece of parsed notification HTML. A piece is either plain text or the result produced by
 * the bold, color or image mapper. SequenceParser emits these in document order for the renderer.
 */
package io.privonor.utils.widget.notification.htmlparser

import io.privonor.utils.widget.notification.htmlparser.sequencemapper.BoldSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ColorSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper

internal sealed class Sequence {
    data class Text(val value: String): Sequence()
    data class Bold(val value: BoldSequenceMapper.MapperSequence): Sequence()
    data class Color(val value: ColorSequenceMapper.MapperSequence): Sequence()
    data class Image(val value: ImageSequenceMapper.MapperSequence): Sequence()
}

/*
 * Serializes ReferralCode by hand as a structure of two optional nullable string elements,
 * http_tag_name at index 0 and value at index 1. The descriptor fixes those indices and names,
 * childSerializers lists the element serializers in the same order, and deserialize and serialize
 * address elements by the same numbers, so all four must change together. On reading, an element
 * absent from the input becomes ""; on writing, an element equal to "" is skipped unless the
 * encoder asks for defaults.
 */
package app.curation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ReferralCodeSerializer : GeneratedSerializer<ReferralCode> {
    override val descriptor: SerialDescriptor
        get() = generatedDescriptor
    /**
     * The structure reports this fixed serial name rather than the Kotlin class name, and the
     * element names given below are the keys used on the wire.
     */
    private val generatedDescriptor = buildClassSerialDescriptor("com.pelvotec.kmmdevlog.util.KCurationCategoryProduct.ReferralCode") {
        element("http_tag_name", String.serializer().nullable.descriptor, isOptional = true)
        element("value", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Order must match the element indices of the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): ReferralCode {
        val desc = this.descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        var local1: String? = null
        var local2: String? = null
        // Stays 1 until decodeElementIndex returns -1, which ends the loop below.
        var input = 1
        // bit mask of the elements that were present in the input
        var seen = 0
        var index = 0
        do {
            index = compositeDecoder.decodeElementIndex(desc)
            when(index) {
                -1 -> input = 0
                0 -> {
                    // The current local is passed in as the old value; a JSON null is kept as
                    // null, because the bit is still set.
                    local1 = compositeDecoder.decodeNullableSerializableElement(desc, 0, String.serializer(), local1 )
                    seen = seen or 0x00000001
                }
                1 -> {
                    local2 = compositeDecoder.decodeNullableSerializableElement(desc, 1, String.serializer(), local2 )
                    seen = seen or 0x00000002
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        } while(input != 0)
        compositeDecoder.endStructure(desc)
        val lc = ReferralCode()
        // Example: input {"value":"X"} leaves seen at 0b10, so http_tag_name becomes "" and value
        // becomes "X".
        if((seen and 0x00000001) == 0) {
            lc.http_tag_name = ""
        } else {
            lc.http_tag_name = local1
        }
        if((seen and 0x00000002) == 0) {
            lc.value = ""
        } else {
            lc.value = local2
        }
        return lc
    }
    override fun serialize(encoder: Encoder, value: ReferralCode) {
        // ref1 holds value and ref2 holds http_tag_name, so element 0 is written from ref2 and
        // element 1 from ref1.
        val ref1 = value.value
        val ref2 = value.http_tag_name
        val desc = this.descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        // elements holding the default "" are written only when the encoder asks for defaults
        if(compositeEncoder.shouldEncodeElementDefault(desc, 0) || ref2 != "") {
            compositeEncoder.encodeNullableSerializableElement(desc, 0, String.serializer(), ref2)
        }
        if(compositeEncoder.shouldEncodeElementDefault(desc, 1) || ref1 != "") {
            compositeEncoder.encodeNullableSerializableElement(desc, 1, String.serializer(), ref1)
        }
        compositeEncoder.endStructure(desc)
    }

}

package app.curation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Hand-written serializer. Element indices 0 (http_tag_name) and 1 (value) must stay in step
 * across the descriptor, childSerializers, deserialize and serialize.
 */
object ReferralCodeSerializer : GeneratedSerializer<ReferralCode> {
    override val descriptor: SerialDescriptor
        get() = generatedDescriptor
    /**
     * Elements are marked optional, so either key may be absent from the input.
     */
    private val generatedDescriptor = PluginGeneratedSerialDescriptor(
        "com.pelvotec.kmmdevlog.util.KCurationCategoryProduct.ReferralCode",
        ReferralCodeSerializer, 2
    ).apply {
        addElement("http_tag_name", true)
        addElement("value", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = sq.z0_2.b

    /**
     * The order must match the element indices in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(fj.o_2.A(StringSerializer), fj.o_2.A(StringSerializer))
    override fun deserialize(decoder: Decoder): ReferralCode {
        val desc = this.descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        var local1: String? = null
        var local2: String? = null
        var input = 1
        // bit mask of the elements that were present in the input
        var seen = 0
        var index = 0
        // The loop ends when decodeElementIndex returns -1. If a key appears twice, the last value
        // wins.
        do {
            index = compositeDecoder.decodeElementIndex(desc)
            when(index) {
                -1 -> input = 0
                0 -> {
                    local1 = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer, local1 )
                    seen = seen or 0x00000001
                }
                1 -> {
                    local2 = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer, local2 )
                    seen = seen or 0x00000002
                }
                else -> throw UnknownFieldException(index)
            }
        } while(input != 0)
        compositeDecoder.endStructure(desc)
        val lc = ReferralCode()
        // A missing key becomes "", while an explicit null stays null. For example, {"value":"x"}
        // gives seen = 2, so http_tag_name is "" and value is "x".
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
        val ref1 = value.value
        val ref2 = value.http_tag_name
        val desc = this.descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        // elements holding the default "" are written only when the encoder asks for defaults
        if(compositeEncoder.e(desc) || ref2 != "") {
            compositeEncoder.encodeNullableSerializableElement(desc, 0, StringSerializer, ref2)
        }
        if(compositeEncoder.e(desc) || ref1 != "") {
            compositeEncoder.encodeNullableSerializableElement(desc, 1, StringSerializer, ref1)
        }
        compositeEncoder.endStructure(desc)
    }

}

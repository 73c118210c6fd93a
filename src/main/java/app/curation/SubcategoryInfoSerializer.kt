/*
 * Reads and writes SubcategoryInfo by hand as a structure of two optional nullable strings,
 * subcategory_layout_type at index 0 and subcategory_name at index 1, using the same scheme as
 * ReferralCodeSerializer. deserialize loops over decodeElementIndex until -1, records which
 * indices appeared, and builds the immutable object through its constructor, so elements never
 * seen become "". serialize skips any element equal to "" unless the encoder requests defaults.
 * The indices in the descriptor, childSerializers and both methods must stay in step.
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
object SubcategoryInfoSerializer : GeneratedSerializer<SubcategoryInfo> {
    override val descriptor: SerialDescriptor
        get() = generatedDescriptor
    /**
     * The reported serial name is this fixed string, and the element names below become the keys
     * on the wire.
     */
    private val generatedDescriptor = buildClassSerialDescriptor("com.pelvotec.kmmdevlog.util.KCurationCategoryProduct.SubcategoryInfo") {
        element("subcategory_layout_type", String.serializer().nullable.descriptor, isOptional = true)
        element("subcategory_name", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): SubcategoryInfo {
        val desc = this.descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        var local1: String? = null
        var local2: String? = null
        var input = 1
        // bit mask of the elements that were present in the input
        var seen = 0
        var index = 0
        do {
            index = compositeDecoder.decodeElementIndex(desc)
            // Any index other than -1, 0 or 1 raises SerializationException and aborts decoding.
            when(index) {
                -1 -> input = 0
                0 -> {
                    // If the same element arrives twice, the later value overwrites the earlier
                    // one, which is passed in as the old value.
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
        // Example: {"subcategory_name":null} sets only bit 0x2, giving SubcategoryInfo("", null).
        return SubcategoryInfo(if((seen and 0x00000001) == 0) "" else {
            local1
        }, if((seen and 0x00000002) == 0) "" else {
            local2
        })
    }
    override fun serialize(encoder: Encoder, value: SubcategoryInfo) {
        // Here ref1 is subcategory_name and ref2 is subcategory_layout_type, so element 0 is taken
        // from ref2.
        val ref1 = value.subcategory_name
        val ref2 = value.subcategory_layout_type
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

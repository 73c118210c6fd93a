/*
 * Hand-written kotlinx.serialization serializer that reads and writes SubscriptionData as a
 * structure of ten optional, nullable string fields. The descriptor fixes the element order, and
 * every other member relies on that order as an index. childSerializers lists one serializer per
 * index. deserialize maps each decoded index to a local variable and then to a constructor
 * position. serialize writes the fields by the same indices. Decoding accepts any subset of the
 * keys in any order, and encoding skips null fields unless the format asks for defaults.
 */
package app.curation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SubscriptionDataSerializer : GeneratedSerializer<SubscriptionData> {
    /**
     * Element names are the keys in the encoded form, and positions 0..9 must stay aligned with
     * the constructor parameter order of SubscriptionData. Reordering or inserting an element here
     * shifts every index used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.pelvotec.kmmdevlog.util.KCurationCategoryProduct.SubscriptionData") {
        // isOptional = true marks the key as allowed to be absent. deserialize checks for no
        // required keys either, so a missing key leaves its field null.
        element("next_payment_date", String.serializer().nullable.descriptor, isOptional = true)
        element("service_end_date", String.serializer().nullable.descriptor, isOptional = true)
        element("service_id", String.serializer().nullable.descriptor, isOptional = true)
        element("service_start_date", String.serializer().nullable.descriptor, isOptional = true)
        element("subscription_date", String.serializer().nullable.descriptor, isOptional = true)
        element("subscription_detail", String.serializer().nullable.descriptor, isOptional = true)
        element("subscription_mode", String.serializer().nullable.descriptor, isOptional = true)
        element("subscription_mode_text", String.serializer().nullable.descriptor, isOptional = true)
        element("subscription_type", String.serializer().nullable.descriptor, isOptional = true)
        element("updated_at", String.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * Supplies one nullable String serializer per descriptor element, in the same index order, so
     * the array must hold exactly ten entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * Keys may arrive in any order and any subset; each unseen field keeps null. An index outside
     * 0..9 throws SerializationException, so unknown keys only pass if the format itself skips
     * them.
     */
    override fun deserialize(decoder: Decoder): SubscriptionData = decoder.beginStructure(descriptor).run {
        // Each local starts as null, so a key that never appears produces a null property, which
        // matches the data class defaults.
        var nextPaymentDate: String? = null
        var serviceEndDate: String? = null
        var serviceId: String? = null
        var serviceStartDate: String? = null
        var subscriptionDate: String? = null
        var subscriptionDetail: String? = null
        var subscriptionMode: String? = null
        var subscriptionModeText: String? = null
        var subscriptionType: String? = null
        var updatedAt: String? = null
        // The loop stops only when the decoder reports DECODE_DONE. An out-of-range index leaves
        // through the exception instead.
        var loop = true
        while (loop) {
            // decodeElementIndex returns the descriptor position of the next key. For example, a
            // key named service_id yields 2 wherever it appears in the input.
            when (val elementIndex = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                // The current local is passed as the previous value, and the result is assigned
                // back. If a key is repeated in the input, the value decoded last is kept.
                0 -> nextPaymentDate =
                    decodeNullableSerializableElement(descriptor, 0, String.serializer(), nextPaymentDate)

                1 -> serviceEndDate =
                    decodeNullableSerializableElement(descriptor, 1, String.serializer(), serviceEndDate)

                2 -> serviceId =
                    decodeNullableSerializableElement(descriptor, 2, String.serializer(), serviceId)

                3 -> serviceStartDate =
                    decodeNullableSerializableElement(descriptor, 3, String.serializer(), serviceStartDate)

                4 -> subscriptionDate =
                    decodeNullableSerializableElement(descriptor, 4, String.serializer(), subscriptionDate)

                5 -> subscriptionDetail =
                    decodeNullableSerializableElement(descriptor, 5, String.serializer(), subscriptionDetail)

                6 -> subscriptionMode =
                    decodeNullableSerializableElement(descriptor, 6, String.serializer(), subscriptionMode)

                7 -> subscriptionModeText =
                    decodeNullableSerializableElement(descriptor, 7, String.serializer(), subscriptionModeText)

                8 -> subscriptionType =
                    decodeNullableSerializableElement(descriptor, 8, String.serializer(), subscriptionType)

                9 -> updatedAt =
                    decodeNullableSerializableElement(descriptor, 9, String.serializer(), updatedAt)

                else -> throw SerializationException("An unknown field for index $elementIndex")
            }
        }
        // endStructure has to run after DECODE_DONE and before the object is built, so the decoder
        // can close the structure and move past it.
        endStructure(descriptor)
        // The arguments are positional, so they must follow the SubscriptionData parameter order,
        // which equals descriptor indices 0 through 9.
        SubscriptionData(
            nextPaymentDate, serviceEndDate, serviceId, serviceStartDate, subscriptionDate, subscriptionDetail, subscriptionMode, subscriptionModeText, subscriptionType, updatedAt
        )
    }

    /**
     * Writes a field only when it is non-null or when the format asks for default values to be
     * encoded. Because every default is null, this drops exactly the fields that still hold their
     * default. For example, with only service_id set to "A" and defaults not encoded, the output
     * holds the single key service_id.
     */
    override fun serialize(encoder: Encoder, value: SubscriptionData) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).apply {
            // encodeNullableSerializableElement lets a null be written explicitly, such as a JSON
            // null, when the format encodes defaults.
            if (shouldEncodeElementDefault(serialDesc, 0) || value.next_payment_date != null) encodeNullableSerializableElement(
                serialDesc,
                0,
                String.serializer(),
                value.next_payment_date
            )
            if (shouldEncodeElementDefault(serialDesc, 1) || value.service_end_date != null) encodeNullableSerializableElement(
                serialDesc,
                1,
                String.serializer(),
                value.service_end_date
            )
            if (shouldEncodeElementDefault(serialDesc, 2) || value.service_id != null) encodeNullableSerializableElement(
                serialDesc,
                2,
                String.serializer(),
                value.service_id
            )
            if (shouldEncodeElementDefault(serialDesc, 3) || value.service_start_date != null) encodeNullableSerializableElement(
                serialDesc,
                3,
                String.serializer(),
                value.service_start_date
            )
            if (shouldEncodeElementDefault(serialDesc, 4) || value.subscription_date != null) encodeNullableSerializableElement(
                serialDesc,
                4,
                String.serializer(),
                value.subscription_date
            )
            if (shouldEncodeElementDefault(serialDesc, 5) || value.subscription_detail != null) encodeNullableSerializableElement(
                serialDesc,
                5,
                String.serializer(),
                value.subscription_detail
            )
            if (shouldEncodeElementDefault(serialDesc, 6) || value.subscription_mode != null) encodeNullableSerializableElement(
                serialDesc,
                6,
                String.serializer(),
                value.subscription_mode
            )
            if (shouldEncodeElementDefault(serialDesc, 7) || value.subscription_mode_text != null) encodeNullableSerializableElement(
                serialDesc,
                7,
                String.serializer(),
                value.subscription_mode_text
            )
            if (shouldEncodeElementDefault(serialDesc, 8) || value.subscription_type != null) encodeNullableSerializableElement(
                serialDesc,
                8,
                String.serializer(),
                value.subscription_type
            )
            if (shouldEncodeElementDefault(serialDesc, 9) || value.updated_at != null) encodeNullableSerializableElement(
                serialDesc,
                9,
                String.serializer(),
                value.updated_at
            )
            // Closes the structure opened by beginStructure, so it has to come after the last
            // field is written.
            endStructure(serialDesc)
        }
    }

    /**
     * SubscriptionData has no type parameters, so there are no serializers to supply here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

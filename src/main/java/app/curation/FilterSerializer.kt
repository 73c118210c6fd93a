/*
 * Converts Filter to and from a two-field form, with name at index 0 and value at index 1.
 * deserialize reads indices until -1, records each one in a bit mask and hands that mask to
 * Filter's three-argument constructor; serialize checks each field in turn.
 */
package app.curation

import kotlinx.serialization.UnknownFieldException

object FilterSerializer : sq.c0_2<Filter> {
    override val descriptor: qq.g_2 = sq.b1_2("com.pelvotec.kmmdevlog.util.KCurationCategoryProduct.Filter", FilterSerializer, 2).apply {
            b("name", true)
            b("value", true)
        }

    /**
     * Entries sit at their descriptor index: sq.o1_2 for name and Filter.serializers[1] for value,
     * the same pair that deserialize and serialize use.
     */
    override fun childSerializers(): Array<oq.a_2<*>> =
        arrayOf(
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(Filter.serializers[1])
        )

    override fun deserialize(decoder: rq.c_2): Filter {
        val descriptor = descriptor
        val compositeDecoder = decoder.a(descriptor)
        var nameCallback: String? = null
        var valueCallback: List<String>? = null
        // One bit per field found in the input
        var seen = 0

        var valueUpdated = true
        while (valueUpdated) {
            when (val index = compositeDecoder.d(descriptor)) {
                -1 -> valueUpdated = false

                0 -> {
                    nameCallback = compositeDecoder.j(descriptor, 0, sq.o1_2, nameCallback)
                    seen = seen or 1
                }

                1 -> {
                    valueCallback = compositeDecoder.j(descriptor, 1, Filter.serializers[1], valueCallback)
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.b(descriptor)
        // Bit 1 marks name and bit 2 marks value, so input with both fields gives seen = 3, while
        // input with only value gives seen = 2 and name comes out null.
        return Filter(nameCallback, seen, valueCallback)
    }

    override fun serialize(encoder: rq.d_2, value: Filter) {
        val descriptor = descriptor
        val compositeEncoder = encoder.a(descriptor)
        // A null field is skipped unless compositeEncoder.e(descriptor) is true, in which case m
        // is called with the null.
        if (compositeEncoder.e(descriptor) || value.name != null) {
            compositeEncoder.m(descriptor, 0, sq.o1_2, value.name)
        }
        if (compositeEncoder.e(descriptor) || value.value != null) {
            compositeEncoder.m(descriptor, 1, Filter.serializers[1], value.value)
        }
        compositeEncoder.b(descriptor)
    }

    override fun typeParametersSerializers(): Array<oq.a_2<*>> =
        sq.z0_2.b
}

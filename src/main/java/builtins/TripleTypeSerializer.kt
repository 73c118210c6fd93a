package builtins

import kotlinx.serialization.KSerializer

/** The serializers of a triple's three parts, which its descriptor lists as first, second and third. */
class TripleTypeSerializer(
    val firstSerializer: KSerializer<*>,
    val secondSerializer: KSerializer<*>,
    val thirdSerializer: KSerializer<*>,
)

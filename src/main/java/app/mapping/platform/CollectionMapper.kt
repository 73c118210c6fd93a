/*
 * Looks up classes in the ClassIdMappings tables: mapToKotlinClass throws IllegalArgumentException
 * for classes missing from readOnlyMap, while mapKotlinToBuiltin returns null for names missing
 * from javaClassMap.
 */
package app.mapping.platform

object CollectionMapper : yp.a_2<yn.c_2> {

	// Returns the class mapped to the given read-only collection class.
	fun mapToKotlinClass(classId: yn.e_2): yn.e_2 {
		val javaClassId = bp.f_2.g(classId)

		return (ClassIdMappings.readOnlyMap[javaClassId] ?: throw IllegalArgumentException("Given class $classId is not a read-only collection"))
				.let { fp.e_2.e(classId).i(it) }
	}

	fun mapKotlinToBuiltin(c: yo.c_2, builtIns: vn.i_2): yn.e_2? = ClassIdMappings.javaClassMap[c.i()]?.let { builtIns.i(it.a()) }

	override fun g(type: yn.c_2): Iterable<yn.c_2> = type.a().j()

}

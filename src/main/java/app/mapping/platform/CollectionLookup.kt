package app.mapping.platform

// Kind 0 finds the single mp.c_2 provided by a module; any other kind checks
// whether the containing class of a member is mapped.
class CollectionLookup : Function1<Any?, Any?> {
	val kind: Int

	constructor() {
		kind = 0
	}

	/**
	 * The settings argument only selects kind 1.
	 */
	constructor(settings: BuiltInsSettings) {
		kind = 1
	}

	override fun invoke(o: Any?): Any? {
		var isMapped = false
		when (kind) {
			0 -> {
				val module = o as yn.y_2
				// The capability value must be a bo.b0_2, or this cast throws.
				val fragments = qa.a_2.y((module.F(ModuleCapabilities.capabilityKey) as bo.b0_2).e, bo.b0_2.h[0]) as List<*>
				val list = ArrayList<Any?>()
				for (fragment in fragments) {
					// Fragments of any other type are dropped before the result is picked.
					if (fragment is mp.c_2) {
						list.add(fragment)
					}
				}
				return vm.l_2.l0(list) as mp.c_2?
			}
			else -> {
				val descriptor = o as yn.c_2
				// Only descriptors whose c() is 1 are looked up. Any other value gives false.
				if (descriptor.c() == 1) {
					val classDescriptor = descriptor.i_4() as yn.e_2
					if (ClassIdMappings.mappedClasses.containsKey(bp.f_2.g(classDescriptor))) {
						isMapped = true
					}
				}
				// Kind 1 returns a Boolean, while kind 0 returns an mp.c_2 or null.
				return isMapped
			}
		}
	}

	companion object {
		@JvmField
		val DEFAULT = CollectionLookup()
	}
}

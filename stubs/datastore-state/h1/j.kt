// Stand-in for DataStore's SharedPreferencesMigration marker (not in the served DataStore jars): the set
// that, passed as the keys to migrate, means every key; callers test for this very instance.
package h1

object j {
    @JvmField
    val a: Set<String> = LinkedHashSet()
}

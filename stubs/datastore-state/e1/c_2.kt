// Stand-in for DataStore 1.1's internal "data loaded" state (see g1_2.kt).
package e1

/** The state of a store whose data is loaded, at version [version]. */
class c_2(version: Int) : g1_2(version)

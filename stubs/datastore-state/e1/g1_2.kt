// Stand-in for DataStore 1.1's internal store state (the version of the data it holds), which the served
// datastore-core 1.0.0 doesn't hold; the app's merged lambdas (app.tasks.CoroutineTask kind 5) compare
// two states' versions.
package e1

/** A store's state; [a] is the version of its data. */
abstract class g1_2(@JvmField val a: Int)

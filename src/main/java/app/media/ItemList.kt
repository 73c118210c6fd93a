/*
 * Holds a nullable list whose contents alone decide equality between instances.
 */
package app.media

import java.util.ArrayList

class ItemList {
    var entries: ArrayList<Any>? = null

    override fun equals(other: Any?): Boolean {
        return other != null && other is ItemList && entries == other.entries
    }
}

package holder

/** A slot of a given [kind] with one [content]; [locked] tells whether the content may be replaced. */
class Holder(val kind: Int, val locked: Boolean) {
    var content: Any? = null
}

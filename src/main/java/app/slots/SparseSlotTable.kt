package app.slots

class SparseSlotTable {
    /** Bitset of slots that have been set at least once. */
    var presentMask: Int = 0

    val slots: IntArray = IntArray(10)

    /** Returns slot 7 when it has been set, otherwise 65535. */
    fun getSlot7OrDefault(): Int {
        // Bit 7 of presentMask marks slot 7 as set, so a stored value of 65535 still counts as
        // present.
        val hasSlot7 = (presentMask and 0b1000_0000) != 0
        return if (hasSlot7) slots[7] else 65535
    }

    fun setSlot(index: Int, value: Int) {
        // Indexes outside 0..9 are silently ignored and never set a mask bit.
        if (index !in slots.indices) return
        presentMask = presentMask or (1 shl index)
        slots[index] = value
    }

    fun copyFrom(other: SparseSlotTable) {
        for (i in 0 until 10) {
            // Only slots the other table has set are copied, so unset slots here keep their
            // values.
            if ((other.presentMask and (1 shl i)) != 0) {
                setSlot(i, other.slots[i])
            }
        }
    }
}

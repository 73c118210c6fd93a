/*
 * Holds one named item code as a serializable value whose equality, hash and text form all use
 * name, value and itemCode.
 */
package app.home

import java.io.Serializable

class ContractItemCodeModel(
    val name: String,
    val value: String,
    val itemCode: String) : Serializable
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ContractItemCodeModel) return false

        if (name != other.name) return false

        if (value != other.value) return false

        if (itemCode != other.itemCode) return false

        return true
    }

    // Folds the three fields with the multiply-by-31 pattern, matching equals so that equal models
    // hash alike.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + itemCode.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "ContractItemCodeModel(name=$name, value=$value, itemCode=$itemCode)"
    }
}

/*
 * Carries the details of one contract as a serializable value. Most fields are private and
 * read-only behind explicit getters, while contractName and discountItemCodes are public and can
 * be reassigned. Equality, hashing and toString cover all thirteen fields, including type and
 * rateName, which have no getter.
 */
package app.home

import java.io.Serializable

/**
 * Every parameter has a default, so a contract can be built from only the fields a caller knows,
 * with the rest left as empty text, false or an empty item list.
 */
class ContractModel(
    private val type: String = "",
    private val externalName: String = "",
    var contractName: String = "",
    private val contractStartDate: String = "",
    private val duration: String = "",
    private val priceLimit: String = "",
    private val discount: String = "",
    private val rateName: String = "",
    private val allowChangeContract: Boolean = false,
    private val isChangeContractMember: Boolean = false,
    private val endDate: String = "",
    var discountItemCodes: List<ContractItemCodeModel> = listOf(),
    private val isEbuContract: Boolean = false) : Serializable
{
    // The getters exist because the backing properties are private; none of them transforms its
    // value.
    fun getExternalName(): String
    {
        return externalName
    }

    fun getContractStartDate(): String
    {
        return contractStartDate
    }

    fun getDuration(): String
    {
        return duration
    }

    fun getPriceLimit(): String
    {
        return priceLimit
    }

    fun getDiscount(): String
    {
        return discount
    }

    fun getAllowChangeContract(): Boolean
    {
        return allowChangeContract
    }

    fun getIsChangeContractMember(): Boolean
    {
        return isChangeContractMember
    }

    fun getEndDate(): String
    {
        return endDate
    }

    fun getIsEbuContract(): Boolean
    {
        return isEbuContract
    }

    // Compares field by field and returns at the first mismatch. discountItemCodes uses list
    // equality, so item order matters and each item is compared through
    // ContractItemCodeModel.equals.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true

        if (other !is ContractModel) return false

        if (type != other.type) return false

        if (externalName != other.externalName) return false

        if (contractName != other.contractName) return false

        if (contractStartDate != other.contractStartDate) return false

        if (duration != other.duration) return false

        if (priceLimit != other.priceLimit) return false

        if (discount != other.discount) return false

        if (rateName != other.rateName) return false

        if (allowChangeContract != other.allowChangeContract) return false

        if (isChangeContractMember != other.isChangeContractMember) return false

        if (endDate != other.endDate) return false

        if (discountItemCodes != other.discountItemCodes) return false

        return isEbuContract == other.isEbuContract
    }

    // Because contractName and discountItemCodes can be reassigned, changing either after the
    // model is used as a set element or map key changes its hash, and lookups will miss it.
    override fun hashCode(): Int
    {
        var result = type.hashCode()
        result = 31 * result + externalName.hashCode()
        result = 31 * result + contractName.hashCode()
        result = 31 * result + contractStartDate.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + priceLimit.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + rateName.hashCode()
        result = 31 * result + allowChangeContract.hashCode()
        result = 31 * result + isChangeContractMember.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + discountItemCodes.hashCode()
        result = 31 * result + isEbuContract.hashCode()
        return result
    }

    // Prints every field, private ones included, in declaration order.
    override fun toString(): String
    {
        return "ContractModel(type=$type, externalName=$externalName, contractName=$contractName, contractStartDate=$contractStartDate, duration=$duration, priceLimit=$priceLimit, discount=$discount, rateName=$rateName, allowChangeContract=$allowChangeContract, isChangeContractMember=$isChangeContractMember, endDate=$endDate, discountItemCodes=$discountItemCodes, isEbuContract=$isEbuContract)"
    }
}

/*
 * Holds the data usage figures shown for a plan: remaining and total amounts, a progress value, a
 * deadline, exceeded and available amounts and an unlimited flag. Text fields default to a dash
 * and progress to zero. Only flowRemain, flowTotal and flowProgress can be reassigned. Equality
 * and hashing both cover all seven fields.
 */
package app.home

class FlowModel(
    var flowRemain: String = "-",
    var flowTotal: String = "-",
    var flowProgress: Float = 0.0f,
    val flowDateline: String = "-",
    val unlimitQuota: Boolean = false,
    val flowExceed: String = "-",
    val flowAvailable: String = "-")
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowModel) return false

        if (flowRemain != other.flowRemain) return false
        if (flowTotal != other.flowTotal) return false
        // The Float field is compared with compareTo rather than with !=.
        if (flowProgress.compareTo(other.flowProgress) != 0) return false
        if (flowDateline != other.flowDateline) return false
        if (unlimitQuota != other.unlimitQuota) return false
        if (flowExceed != other.flowExceed) return false
        if (flowAvailable != other.flowAvailable) return false

        return true
    }

    /**
     * Changing the three reassignable fields changes this hash, so update them only while the
     * model is not a set element or map key.
     */
    override fun hashCode(): Int {
        var result = flowRemain.hashCode()
        result = 31 * result + flowTotal.hashCode()
        result = 31 * result + flowProgress.hashCode()
        result = 31 * result + flowDateline.hashCode()
        result = 31 * result + unlimitQuota.hashCode()
        result = 31 * result + flowExceed.hashCode()
        result = 31 * result + flowAvailable.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "FlowModel(" +
                "flowRemain=$flowRemain, flowTotal=$flowTotal, " +
                "flowProgress=$flowProgress, flowDateline=$flowDateline, " +
                "unlimitQuota=$unlimitQuota, flowExceed=$flowExceed, " +
                "flowAvailable=$flowAvailable)"
    }
}

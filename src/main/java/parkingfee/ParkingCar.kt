/*
 * Holds the values for one car row, with equals, hashCode and toString written out over all five
 * properties.
 */
package parkingfee

class ParkingCar(
    val carNo: String?,
    val carType: String?,
    val applyCount: Int?,
    val cancelCount: Int?,
    val editable: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingCar) return false

        if (carNo != other.carNo) return false
        if (carType != other.carType) return false
        if (applyCount != other.applyCount) return false
        if (cancelCount != other.cancelCount) return false
        if (editable != other.editable) return false

        return true
    }

    /**
     * Null properties add 0, and each step multiplies by 31 before adding the next field. Because
     * equals compares the same five fields, equal cars hash equally.
     */
    override fun hashCode(): Int {
        var result = carNo?.hashCode() ?: 0
        result = 31 * result + (carType?.hashCode() ?: 0)
        result = 31 * result + (applyCount?.hashCode() ?: 0)
        result = 31 * result + (cancelCount?.hashCode() ?: 0)
        result = 31 * result + editable.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParkingCarModel(carNo=$carNo, carType=$carType, applyCount=$applyCount, cancelCount=$cancelCount, editable=$editable)"
    }
}

package f5

import app.map.BrandType

/** What openMap leaves for the map screen: the store type it was opened with. */
object MapStoreTypeHolder {
    @JvmStatic
    var storeTypeProvider: (() -> BrandType)? = null
}

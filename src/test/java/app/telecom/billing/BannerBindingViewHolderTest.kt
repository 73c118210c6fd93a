package app.telecom.billing

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerBindingViewHolderTest {

    @Test
    fun eachBannerModeOpensItsOwnLink() {
        val context = RuntimeEnvironment.getApplication()
        val app = shadowOf(context)
        val model = BillCollectionModel("https://img.example/b.png", "https://web.example/offer", "https://web.example/bind", "U")

        // The bound banner and the unbound banner open the offer page; the bind button its own page.
        BannerBindingViewHolder.openBanner(context, BannerBindingViewHolder.BindingMode.NO_BINDING, model)
        assertEquals("https://web.example/offer", app.nextStartedActivity.dataString)
        BannerBindingViewHolder.openBanner(context, BannerBindingViewHolder.BindingMode.BTN_BINDING_LINK, model)
        assertEquals("https://web.example/bind", app.nextStartedActivity.dataString)
        BannerBindingViewHolder.openBanner(context, BannerBindingViewHolder.BindingMode.WEB_LINK, model)
        assertEquals("https://web.example/offer", app.nextStartedActivity.dataString)
    }
}

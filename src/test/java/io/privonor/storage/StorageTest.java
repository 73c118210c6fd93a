package io.privonor.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import io.privonor.sdk.connect.bridge.ApplicationClickInfo;
import io.privonor.utils.Time;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's JSON store: click info kept per package, as the Rewards Connect click cache keeps it. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private Storage storage() {
        Moshi moshi = new Moshi.Builder().add(Time.JsonAdapter.INSTANCE).build();
        return new Storage(RuntimeEnvironment.getApplication(), "privonor_test", null, moshi);
    }

    @Test
    public void clickInfoMapRoundTripsAsJson() {
        Storage storage = storage();
        Map<String, ApplicationClickInfo> clicks = new LinkedHashMap<>();
        clicks.put("com.partner.game", new ApplicationClickInfo(new Time(90, TimeUnit.SECONDS)));
        storage.setObjectMap("rcc", clicks, ApplicationClickInfo.class);

        assertEquals("{\"com.partner.game\":{\"clickTime\":90000}}", storage.get("rcc"));
        Map<String, ApplicationClickInfo> read = storage.getObjectMap("rcc", ApplicationClickInfo.class,
                Collections.<String, ApplicationClickInfo>emptyMap());
        assertEquals(clicks, read);
    }

    @Test
    public void unreadableEntryGivesTheDefault() {
        Storage storage = storage();
        storage.set("rcc", "{\"com.partner.game\":{\"clickTime\":\"soon\"}}");
        Map<String, ApplicationClickInfo> read = storage.getObjectMap("rcc", ApplicationClickInfo.class,
                Collections.<String, ApplicationClickInfo>emptyMap());
        assertTrue(read.isEmpty());
    }
}

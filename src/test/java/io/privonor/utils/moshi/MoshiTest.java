package io.privonor.utils.moshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import io.privonor.foundation.MoshiEnhancerAction;
import io.privonor.logging.dto.DiskStorageItem;
import io.privonor.passkey.api.RequestOptions;
import io.privonor.utils.Time;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Moshi through the SDK's generated adapters: defaults, required values, nulls, raw JSON. */
public class MoshiTest {

    private final Moshi moshi = new Moshi.Builder().add(Time.JsonAdapter.INSTANCE).build();

    @Test
    public void generatedAdapterAppliesDefaultsAndSkipsUnknownNames() throws IOException {
        DiskStorageItem item = moshi.adapter(DiskStorageItem.class).fromJson(
                "{\"timestamp\":5,\"extra\":{\"a\":[1,{\"b\":null}]},\"level\":4,\"message\":\"up \\\"now\\\"\"}");
        assertEquals(4, item.getLevel());
        assertEquals("up \"now\"", item.getMessage());
        assertTrue(item.getTags().isEmpty());
        assertNull(item.getData());
        // Null properties are left out when written.
        assertEquals("{\"timestamp\":5,\"level\":4,\"message\":\"up \\\"now\\\"\",\"tags\":[]}",
                moshi.adapter(DiskStorageItem.class).toJson(item));
    }

    @Test
    public void missingOrNullRequiredValueFailsWithItsPath() throws IOException {
        JsonAdapter<DiskStorageItem> adapter = moshi.adapter(DiskStorageItem.class);
        try {
            adapter.fromJson("{\"level\":1}");
            fail();
        } catch (JsonDataException e) {
            assertEquals("Required value 'message' missing at $", e.getMessage());
        }
        try {
            adapter.fromJson("{\"level\":1,\"message\":null}");
            fail();
        } catch (JsonDataException e) {
            assertEquals("Non-null value 'message' was null at $.message", e.getMessage());
        }
    }

    @Test
    public void rawJsonKeepsWholeNumbers() throws IOException {
        Moshi.Builder builder = new Moshi.Builder();
        MoshiEnhancerAction.Companion.getInstance().invoke(builder);
        JsonAdapter<RequestOptions> adapter = builder.build().adapter(RequestOptions.class);
        String json = "{\"publicKey\":{\"challenge\":\"abc\",\"timeout\":60000,\"rp\":{\"id\":\"x\"},\"w\":0.5}}";
        assertEquals(json, adapter.toJson(adapter.fromJson(json)));
    }

    @Test
    public void anyValueReadsAsMapsListsAndDoubles() throws IOException {
        Object value = moshi.adapter(Object.class).fromJson("[{\"a\":1},true,\"s\",null]");
        List<?> list = (List<?>) value;
        assertEquals(1.0, ((Map<?, ?>) list.get(0)).get("a"));
        assertEquals(4, list.size());
        try {
            moshi.adapter(Object.class).fromJson("[1] 2");
            fail();
        } catch (Exception expected) {
            // the document has more than one value
        }
    }
}

package cn.jaldetor.mryxtzd.module.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SPUserManager's login check: "user_id" reads Integer.MIN_VALUE until a user is stored, the
 * stored id until the store is cleared, and every store of one name sees the same data.
 */
@RunWith(RobolectricTestRunner.class)
public class SpStoreTest {

    @Test
    public void absentIntIsMinValueUntilStoredAndAgainAfterClear() {
        Context ctx = RuntimeEnvironment.getApplication();
        SpStore writer = SpStoreProvider.get(ctx, "user_sp");
        assertEquals(Integer.MIN_VALUE, writer.getInt("user_id"));
        assertNull(writer.getString("access_token"));

        writer.putInt("user_id", 42);
        writer.putString("access_token", "t");
        SpStore reader = SpStoreProvider.getInstance(ctx, "user_sp");
        assertEquals(42, reader.getInt("user_id"));
        assertEquals("t", reader.getString("access_token"));
        assertEquals(Integer.MIN_VALUE, SpStoreProvider.get(ctx, "mine_sp").getInt("user_id"));

        reader.clear();
        assertEquals(Integer.MIN_VALUE, writer.getInt("user_id"));
        assertNull(writer.getString("access_token"));
    }
}

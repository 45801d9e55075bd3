/*
 * Checks how UserAddress parses its lat_lng string, the two availability checks that depend on it,
 * and the tag fallback, setting the fields directly.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserAddressTest {

    /**
     * Builds an address with only coordinates and area code set, leaving every other field at its
     * default.
     */
    private static UserAddress address(String latLng, String areaCode) {
        UserAddress address = new UserAddress();
        address.lat_lng = latLng;
        address.area_code = areaCode;
        return address;
    }

    @Test
    public void coordinatesDecideAvailability() {
        // A comma followed by a space still parses, giving lat 39.9 and lng 116.4.
        UserAddress ok = address("39.9, 116.4", "110105");
        assertEquals("39.9", ok.getLatAndLng().lat);
        assertEquals("116.4", ok.getLatAndLng().lng);
        assertTrue(ok.isAvailable());
        assertTrue(ok.isLastOrderAddressAvailable());

        // Null, empty, a single value, a non-number and three values all yield no coordinates and
        // make both checks false. With good coordinates, an empty area code still fails the
        // last-order check.
        for (String bad : new String[]{null, "", "39.9", "39.9,abc", "1,2,3"}) {
            UserAddress a = address(bad, "110105");
            assertNull(bad, a.getLatAndLng());
            assertFalse(bad, a.isAvailable());
            assertFalse(bad, a.isLastOrderAddressAvailable());
        }
        assertFalse(address("39.9,116.4", "").isLastOrderAddressAvailable());
    }

    @Test
    public void tagFallsBackOnlyWhenAsked() {
        UserAddress a = new UserAddress();
        // With no tag set, getRealTag() substitutes a default while getRealTag(false) returns an
        // empty string, and a tag that is set comes back unchanged.
        assertEquals("其他", a.getRealTag());
        assertEquals("", a.getRealTag(false));
        a.tag = "家";
        assertEquals("家", a.getRealTag(false));
    }
}

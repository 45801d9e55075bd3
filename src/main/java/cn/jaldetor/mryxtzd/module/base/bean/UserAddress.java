package cn.jaldetor.mryxtzd.module.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A delivery address of the user, keyed as the server sends it. address_1 is the place picked on
 * the map, address_detail what the user typed after it (building, door); lat_lng holds the
 * place's coordinates as "lat,lng". The computed getters stay out of the JSON.
 */
public class UserAddress implements Serializable {

    /**
     * The tags a user can give an address, in the order of UserAddressTagLayout's views (company,
     * home, school, other); the last one is the fallback.
     */
    public static final String[] ADDRESS_TYPES = {"公司", "家", "学校", "其他"};

    public int id;
    public String name; // 收货人
    public String phone_number;
    public String province;
    public String city;
    public String area;
    public String area_code;
    public String address_1;
    public String address_detail;
    public String lat_lng;
    public String tag;
    public boolean defaultAddress;
    public boolean transport; // 当前站点可配送

    /**
     * Coordinates as text, as the address store keeps them.
     */
    public static class LatAndLng implements Serializable {
        public final String lat;
        public final String lng;

        public LatAndLng(String lat, String lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * lat_lng split into its two numbers, e.g. "39.9,116.4"; null when lat_lng is missing or not
     * two numbers.
     */
    @JSONField(serialize = false)
    public LatAndLng getLatAndLng() {
        if (isEmpty(lat_lng)) {
            return null;
        }
        String[] parts = lat_lng.split(",");
        if (parts.length != 2) {
            return null;
        }
        String lat = parts[0].trim();
        String lng = parts[1].trim();
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            return null;
        }
        return new LatAndLng(lat, lng);
    }

    /**
     * An address can be delivered to only when its place has readable coordinates; one without
     * (e.g. saved before places were picked on the map) must be edited first.
     */
    @JSONField(serialize = false)
    public boolean isAvailable() {
        return getLatAndLng() != null;
    }

    /**
     * The last order's address can stand in for the current location when it has coordinates and
     * an area code.
     */
    @JSONField(serialize = false)
    public boolean isLastOrderAddressAvailable() {
        return isAvailable() && !isEmpty(area_code);
    }

    /**
     * The tag, or the fallback tag ("其他") when the address has none.
     */
    @JSONField(serialize = false)
    public String getRealTag() {
        return getRealTag(true);
    }

    /**
     * The tag; an address without one gives the fallback tag when useDefault is set, else "".
     */
    public String getRealTag(boolean useDefault) {
        if (!isEmpty(tag)) {
            return tag;
        }
        return useDefault ? ADDRESS_TYPES[ADDRESS_TYPES.length - 1] : "";
    }

    /**
     * Province, city, area, place and detail, joined by spaces; empty parts are skipped.
     */
    @JSONField(serialize = false)
    public String getDetailAddress() {
        return join(province, city, area, address_1, address_detail);
    }

    /**
     * Place and detail, as the list of recently used addresses shows them.
     */
    @JSONField(serialize = false)
    public String getHistoryAddress() {
        return join(address_1, address_detail);
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

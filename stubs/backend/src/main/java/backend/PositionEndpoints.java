/*
 * Answers the address, delivery-station, city-list and place-search routes that register binds on
 * StubBackend, working from the seeded position data (stations, places, cities) and the signed-in
 * user's "addresses" array, which add and edit change in place and create when missing. Distances
 * use the haversine formula on a 6371000-metre sphere. stationAt picks the nearest station whose
 * radius covers a point, and placesAround sorts the places within a radius by distance. Both feed
 * chromeInfo, supportCities, explore and the transport flag in userAddress. An address gets
 * coordinates only when fill finds a seeded place with the same title and adcode, so an address
 * without such a match is never marked deliverable. explore returns one page of the sorted
 * matches, and its count is the total number of matches.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The position module's calls: the signed-in user's addresses (list, add, edit, default), the
 * delivery station ("chrome") of a point, the supported cities, and the map vendor's place search
 * (nearby places by distance), all computed from position.json and the user's "addresses".
 */
final class PositionEndpoints {

    /** The chrome reply's code for a point no station delivers to. */
    static final int NOT_DELIVERED = 1006;
    /** The place search's status for a malformed request. */
    static final int SEARCH_BAD_REQUEST = 348;
    private static final Pattern NEARBY = Pattern.compile(
            "nearby\\(\\s*(-?[0-9.]+)\\s*,\\s*(-?[0-9.]+)\\s*,\\s*([0-9]+)\\s*\\)");

    private PositionEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("v1/customer/address/list", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return addressList(call);
            }
        });
        backend.route("v1/customer/address/add", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return addAddress(call);
            }
        });
        backend.route("v1/auth/address/", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return editAddress(call);
            }
        });
        backend.route("v1/customer/address/default/view", "address_info", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return defaultAddress(call);
            }
        });
        backend.route("as/item/shop/chrome/view", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return chromeInfo(call);
            }
        });
        backend.route("co/shop/address/chromeCityList", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return supportCities(call);
            }
        });
        backend.route("ws/place/v1/explore", null, new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return explore(call);
            }
        });
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double coordinate(StubBackend.Call call, String key) {
        String text = call.text(key);
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "field " + key + " must be a number: " + text);
        }
    }

    /** The nearest station whose delivery radius holds the point, or null. */
    static JSONObject stationAt(StubBackend.Call call, double lat, double lng) {
        JSONArray stations = call.store.position().getJSONArray("stations");
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < stations.size(); i++) {
            JSONObject s = stations.getJSONObject(i);
            double d = distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"));
            if (d <= s.getDoubleValue("radius") && d < bestDistance) {
                best = s;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The seeded places in distance order from the point, at most radius metres away. */
    static List<JSONObject> placesAround(StubBackend.Call call, final double lat, final double lng, double radius) {
        JSONArray places = call.store.position().getJSONArray("places");
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = 0; i < places.size(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (distance(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng")) <= radius) {
                result.add(p);
            }
        }
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lng")),
                        distance(lat, lng, b.getDoubleValue("lat"), b.getDoubleValue("lng")));
            }
        });
        return result;
    }

    /**
     * ChromeInfo of the point (lat, lng): the station that delivers there, and the text the first
     * page shows for the nearest place; code 1006 where no station delivers.
     */
    static JSONObject chromeInfo(StubBackend.Call call) {
        double lat = coordinate(call, "lat");
        double lng = coordinate(call, "lng");
        JSONObject station = stationAt(call, lat, lng);
        if (station == null) {
            throw new StubBackend.Fail(NOT_DELIVERED, "当前地址暂未开通配送，请选择其他地址");
        }
        List<JSONObject> near = placesAround(call, lat, lng, station.getDoubleValue("radius"));
        JSONObject info = new JSONObject(true);
        info.put("station_code", station.getString("station_code"));
        info.put("delivery_type", station.getIntValue("delivery_type"));
        info.put("type", station.getIntValue("type"));
        info.put("business_hours", station.getString("business_hours"));
        info.put("is_business", station.getIntValue("is_business"));
        info.put("warning_msg", "");
        info.put("first_page_addr_text", "送至：" + (near.isEmpty() ? station.getString("name") : near.get(0).getString("title")));
        return info;
    }

    /** The supported cities by area; a city is a chrome city when one of its places has a station. */
    static JSONArray supportCities(StubBackend.Call call) {
        JSONArray cities = call.store.position().getJSONArray("cities");
        JSONArray areas = new JSONArray();
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            JSONObject area = null;
            for (int j = 0; j < areas.size(); j++) {
                if (areas.getJSONObject(j).getString("name").equals(c.getString("area"))) {
                    area = areas.getJSONObject(j);
                }
            }
            if (area == null) {
                area = new JSONObject(true);
                area.put("name", c.getString("area"));
                area.put("areas", new JSONArray());
                areas.add(area);
            }
            JSONObject city = new JSONObject(true);
            city.put("id", c.getIntValue("id"));
            city.put("name", c.getString("name"));
            city.put("areaCode", c.getString("areaCode"));
            city.put("isChromeCity", hasStation(call, c.getString("areaCode").substring(0, 4)) ? 1 : 0);
            area.getJSONArray("areas").add(city);
        }
        return areas;
    }

    private static boolean hasStation(StubBackend.Call call, String cityPrefix) {
        JSONArray places = call.store.position().getJSONArray("places");
        for (int i = 0; i < places.size(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (p.getString("adcode").startsWith(cityPrefix)
                    && stationAt(call, p.getDoubleValue("lat"), p.getDoubleValue("lng")) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The place search: boundary=nearby(lat,lng,radius), page_size, page_index; places nearest
     * first, in the search service's own envelope (status 0, message, count, data).
     */
    static JSONObject explore(StubBackend.Call call) {
        JSONObject reply = new JSONObject(true);
        Matcher m = NEARBY.matcher(call.text("boundary", ""));
        long size = call.number("page_size", 10);
        long index = call.number("page_index", 1);
        if (!m.matches() || size < 1 || index < 1) {
            reply.put("status", SEARCH_BAD_REQUEST);
            reply.put("message", "boundary must be nearby(lat,lng,radius), page_size and page_index at least 1");
            return reply;
        }
        double lat = Double.parseDouble(m.group(1));
        double lng = Double.parseDouble(m.group(2));
        List<JSONObject> around = placesAround(call, lat, lng, Double.parseDouble(m.group(3)));
        JSONArray data = new JSONArray();
        for (long i = (index - 1) * size; i < Math.min(around.size(), index * size); i++) {
            JSONObject p = around.get((int) i);
            JSONObject location = new JSONObject(true);
            location.put("lat", p.getDoubleValue("lat"));
            location.put("lng", p.getDoubleValue("lng"));
            JSONObject adInfo = new JSONObject(true);
            adInfo.put("adcode", p.getString("adcode"));
            adInfo.put("province", p.getString("province"));
            adInfo.put("city", p.getString("city"));
            adInfo.put("district", p.getString("district"));
            JSONObject place = new JSONObject(true);
            place.put("id", p.getString("id"));
            place.put("title", p.getString("title"));
            place.put("address", p.getString("address"));
            place.put("category", p.getString("category"));
            place.put("location", location);
            place.put("ad_info", adInfo);
            place.put("_distance", Math.round(distance(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"))));
            data.add(place);
        }
        reply.put("status", 0);
        reply.put("message", "query ok");
        reply.put("count", around.size());
        reply.put("data", data);
        return reply;
    }

    /** A stored address in the app's UserAddress form; transport: the station given delivers there. */
    static JSONObject userAddress(StubBackend.Call call, JSONObject a, String stationCode) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", a.getIntValue("address_id"));
        bean.put("name", a.getString("name"));
        bean.put("phone_number", a.getString("mobile"));
        bean.put("province", a.getString("province"));
        bean.put("city", a.getString("city"));
        bean.put("area", a.getString("district"));
        bean.put("area_code", a.getString("area_code"));
        bean.put("address_1", a.getString("place"));
        bean.put("address_detail", a.getString("detail"));
        bean.put("tag", a.getString("tag"));
        bean.put("defaultAddress", a.getIntValue("isDefault") == 1);
        boolean located = a.get("lat") != null && a.get("lng") != null;
        bean.put("lat_lng", located ? a.getDoubleValue("lat") + "," + a.getDoubleValue("lng") : "");
        JSONObject station = located ? stationAt(call, a.getDoubleValue("lat"), a.getDoubleValue("lng")) : null;
        bean.put("transport", station != null
                && (stationCode.isEmpty() || stationCode.equals(station.getString("station_code"))));
        return bean;
    }

    private static JSONArray addresses(StubBackend.Call call) {
        JSONObject user = call.user();
        JSONArray addresses = user.getJSONArray("addresses");
        if (addresses == null) {
            addresses = new JSONArray();
            user.put("addresses", addresses);
        }
        return addresses;
    }

    /** The user's addresses, deliverability judged for the station_code sent (any station when none). */
    static JSONArray addressList(StubBackend.Call call) {
        JSONArray addresses = addresses(call);
        String stationCode = call.text("station_code", "");
        JSONArray list = new JSONArray();
        for (int i = 0; i < addresses.size(); i++) {
            list.add(userAddress(call, addresses.getJSONObject(i), stationCode));
        }
        return list;
    }

    /** The default address (else the first one); code 404 when the user has none. */
    static JSONObject defaultAddress(StubBackend.Call call) {
        JSONArray addresses = addresses(call);
        if (addresses.isEmpty()) {
            throw new StubBackend.Fail(StubBackend.NOT_FOUND, "no address yet");
        }
        JSONObject chosen = addresses.getJSONObject(0);
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getIntValue("isDefault") == 1) {
                chosen = addresses.getJSONObject(i);
            }
        }
        return userAddress(call, chosen, "");
    }

    static JSONObject addAddress(StubBackend.Call call) {
        JSONArray addresses = addresses(call);
        int next = 1;
        for (int i = 0; i < addresses.size(); i++) {
            next = Math.max(next, addresses.getJSONObject(i).getIntValue("address_id") + 1);
        }
        JSONObject a = new JSONObject(true);
        a.put("id", "a" + next);
        a.put("address_id", next);
        fill(call, a);
        addresses.add(a);
        applyDefault(addresses, a);
        return userAddress(call, a, "");
    }

    static JSONObject editAddress(StubBackend.Call call) {
        JSONArray addresses = addresses(call);
        long id = call.number("id");
        for (int i = 0; i < addresses.size(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            if (a.getIntValue("address_id") == id) {
                fill(call, a);
                applyDefault(addresses, a);
                return userAddress(call, a, "");
            }
        }
        throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no address " + id + " of this user");
    }

    /**
     * The sent fields into a stored address. The place is located by the seeded place of that
     * title in that area; an unknown place leaves the address without coordinates.
     */
    private static void fill(StubBackend.Call call, JSONObject a) {
        String phone = call.text("phone_number");
        if (!phone.matches("1\\d{10}")) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "phone_number must be 11 digits: " + phone);
        }
        String areaCode = call.text("area_code");
        String place = call.text("address_1");
        a.put("name", call.text("name"));
        a.put("mobile", phone);
        a.put("province", call.text("province"));
        a.put("city", call.text("city"));
        a.put("district", call.text("area"));
        a.put("area_code", areaCode);
        a.put("place", place);
        a.put("detail", call.text("address_detail"));
        a.put("address", place + " " + call.text("address_detail"));
        a.put("tag", call.text("tag", ""));
        a.put("isDefault", Boolean.parseBoolean(call.text("defaultAddress", "false")) ? 1 : 0);
        a.remove("lat");
        a.remove("lng");
        JSONArray places = call.store.position().getJSONArray("places");
        for (int i = 0; i < places.size(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (p.getString("title").equals(place) && p.getString("adcode").equals(areaCode)) {
                a.put("lat", p.getDoubleValue("lat"));
                a.put("lng", p.getDoubleValue("lng"));
            }
        }
    }

    /** A new default address takes the flag from the others. */
    private static void applyDefault(JSONArray addresses, JSONObject chosen) {
        if (chosen.getIntValue("isDefault") != 1) {
            return;
        }
        for (int i = 0; i < addresses.size(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            if (a != chosen) {
                a.put("isDefault", 0);
            }
        }
    }
}

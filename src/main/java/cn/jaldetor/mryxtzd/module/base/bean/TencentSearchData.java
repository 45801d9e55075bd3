package cn.jaldetor.mryxtzd.module.base.bean;

/**
 * One place from the map search (reverse geocoding / nearby places): its name, coordinates and
 * administrative area, keyed as the search service sends them.
 */
public class TencentSearchData {
    public String id;
    public String title;
    public String address;
    public String category;
    public Location location;
    public AdInfo ad_info;

    public static class Location {
        public double lat;
        public double lng;
    }

    public static class AdInfo {
        public String adcode;
        public String province;
        public String city;
        public String district;
    }
}

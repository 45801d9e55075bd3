package cn.jaldetor.mryxtzd.module.position.location.request;

/**
 * Body of the station ("chrome") request: the place's coordinates.
 */
public class ChromInfoRequestParam {
    public String lat;
    public String lng;

    public ChromInfoRequestParam(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }
}

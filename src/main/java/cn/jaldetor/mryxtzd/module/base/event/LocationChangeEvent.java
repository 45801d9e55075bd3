package cn.jaldetor.mryxtzd.module.base.event;

/**
 * The delivery location changed. type says where the change came from (17: the device location),
 * status whether it succeeded (1), city and district name the new place.
 */
public class LocationChangeEvent {
    private int type;
    private int status;
    private String city;
    private String district;

    public LocationChangeEvent(int type, int status, String city, String district) {
        this.type = type;
        this.status = status;
        this.city = city;
        this.district = district;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

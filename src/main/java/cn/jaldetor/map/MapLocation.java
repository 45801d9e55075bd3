package cn.jaldetor.map;

/**
 * One fix of the device: its coordinates, and the place's address and city when known (else
 * null: Android's providers give coordinates only).
 */
public class MapLocation {
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;

    public MapLocation(double latitude, double longitude, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}

/*
 * Holds a chosen place's names, ids, coordinates and region code as public strings, and can print
 * itself as fastjson JSON.
 */
package cn.jaldetor.mryxtzd.module.position.address.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SelectAddressResult implements Serializable {

    public String mCityName, mAreaName, mPoiId, mLatitude, mLongitude, mAddress, mProvinceName, mDistrict;
    public String mRegionCode;

    /**
     * Joins latitude and longitude with a comma: "31.2" and "121.5" give "31.2,121.5", and a null
     * field is written as null.
     */
    public String getLocation() {
        return mLatitude + "," + mLongitude;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

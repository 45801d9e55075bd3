/*
 * Parcelable record of one logistics entry: a message, a time string and a list of PlaceImgInfo
 * items. It is written to and read back from an Android Parcel so it can be passed between
 * components.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Logistic implements Parcelable {
    public String message;
    public String time;
    public List<PlaceImgInfo> placeImgInfos;

    public Logistic() {
    }

    /**
     * Reads in the same order that writeToParcel writes: message, time, then the typed list.
     * Changing one order without the other misaligns every field after the change.
     */
    protected Logistic(Parcel in) {
        message = in.readString();
        time = in.readString();
        placeImgInfos = in.createTypedArrayList(PlaceImgInfo.CREATOR);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(time);
        dest.writeTypedList(placeImgInfos);
    }

    public static final Creator<Logistic> CREATOR = new Creator<Logistic>() {
        @Override
        public Logistic createFromParcel(Parcel in) {
            return new Logistic(in);
        }

        @Override
        public Logistic[] newArray(int size) {
            return new Logistic[size];
        }
    };
}

package cn.jaldetor.mryxtzd.module.order.orderDetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One photo of a logistics step (a Logistic's placeImgInfos): its address and what it shows.
 * Parcelable inside a Logistic; Serializable when the list goes to PlaceImgPreviewActivity.
 */
public class PlaceImgInfo implements Parcelable, Serializable {
    public String url;
    public String name;

    public PlaceImgInfo() {
    }

    protected PlaceImgInfo(Parcel in) {
        url = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlaceImgInfo> CREATOR = new Creator<PlaceImgInfo>() {
        @Override
        public PlaceImgInfo createFromParcel(Parcel in) {
            return new PlaceImgInfo(in);
        }

        @Override
        public PlaceImgInfo[] newArray(int size) {
            return new PlaceImgInfo[size];
        }
    };
}

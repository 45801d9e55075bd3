/*
 * Mini-program share data that Android can pass in a Parcel and Java can serialize. The parcel
 * form writes six strings in a fixed order, and CREATOR rebuilds the object through the protected
 * constructor.
 */
package cn.jaldetor.mryxtzd.module.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MiniAppShareInfo implements Parcelable,Serializable {

    public String miniOriginalId;
    public String miniTitle;
    public String miniImgUrl;
    public String miniPath;
    public String miniDesc;

    private String businessType;

    public MiniAppShareInfo() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly, because Parcel fields carry no
     * names; a new field must go at the same place in both.
     */
    protected MiniAppShareInfo(Parcel in) {
        this.miniOriginalId = in.readString();
        this.miniTitle = in.readString();
        this.miniImgUrl = in.readString();
        this.miniPath = in.readString();
        this.miniDesc = in.readString();
        this.businessType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.miniOriginalId);
        dest.writeString(this.miniTitle);
        dest.writeString(this.miniImgUrl);
        dest.writeString(this.miniPath);
        dest.writeString(this.miniDesc);
        dest.writeString(this.businessType);
    }

    public static final Parcelable.Creator<MiniAppShareInfo> CREATOR = new Parcelable.Creator<MiniAppShareInfo>() {
        @Override
        public MiniAppShareInfo createFromParcel(Parcel source) {
            return new MiniAppShareInfo(source);
        }

        @Override
        public MiniAppShareInfo[] newArray(int size) {
            return new MiniAppShareInfo[size];
        }
    };
}

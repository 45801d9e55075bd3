/*
 * Holds mini-program share fields (original id, title, image, path and description) plus a private
 * businessType. Instances move between Android components through Parcelable or Java
 * serialization.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 小程序分享信息-从C端获取
 */
public class MiniAppShareInfo implements Parcelable, Serializable {

    public String miniOriginalId;    //来自于c端获取的小程序分享信息
    public String miniTitle;    //小程序分享title，来自c端
    public String miniImgUrl;  //小程序 分享图片，来自c端
    public String miniPath;  //小程序 分享path下，后面的部分
    public String miniDesc; //小程序分享描述，来自于c端

    private String businessType;
    
    public MiniAppShareInfo() {
    
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in a fixed order that the Parcel constructor replays; a null string
     * is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.miniOriginalId);
        dest.writeString(this.miniTitle);
        dest.writeString(this.miniImgUrl);
        dest.writeString(this.miniPath);
        dest.writeString(this.miniDesc);
        dest.writeString(this.businessType);
    }

    /**
     * Must stay in step with writeToParcel: reading miniPath before miniImgUrl, for example, would
     * swap those two values.
     */
    protected MiniAppShareInfo(Parcel in) {
        this.miniOriginalId = in.readString();
        this.miniTitle = in.readString();
        this.miniImgUrl = in.readString();
        this.miniPath = in.readString();
        this.miniDesc = in.readString();
        this.businessType = in.readString();
    }

    /**
     * Lets Android rebuild instances, and arrays of them, when a MiniAppShareInfo is read from a
     * Parcel.
     */
    public static final Creator<MiniAppShareInfo> CREATOR = new Creator<MiniAppShareInfo>() {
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

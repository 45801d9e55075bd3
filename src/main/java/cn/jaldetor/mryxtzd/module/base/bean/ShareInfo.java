/*
 * Carries the four share strings between screens, either flattened into a Parcel or through Java
 * serialization. writeToParcel writes title, desc, image and link in that order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The public no-argument
 * constructor and setters let one be built field by field.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What a share to WeChat carries: title, description, image and the link it opens. Parcelable for
 * intents and Serializable because BannerEntity, which holds one, is Serializable too.
 */
public class ShareInfo implements Parcelable, Serializable {

    private String title;
    private String desc;
    private String image;
    private String link;

    public ShareInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name, so any reorder or added field here must
        // be mirrored in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.image);
        dest.writeString(this.link);
    }

    /**
     * Reads in the order writeToParcel wrote.
     */
    protected ShareInfo(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.image = in.readString();
        this.link = in.readString();
    }

    /**
     * Android looks this public static field up by name when unparcelling, so it must keep this
     * name and stay non-null.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // reading arrays of ShareInfo.
            return new ShareInfo[size];
        }
    };
}

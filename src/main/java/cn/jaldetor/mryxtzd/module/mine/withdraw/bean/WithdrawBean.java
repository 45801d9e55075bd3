/*
 * Carries the icon URL, title and remark for the withdrawal result screen. It implements
 * Parcelable so it can be passed between Android components in a Parcel.
 */
package cn.jaldetor.mryxtzd.module.mine.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现结果实体
 */
public class WithdrawBean implements Parcelable {
    /**
     * 图片地址
     */
    private String iconUrl;
    /**
     * 标题
     */
    private String title;
    /**
     * 备注
     */
    private String remark;


    public WithdrawBean() {
    }


    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other swaps the fields.
     */
    protected WithdrawBean(Parcel in) {
        this.iconUrl = in.readString();
        this.title = in.readString();
        this.remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.title);
        dest.writeString(this.remark);
    }

    /**
     * Returns 0 because no field is a special object such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<WithdrawBean> CREATOR = new Creator<WithdrawBean>() {
        @Override
        public WithdrawBean createFromParcel(Parcel source) {
            return new WithdrawBean(source);
        }

        @Override
        public WithdrawBean[] newArray(int size) {
            return new WithdrawBean[size];
        }
    };

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

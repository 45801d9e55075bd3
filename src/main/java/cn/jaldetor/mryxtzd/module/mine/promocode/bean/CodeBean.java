/*
 * A Parcelable holder for one code picture's URL. writeToParcel writes the single string, and the
 * Parcel constructor reads it back when CREATOR rebuilds the bean.
 */
package cn.jaldetor.mryxtzd.module.mine.promocode.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One code picture of the promo code page; it travels to its tab in the fragment's arguments.
 */
public class CodeBean implements Parcelable {

    private String codeUrl;

    public CodeBean() {
    }

    protected CodeBean(Parcel in) {
        // Reads in the same order writeToParcel writes, so a new field must be added to both at
        // the same position.
        codeUrl = in.readString();
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0.
        return 0;
    }

    public static final Creator<CodeBean> CREATOR = new Creator<CodeBean>() {
        @Override
        public CodeBean createFromParcel(Parcel in) {
            return new CodeBean(in);
        }

        @Override
        public CodeBean[] newArray(int size) {
            return new CodeBean[size];
        }
    };
}

/*
 * Carries one banner's display, link, promotion and tab-icon data, and moves it between Android
 * components by Parcelable or by Java serialization. Callers fill it through setters, or seed it
 * from a ResourceBean, which copies the link, type, share info, promotion id and name.
 * writeToParcel and the Parcel constructor form a pair that must list fields in the same order and
 * with the same types. CREATOR is how Android reaches that constructor. The nested GoToParam
 * parcels itself the same way and is written inside a banner's parcel.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BannerEntity implements Parcelable, Serializable {

    private int wechat_show;
    private int app_show;
    private String path;
    private String link;
    private String name;
    private String type;
    private String promotion_id;
    /**
     * Written with writeParcelable, so ShareInfo must itself be Parcelable for a banner to parcel.
     */
    private ShareInfo share_invite_content;
    /**
     * width and height are not adjacent in the parcel: width comes before goto_param and height
     * after it, and the reading constructor mirrors that split.
     */
    private int width;
    private int height;
    private GoToParam goto_param;
    private String card_type; // 电子卡券
    private int back_cash;// 返现金额
    private String descImage; // 底部标签描述图片
    private String descSelectIcon; // tab 选中图标
    private String descUnselectIcon;// tab 未选中图标
    private String primaryName;
    private String title;
    private String secondTitle;

    public BannerEntity() {

    }

    /**
     * A null ResourceBean leaves every field at its default (null strings, zero ints). Otherwise
     * only these five fields are copied, and path, size, icons and titles stay unset.
     */
    public BannerEntity(ResourceBean resourceBean) {
        if (resourceBean != null) {
            setLink(resourceBean.getLink());
            setType(resourceBean.getType());
            setShare_invite_content(resourceBean.getShareInfo());
            setPromotion_id(resourceBean.getPromotionId());
            setName(resourceBean.getName());
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ShareInfo getShare_invite_content() {
        return share_invite_content;
    }

    public void setShare_invite_content(ShareInfo share_invite_content) {
        this.share_invite_content = share_invite_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    // 捆绑跳转目标
    public static class GoToParam implements Parcelable, Serializable {
        /**
         * The only parceled field: writeToParcel writes it as one int and the Parcel constructor
         * reads it back, so any new field has to be added to both in the same position.
         */
        private int product_type;    // 商品类型ID
    
        public int getProduct_type() {
            return product_type;
        }
    
        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }
    
    
        @Override
        public int describeContents() {
            return 0;
        }
    
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.product_type);
        }
    
        public GoToParam() {
        }
    
        /**
         * Protected, so CREATOR and subclasses build from a Parcel; it must read exactly what
         * writeToParcel wrote.
         */
        protected GoToParam(Parcel in) {
            this.product_type = in.readInt();
        }
    
        /**
         * Android looks up this public static field when the banner's Parcel constructor calls
         * readParcelable with GoToParam's class loader to restore goto_param.
         */
        public static final Creator<GoToParam> CREATOR = new Creator<GoToParam>() {
            @Override
            public GoToParam createFromParcel(Parcel source) {
                return new GoToParam(source);
            }
        
            @Override
            public GoToParam[] newArray(int size) {
                return new GoToParam[size];
            }
        };
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWechat_show() {
        return wechat_show;
    }

    public void setWechat_show(int wechat_show) {
        this.wechat_show = wechat_show;
    }

    public int getApp_show() {
        return app_show;
    }

    public void setApp_show(int app_show) {
        this.app_show = app_show;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public GoToParam getGoto_param() {
        return goto_param;
    }

    public void setGoto_param(GoToParam goto_param) {
        this.goto_param = goto_param;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public int getBack_cash() {
        return back_cash;
    }

    public void setBack_cash(int back_cash) {
        this.back_cash = back_cash;
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public String getDescImage() {
        return descImage;
    }

    public String getDescSelectIcon() {
        return descSelectIcon;
    }

    public void setDescSelectIcon(String descSelectIcon) {
        this.descSelectIcon = descSelectIcon;
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public String getDescUnselectIcon() {
        return descUnselectIcon;
    }

    public void setDescUnselectIcon(String descUnselectIcon) {
        this.descUnselectIcon = descUnselectIcon;
    }

    /**
     * This order is the parcel layout, from wechat_show through secondTitle. writeParcelable
     * records the object's class name ahead of its data, and a null object is written as a null
     * marker that readParcelable turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.wechat_show);
        dest.writeInt(this.app_show);
        dest.writeString(this.path);
        dest.writeString(this.link);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.promotion_id);
        dest.writeParcelable(this.share_invite_content, flags);
        dest.writeInt(this.width);
        dest.writeParcelable(this.goto_param, flags);
        dest.writeInt(this.height);
        dest.writeString(this.card_type);
        dest.writeInt(this.back_cash);
        dest.writeString(this.descImage);
        dest.writeString(this.primaryName);
        dest.writeString(this.descSelectIcon);
        dest.writeString(this.descUnselectIcon);
        dest.writeString(this.title);
        dest.writeString(this.secondTitle);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing either side without the other
     * shifts later values: for example, reading descSelectIcon before primaryName would give each
     * string the other's value.
     */
    protected BannerEntity(Parcel in) {
        this.wechat_show = in.readInt();
        this.app_show = in.readInt();
        this.path = in.readString();
        this.link = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.promotion_id = in.readString();
        // The class loader is used to resolve the class name stored by writeParcelable to
        // ShareInfo and its CREATOR.
        this.share_invite_content = in.readParcelable(ShareInfo.class.getClassLoader());
        this.width = in.readInt();
        this.goto_param = in.readParcelable(GoToParam.class.getClassLoader());
        this.height=in.readInt();
        this.card_type = in.readString();
        this.back_cash = in.readInt();
        this.descImage = in.readString();
        this.primaryName = in.readString();
        this.descSelectIcon = in.readString();
        this.descUnselectIcon = in.readString();
        this.title = in.readString();
        this.secondTitle = in.readString();
    }

    /**
     * Used by Android to rebuild banners, and arrays of them through newArray.
     */
    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };

    /**
     * Builds the string by hand rather than through JSON, so nested objects print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "BannerEntity{" +
                "wechat_show=" + wechat_show +
                ", app_show=" + app_show +
                ", path='" + path + '\'' +
                ", link='" + link + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", promotion_id='" + promotion_id + '\'' +
                ", share_invite_content=" + share_invite_content +
                ", width=" + width +
                ", goto_param=" + goto_param +
                ", height=" + height +
                ", card_type='" + card_type + '\'' +
                ", back_cash=" + back_cash +
                ", descImage='" + descImage + '\'' +
                ", primaryName='" + primaryName + '\'' +
                ", descSelectIcon='" + descSelectIcon + '\'' +
                ", descUnselectIcon='" + descUnselectIcon + '\'' +
                '}';
    }
}

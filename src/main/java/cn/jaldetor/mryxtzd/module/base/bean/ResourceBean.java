/*
 * Holds one server-sent resource slot as five fields that are read and written only through getter
 * and setter pairs. It has no logic, so any field stays null until set.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

/**
 * An operating resource slot (advert, banner) as the server sends it; BannerEntity can be built
 * from one.
 */
public class ResourceBean {
    private String name;
    /**
     * Kept as the raw string given; this class does not check it against any set of values.
     */
    private String type;
    private String link;
    private String promotionId;
    /**
     * Null unless the slot comes with share data; ShareInfo is itself Serializable and Parcelable,
     * so it can travel with the slot.
     */
    private ShareInfo shareInfo;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}

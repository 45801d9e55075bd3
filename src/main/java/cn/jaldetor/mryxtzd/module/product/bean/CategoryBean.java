package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * One channel of the home page: its name, its code (internalId), whether it is the home or the
 * default channel (1 = yes), its classification (3 = not shown as a tab) and its tab icon.
 */
public class CategoryBean {
    private String name;
    private String internalId;
    private int isHome;
    private int isDefault;
    private int classification;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public int getIsHome() {
        return isHome;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

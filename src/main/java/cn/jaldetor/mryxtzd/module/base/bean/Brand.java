package cn.jaldetor.mryxtzd.module.base.bean;

/**
 * A brand of the brand area: its name, logo and the link it opens.
 */
public class Brand {
    private String name;
    private String logo;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

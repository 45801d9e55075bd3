package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * One banner picture: its image path (with its size in the URL), where a tap goes (an app route,
 * else a web link with its title) and the promotion it reports.
 */
public class BannerBean {
    private String path;
    private String route;
    private String link;
    private String name;
    private String promotionId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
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

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}

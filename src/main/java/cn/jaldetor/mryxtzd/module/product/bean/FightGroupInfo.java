package cn.jaldetor.mryxtzd.module.product.bean;

/**
 * A product's group-buy offer: its price text, title and the page that explains it.
 */
public class FightGroupInfo {
    private String price;
    private String title;
    private String link;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

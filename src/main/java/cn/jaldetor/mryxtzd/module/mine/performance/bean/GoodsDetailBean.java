package cn.jaldetor.mryxtzd.module.mine.performance.bean;

/**
 * One product of a commission order, shown as an image in the order's product strip.
 */
public class GoodsDetailBean {

    private String goodsNo;
    private String goodsImg;

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }
}

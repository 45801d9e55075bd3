package cn.jaldetor.mryxtzd.extension.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a product is shared with: its goods pictures, the mini-program poster and the share text.
 */
public class ShareGoodsBean implements Serializable {
    private List<String> goodsImgs;
    private String posterImg;
    private String shareText;

    public List<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
}

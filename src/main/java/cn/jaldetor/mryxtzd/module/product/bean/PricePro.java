package cn.jaldetor.mryxtzd.module.product.bean;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;

/**
 * A product's prices: the member price (vip) and the regular one (noVip); either may be missing.
 */
public class PricePro {
    private Price vip;
    private Price noVip;

    public Price getVip() {
        return vip;
    }

    public void setVip(Price vip) {
        this.vip = vip;
    }

    public Price getNoVip() {
        return noVip;
    }

    public void setNoVip(Price noVip) {
        this.noVip = noVip;
    }

    /**
     * One price in fen with its label; show_type 1 is plain, 2 struck through.
     */
    public static class Price {
        public String name;
        public int price;
        public int show_type;
        public int color;

        /**
         * The label's colour, made opaque.
         */
        public int getColor() {
            return CollectionUtils.formatColor(color);
        }
    }
}

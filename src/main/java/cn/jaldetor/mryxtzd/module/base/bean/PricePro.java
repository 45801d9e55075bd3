package cn.jaldetor.mryxtzd.module.base.bean;

/**
 * A product's two prices: the regular one (noVip) and the member one (vip); either may be
 * missing.
 */
public class PricePro {
    private Price noVip;
    private Price vip;

    public Price getNoVip() {
        return noVip;
    }

    public void setNoVip(Price noVip) {
        this.noVip = noVip;
    }

    public Price getVip() {
        return vip;
    }

    public void setVip(Price vip) {
        this.vip = vip;
    }

    /**
     * One price in fen with the label shown beside it (e.g. a member or new-user tag).
     */
    public static class Price {
        private String name;
        private int price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}

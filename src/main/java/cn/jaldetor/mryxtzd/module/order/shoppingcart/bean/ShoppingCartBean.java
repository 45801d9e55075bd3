/*
 * Carries the synced cart from the reply to the cart screen and its helpers; the classes hold
 * fields with getters and setters and no logic. ShoppingCartHelper.updateCart walks transList and
 * each group's productItems to rebuild the local per-sku counts from quantity and stock.
 * CartParamBuilder and ShoppingCartParamUtils read product lines back out of the list rows to
 * build sync bodies from sku, quantity, valid, checked and groupType. The price area travels in
 * the list as a row of data type 1, which those helpers skip.
 */
package cn.jaldetor.mryxtzd.module.order.shoppingcart.bean;

import java.util.List;

/**
 * The user's cart as the sync call returns it: the piece count, whether every valid line is
 * checked, whether there are invalid (no longer buyable) lines, the lines grouped by delivery
 * type (transList) and the price area (fee rows, total, and the amount to pay for the checked
 * lines). Prices are in fen; amountText is the yuan text to show. A product line also carries its
 * group's title, tips, type and check state and whether it opens or closes its group, set by the
 * screen when it flattens the groups into rows.
 */
public class ShoppingCartBean {
    private int quantity;
    /**
     * Cart-wide check-all state. collectSkus and buildGroup choose lines by each line's own
     * checked flag, so the lines they pick do not depend on this field.
     */
    private boolean checked;
    /**
     * A field of its own, apart from PriceAreaBean.hasInValid; nothing in this class keeps the two
     * equal.
     */
    private boolean hasInValid;
    /**
     * May be null. updateCart then skips the loop, and it also skips null groups and groups with
     * null productItems, so it clears the local counts instead of failing.
     */
    private List<TransListBean> transList;
    /**
     * Placed in the list as a data-type-1 row. CartParamBuilder.products passes over rows of that
     * type, so no price value reaches a sync body.
     */
    private PriceAreaBean priceArea;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHasInValid() {
        return hasInValid;
    }

    public void setHasInValid(boolean hasInValid) {
        this.hasInValid = hasInValid;
    }

    public List<TransListBean> getTransList() {
        return transList;
    }

    public void setTransList(List<TransListBean> transList) {
        this.transList = transList;
    }

    public PriceAreaBean getPriceArea() {
        return priceArea;
    }

    public void setPriceArea(PriceAreaBean priceArea) {
        this.priceArea = priceArea;
    }

    /**
     * One delivery group. CartParamBuilder.buildGroup finds a group's lines by the groupType
     * copied onto each line, not by this object, so two groups sharing a transType would be
     * collected together.
     */
    public static class TransListBean {
        private int transType;
        private String transTitle;
        private String tips;
        private boolean checked;
        /**
         * updateCart tolerates a null list here and moves on to the next group.
         */
        private List<ProductItemsBean> productItems;

        public int getTransType() {
            return transType;
        }

        public void setTransType(int transType) {
            this.transType = transType;
        }

        public String getTransTitle() {
            return transTitle;
        }

        public void setTransTitle(String transTitle) {
            this.transTitle = transTitle;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ProductItemsBean> getProductItems() {
            return productItems;
        }

        public void setProductItems(List<ProductItemsBean> productItems) {
            this.productItems = productItems;
        }

        /**
         * One cart line. CartParamBuilder.products gets it back by a cast from any data-type-0 row
         * with a non-null value, so a type-0 row holding another class throws ClassCastException
         * there.
         */
        public static class ProductItemsBean {
            /**
             * Key of the local count map built by updateCart. When one sku appears in two groups,
             * HashMap.put keeps the later line's quantity and stock.
             */
            private String sku;
            private String name;
            private String subtitle;
            private String image;
            /**
             * Sent unchanged in select, unselect and checkout lines. buildAll negates it for
             * invalid lines: an invalid line of 3 pieces goes out as -3 in the quantity body that
             * clears it.
             */
            private int quantity;
            /**
             * Copied next to quantity into ProductCountManager by updateCart, replacing whatever
             * stock figure was held locally for this sku.
             */
            private int stock;
            /**
             * The line's own check state. getValidSkus sends lines that are valid and checked,
             * while collectSkus and buildGroup compare it with the checked argument they are
             * given.
             */
            private boolean checked;
            /**
             * False keeps a line out of checkout, check-all and group bodies, and only such lines
             * go into buildAll's clearing body.
             */
            private boolean valid;
            private int earnMoney;
            /**
             * Member and non-member prices side by side; either getter returns null until it is
             * set.
             */
            private PriceProBean pricePro;
            private boolean firstInGroup;
            private boolean lastInGroup;
            private boolean groupChecked;
            private String groupTitle;
            private String groupTips;
            /**
             * Compared with the groupType argument in buildGroup. It stays 0, the int default,
             * until the screen sets it while flattening.
             */
            private int groupType;

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }

            public int getEarnMoney() {
                return earnMoney;
            }

            public void setEarnMoney(int earnMoney) {
                this.earnMoney = earnMoney;
            }

            public PriceProBean getPricePro() {
                return pricePro;
            }

            public void setPricePro(PriceProBean pricePro) {
                this.pricePro = pricePro;
            }

            public boolean isFirstInGroup() {
                return firstInGroup;
            }

            public void setFirstInGroup(boolean firstInGroup) {
                this.firstInGroup = firstInGroup;
            }

            public boolean isLastInGroup() {
                return lastInGroup;
            }

            public void setLastInGroup(boolean lastInGroup) {
                this.lastInGroup = lastInGroup;
            }

            public boolean isGroupChecked() {
                return groupChecked;
            }

            public void setGroupChecked(boolean groupChecked) {
                this.groupChecked = groupChecked;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            public void setGroupTitle(String groupTitle) {
                this.groupTitle = groupTitle;
            }

            public String getGroupTips() {
                return groupTips;
            }

            public void setGroupTips(String groupTips) {
                this.groupTips = groupTips;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public static class PriceProBean {
                private VipBean vip;
                private NoVipBean noVip;

                public VipBean getVip() {
                    return vip;
                }

                public void setVip(VipBean vip) {
                    this.vip = vip;
                }

                public NoVipBean getNoVip() {
                    return noVip;
                }

                public void setNoVip(NoVipBean noVip) {
                    this.noVip = noVip;
                }

                /**
                 * The member price with the name shown beside it; NoVipBean carries only a price.
                 */
                public static class VipBean {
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

                public static class NoVipBean {
                    private int price;

                    public int getPrice() {
                        return price;
                    }

                    public void setPrice(int price) {
                        this.price = price;
                    }

                }
            }
        }
    }

    /**
     * Travels as the data-type-1 row. Its parts follow the class comment's order: displayList is
     * the fee rows, payPriceStruct the total, and needPayPriceStruct the amount to pay for the
     * checked lines.
     */
    public static class PriceAreaBean {
        private List<DisplayListBean> displayList;
        private PayPriceStructBean payPriceStruct;
        private PayPriceStructBean needPayPriceStruct;
        private boolean hasInValid;

        public List<DisplayListBean> getDisplayList() {
            return displayList;
        }

        public void setDisplayList(List<DisplayListBean> displayList) {
            this.displayList = displayList;
        }

        public PayPriceStructBean getPayPriceStruct() {
            return payPriceStruct;
        }

        public void setPayPriceStruct(PayPriceStructBean payPriceStruct) {
            this.payPriceStruct = payPriceStruct;
        }

        public PayPriceStructBean getNeedPayPriceStruct() {
            return needPayPriceStruct;
        }

        public void setNeedPayPriceStruct(PayPriceStructBean needPayPriceStruct) {
            this.needPayPriceStruct = needPayPriceStruct;
        }

        public boolean isHasInValid() {
            return hasInValid;
        }

        public void setHasInValid(boolean hasInValid) {
            this.hasInValid = hasInValid;
        }

        /**
         * One fee row, as text only. No fen value sits beside amountText, so the row cannot be
         * recomputed from this object.
         */
        public static class DisplayListBean {
            private String title;
            private String subTitle;
            private String amountText;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getAmountText() {
                return amountText;
            }

            public void setAmountText(String amountText) {
                this.amountText = amountText;
            }

        }

        /**
         * Has the same three fields as DisplayListBean but is its own type, so a change to one
         * class leaves the other as it is. Both the total and the amount to pay use it.
         */
        public static class PayPriceStructBean {
            private String title;
            private String subTitle;
            private String amountText;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getAmountText() {
                return amountText;
            }

            public void setAmountText(String amountText) {
                this.amountText = amountText;
            }

        }
    }
}

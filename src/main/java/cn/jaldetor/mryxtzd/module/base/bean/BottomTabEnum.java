/*
 * Lists the four bottom tabs. Each has a position equal to its ordinal (0 to 3), a Chinese display
 * text and an English label key.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import java.io.Serializable;

public enum BottomTabEnum implements Serializable{
    INDEX(0, "首页", "home"),
    ACCOUNT(1, "业绩", "achievement"),
    CART(2, "购物车", "shop_cart"),
    INDIVIDUAL_CENTER(3, "我的", "mine");
    private int pos;
    private String value;
    private String label;
    
    BottomTabEnum(int pos, String value, String label) {
        this.pos = pos;
        this.value = value;
        this.label = label;
    }
    
    public int getPos() {
        return pos;
    }
    
    public String getValue() {
         return value;
    }
    
    public String getLabel() {
        return label;
    }
    
    /**
     * Returns the literal 4, equal to the number of constants, so adding a tab requires changing
     * it too.
     */
    public static int size(){
        return 4;
    }
}

/*
 * A cart entry that starts out active and already checked.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public class ShoppingCartActive extends ShoppingCart {
    public   ShoppingCartActive()
    {
        isActiveItem = true;
        isChecked = true;
    }
}

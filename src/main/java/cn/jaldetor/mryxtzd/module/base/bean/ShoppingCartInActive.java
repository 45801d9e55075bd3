/*
 * A cart entry that starts out inactive and not checked.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

public class ShoppingCartInActive extends ShoppingCart
{
    public   ShoppingCartInActive()
    {
        isActiveItem = false;
        isChecked = false;
    }
}

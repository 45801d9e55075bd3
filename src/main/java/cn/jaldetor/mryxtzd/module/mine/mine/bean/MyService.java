/*
 * One service menu entry, with its title, action type code and icon resource id.
 */
package cn.jaldetor.mryxtzd.module.mine.mine.bean;

public class MyService {
    public String title;

    public int type;//判断事件处理的一个类型值

    public int icon_link;
}

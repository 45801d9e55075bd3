/*
 * One search hit: the warehouse name and code shown on a row and passed on selection.
 */
package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean;

public class WareHouseRecycleBean {
    public String wareName;
    public String wareCode;
}

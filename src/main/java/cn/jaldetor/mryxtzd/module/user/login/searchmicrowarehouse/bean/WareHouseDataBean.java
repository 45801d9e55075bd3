/*
 * Response body of the warehouse search; searchResult holds the matches and may be null.
 */
package cn.jaldetor.mryxtzd.module.user.login.searchmicrowarehouse.bean;

import java.util.List;

public class WareHouseDataBean {
    public List<WareHouseRecycleBean> searchResult;
}

/*
 * Holds private state for customer paging: a list of customers, a has-more flag that starts true
 * and a page number that starts at 0.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.model;

import cn.jaldetor.mryxtzd.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerModel extends MVPModel {

    private List<CustomerBean> customerList = new ArrayList<>();

    private boolean hasMore = true;

    private int pageNo = 0;
}

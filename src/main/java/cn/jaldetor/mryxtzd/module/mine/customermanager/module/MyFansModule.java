/*
 * Fetches the fan list ten at a time and builds it into one growing list that the presenter hands
 * to the view. Each success copies the server's paging totals into the public fields. Page 0
 * clears the list first, and other pages add to it. The last page sets hasMore to false and, if
 * the list isn't empty, adds a viewType 1 row. A failure passes the code and message to the
 * callback and leaves the list unchanged.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.module;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.MyFansRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFansModule extends MVPModel {
    /**
     * One list kept across loads; each page's rows are added to the end.
     */
    public List<MyFansRecycleBean.FansBean> list = new ArrayList<>();
    public boolean hasMore = true;
    public int count;
    public int pageNo;
    public int pageSize;
    public int totalPage;

    public void loadPage(final int page, final IModel.ModelCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        // Fixed page size, sent with the zero-based page index.
        map.put("pageSize", 10);
        requestWithLifecycle(MineApiManager.getMineApi().getFansList(map),
                new ResponseCallback<MyFansRecycleBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(MyFansRecycleBean o) {
                        count = o.count;
                        pageNo = o.pageNo;
                        pageSize = o.pageSize;
                        totalPage = o.totalPage;
                        // A request for page 0 counts as a refresh and replaces the earlier rows.
                        if (page == 0) {
                            list.clear();
                        }
                        list.addAll(o.list);
                        // With totalPage 4, pages 0 to 2 keep hasMore true and page 3 sets it
                        // false. An empty result with totalPage 0 also counts as the last page.
                        if (page >= totalPage - 1) {
                            hasMore = false;
                            // last page reached: append an end-of-list item (viewType 1)
                            if (list.size() > 0) {
                                list.add(new MyFansRecycleBean.FansBean(1));
                            }
                        } else {
                            hasMore = true;
                        }
                        // Runs after the state changes so the presenter reads the updated list and
                        // flag.
                        callback.onSuccess();

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                }, callback.getLifecycle());
    }
}

/*
 * Fetches invited promoters ten at a time and builds them into one growing list that the presenter
 * hands to the view. Each successful page copies the server's paging totals into the public
 * fields. Loading page 0 replaces the list, and any later page adds to it. On the last page it
 * sets hasMore to false and, if any rows exist, adds a viewType 1 row. Failures go straight to the
 * callback and leave the list as it was.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.module;

import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mine.api.MineApiManager;
import cn.jaldetor.mryxtzd.module.mine.customermanager.bean.InvitedPromoterRecycleBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvitedPromotersModule extends MVPModel {
    /**
     * The single list shared across all loads. Pages are appended to it in the order their
     * responses arrive.
     */
    public List<InvitedPromoterRecycleBean.InvitedPromoterBean> list = new ArrayList<>();
    /**
     * Starts true so that load-more is possible before the first response.
     */
    public boolean hasMore = true;
    public int count;
    public int pageNo;
    public int pageSize;
    public int totalPage;

    public void loadPage(final int page, final IModel.ModelCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        // The page size is fixed here and does not come from the server.
        map.put("pageSize", 10);
        requestWithLifecycle(MineApiManager.getMineApi().getInvitedPromoterList(map),
                new ResponseCallback<InvitedPromoterRecycleBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(InvitedPromoterRecycleBean o) {
                        count = o.count;
                        pageNo = o.pageNo;
                        pageSize = o.pageSize;
                        totalPage = o.totalPage;
                        // Page 0 is treated as a fresh load: the old rows are dropped before the
                        // new ones are added.
                        if (page == 0) {
                            list.clear();
                        }
                        list.addAll(o.list);
                        // Pages are zero-based, so the last page is totalPage - 1. With totalPage
                        // 3, page 1 keeps hasMore true and page 2 sets it false. With totalPage 0
                        // even page 0 passes, since 0 >= -1.
                        if (page >= totalPage - 1) {
                            hasMore = false;
                            // last page reached: append an end-of-list item (viewType 1)
                            if (list.size() > 0) {
                                list.add(new InvitedPromoterRecycleBean.InvitedPromoterBean(1));
                            }
                        } else {
                            hasMore = true;
                        }
                        // Called only after the fields and list are updated, so the callback reads
                        // the new state.
                        callback.onSuccess();

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                }, callback.getLifecycle());
    }
}

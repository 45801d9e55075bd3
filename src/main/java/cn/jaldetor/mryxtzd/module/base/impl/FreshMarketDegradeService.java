package cn.jaldetor.mryxtzd.module.base.impl;

import android.content.Context;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.mryxtzd.module.base.R;
import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * ARouter hands it every route that no table knows: the user is told the page can't be opened
 * instead of nothing happening.
 */
@Route(path = "/xxx/xxx")
public class FreshMarketDegradeService implements DegradeService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        Logger.d("FreshMarketDegradeService", "lost route " + postcard.getPath());
        Context ctx = context != null ? context : this.context;
        ToastUtil.show(ctx.getString(R.string.base_route_lost));
    }
}

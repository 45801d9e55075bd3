package cn.jaldetor.mryxtzd.module.product.interceptor;

import cn.jaldetor.mryxtzd.module.base.providers.IPostionDelegateService;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shelves are per delivery station: every request carries the station the position module
 * found ("station_code" header), once there is one.
 */
public class ProductNetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IPostionDelegateService position = ARouter.getInstance().navigation(IPostionDelegateService.class);
        String station = position == null ? null : position.getStationCode();
        if (station != null && station.length() > 0 && request.header("station_code") == null) {
            request = request.newBuilder().header("station_code", station).build();
        }
        return chain.proceed(request);
    }
}

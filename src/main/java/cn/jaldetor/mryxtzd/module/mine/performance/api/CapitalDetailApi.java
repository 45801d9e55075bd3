package cn.jaldetor.mryxtzd.module.mine.performance.api;

import cn.jaldetor.lib.annotation.ParseField;
import cn.jaldetor.mryxtzd.module.mine.performance.bean.CapitalDetailBean;

import io.reactivex.q;

import retrofit2.a.o;

/**
 * Balance request with no parameters. Instances come from
 * CapitalDetailApiManager.getCapitalDetailApi().
 */
public interface CapitalDetailApi {

    @ParseField(name = "data")
    @o(a = "/api/recommend/account/balance")
    q<CapitalDetailBean> getCapitalDetail();
}

/*
 * View callbacks for the capital detail screen: one receives the loaded bean, the other reports
 * that loading failed.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.interfaces;

import cn.jaldetor.mryxtzd.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IView;

public interface ICapitalDetailContract {

    interface View extends IView {

        void setCapitalDetail(CapitalDetailBean capitalDetail);

        void getDataFail();
    }

}

/*
 * Declares the callbacks that end an address request and the int states that track it.
 */
package cn.jaldetor.mryxtzd.module.position.address.bean;

import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;

public interface IAppAddressManager {

    /**
     * The chrome flag and info are passed on as they come.
     */
    void onRequestAddressSucceed(boolean chrome, ChromeInfo info);

    /**
     * showError tells listeners whether msg is meant to be displayed.
     */
    void onRequestAddressFailed(boolean showError, String msg);

    interface AppAddressState {
        /**
         * NONE, START, SUCCEED and FAILED are -1, 0, 1 and 2.
         */
        int NONE = -1, START = 0, SUCCEED = 1, FAILED = 2;
    }
}

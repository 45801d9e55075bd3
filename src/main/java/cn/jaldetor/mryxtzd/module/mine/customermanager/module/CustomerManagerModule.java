/*
 * Model for the customer manager screen; it adds nothing to MVPModel.
 */
package cn.jaldetor.mryxtzd.module.mine.customermanager.module;

import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;

public class CustomerManagerModule extends MVPModel {
}

/*
 * Counts taps against the counter held by SettingsActivity. When that count climbs from 5 through
 * to 9, it stores isSuperOptions in the mine_sp store and reveals the super options.
 */
package cn.jaldetor.mryxtzd.module.mine.setting.view;

import android.view.View;

import cn.jaldetor.mryxtzd.module.base.utils.SpStoreProvider;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设置界面点击计数监听器,计数达到后开启超级选项
 */
@NBSInstrumented
class SettingsActivityClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    SettingsActivityClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Counts 1 to 3 are advanced by one, and counts 5 to 8 are advanced with reaching 9
        // unlocking. Any other value, including 0, 4 and anything above 8, resets the count to 0,
        // so this listener alone never moves it off 0. Example: starting from 5, four taps give 6,
        // 7, 8 and 9 and unlock on the fourth; a count that reached 4 is reset by the next tap.
        if (settingsActivity.clickCount >= 1 && settingsActivity.clickCount <= 3) {
            settingsActivity.clickCount++;
        }else if (settingsActivity.clickCount >= 5 && settingsActivity.clickCount <= 8){
            settingsActivity.clickCount++;
            if (settingsActivity.clickCount == 9){
                // The flag is written to the mine_sp store before the options are shown, so it is
                // kept beyond this screen.
                SpStoreProvider.getInstance(settingsActivity, "mine_sp").put("isSuperOptions", true);
                settingsActivity.showSuperOptions();
            }
        }else {
            settingsActivity.clickCount = 0;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

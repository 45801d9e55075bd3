/*
 * Shows the add or edit form in a container and titles the page by the mode extra. The same extras
 * that chose the title are handed on to the form.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.position.R;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Hosts the edit form (route /position/edit_address) with the mode and address it was started
 * with.
 */
public class EditAddressActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_activity_select_address);
        // A missing mode extra counts as ADD_MODE, the same fallback the form uses, so title and
        // form agree.
        int mode = getIntent().getIntExtra(EditAddressFragment.KEY_MODE, EditAddressFragment.ADD_MODE);
        setCenterTitle(getString(mode == EditAddressFragment.EDIT_MODE
                ? R.string.position_edit_address_title : R.string.position_new_address_title));
        // On recreation the fragment manager restores the form itself; adding it again would stack
        // a second form in the container.
        if (savedInstanceState == null) {
            // All extras go along, so the form finds the same KEY_MODE and KEY_ADDRESS in its
            // arguments.
            Fragment form = (Fragment) ARouter.getInstance().build("/position/edit_address")
                    .with(getIntent().getExtras()).navigation();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_select_address_container, form).commit();
        }
    }
}

/*
 * Sets up the presenter with the page type and selected id from the intent, registers it on the
 * bus and then starts a fresh load through AddressStoreHolder. The view callbacks show or hide the
 * retry text, redraw the adapter built on the presenter, or return a chosen address. The bus
 * registration is dropped in onDestroy.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.base.ActionBarActivity;
import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.position.R;
import cn.jaldetor.mryxtzd.module.position.address.adapter.UserAddressAdapter;
import cn.jaldetor.mryxtzd.module.position.address.presenter.UserAddressPresenter;
import cn.jaldetor.mryxtzd.module.position.address.store.AddressStoreHolder;

import java.util.List;

/**
 * The user's addresses. Extras: "from" is the page type (0 choose a shipping address: only valid,
 * deliverable ones can be tapped, and the choice is the result; 1 and 2 manage them),
 * "cur_address_id" the id shown as selected (-1 none). Each row's edit icon, and the add button,
 * open the edit form.
 */
public class UserAddressActivity extends ActionBarActivity implements UserAddressView {
    public static final String EXTRA_ADDRESS = "address";

    private UserAddressPresenter presenter;
    private UserAddressAdapter adapter;
    private TextView failedView;

    /**
     * Static so rows and buttons can open the form from elsewhere. The address is null for
     * ADD_MODE, and the extra keys are those EditAddressActivity forwards to the form.
     */
    public static void skipToEditAddressActivity(Activity activity, int mode, UserAddress address) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra(EditAddressFragment.KEY_MODE, mode);
        intent.putExtra(EditAddressFragment.KEY_ADDRESS, address);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_activity_user_address);
        setCenterTitle(getString(R.string.position_my_address_title));
        presenter = new UserAddressPresenter(this);
        // A missing "from" gives 0, the choose page.
        presenter.setPageType(getIntent().getIntExtra("from", 0));
        // -1 when no address should be shown as selected.
        presenter.setSelectedAddressId(getIntent().getIntExtra("cur_address_id", -1));
        presenter.disableLocationSwitch();
        presenter.registerBus();

        adapter = new UserAddressAdapter(this, presenter);
        ((ListView) findViewById(R.id.lv_user_address)).setAdapter(adapter);
        failedView = (TextView) findViewById(R.id.tv_user_address_failed);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always fetches from the server instead of reposting the cached list.
                AddressStoreHolder.getInstance().loadAddresses(true, 1);
            }
        });
        findViewById(R.id.tv_user_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToEditAddressActivity(UserAddressActivity.this, EditAddressFragment.ADD_MODE, null);
            }
        });
        // refresh is true, so the list is reloaded on every open rather than reused from
        // AddressStoreHolder.
        AddressStoreHolder.getInstance().loadAddresses(true, 1);
    }

    @Override
    public void requestUserAddressSucceed(List<UserAddress> addresses) {
        failedView.setVisibility(View.GONE);
        // The adapter was built on the presenter, so a redraw is enough to show the new list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestUserAddressFailed() {
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void userAddressSelected(UserAddress address) {
        // The chosen address goes back under EXTRA_ADDRESS with RESULT_OK, and the screen closes.
        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS, address);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBus in onCreate.
        presenter.unregisterBus();
    }
}

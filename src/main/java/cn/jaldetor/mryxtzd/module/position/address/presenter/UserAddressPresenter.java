/*
 * Passes the user's saved addresses, the current selection and the page mode to the view's calls
 * into UserAddressModel, which holds all that state. The address list arrives as an AddressEvent
 * over EventBus while the presenter is registered. A non-null list is stored in the model and then
 * handed to the view, and a null list reports failure. The other getters and setters delegate
 * straight to the model, so this presenter keeps no state of its own beyond the view and the
 * model.
 */
package cn.jaldetor.mryxtzd.module.position.address.presenter;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.position.address.event.AddressEvent;
import cn.jaldetor.mryxtzd.module.position.address.store.AddressStoreHolder;
import cn.jaldetor.mryxtzd.module.position.address.model.UserAddressModel;
import cn.jaldetor.mryxtzd.module.position.address.view.UserAddressView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class UserAddressPresenter {
    private final String logTag = getClass().getSimpleName();
    private UserAddressView view;

    private UserAddressModel model;

    public UserAddressPresenter(UserAddressView view) {
        this.view = view;
        model = new UserAddressModel();

    }
    public void disableLocationSwitch() {
        // Sets the store's flag to false, the opposite of
        // SelectsAddressPresenter.markLocationEnabled.
        AddressStoreHolder.getInstance().setChrome(false);
    }
    public void saveUserAddresses(List<UserAddress> result) {
        // The model is updated before the view is told, so the view can read the new list back
        // through getUserAddresses.
        model.setAddresses(result);
        view.requestUserAddressSucceed(result);
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public void setSelectedIndex(int selectedIndex) {
        model.setSelectedIndex(selectedIndex);
    }

    public int getAddressCount() {
        // Counts the list the model currently holds; getAddressTotal is a separate figure that the
        // model reports on its own.
        return getUserAddresses().size();
    }

    public List<UserAddress> getUserAddresses() {
        return model.getAddresses();
    }

    public void selectAddress(UserAddress item) {
        // Only tells the view; the model's selection changes only through setSelectedAddress or
        // setSelectedIndex.
        view.userAddressSelected(item);
    }

    public UserAddress getSelectedAddress() {
        return model.getSelectedAddress();
    }

    public void setSelectedAddress(UserAddress address) {
        model.setSelectedAddress(address);
    }

    /**
     * The id of the address the page opened with as selected; -1 for none.
     */
    public int getSelectedAddressId() {
        return model.getSelectedAddressId();
    }

    public void setSelectedAddressId(int addressId) {
        model.setSelectedAddressId(addressId);
    }

    /**
     * 0: choose an address (only valid, deliverable ones); 1 and 2: manage the addresses.
     */
    public int getPageType() {
        return model.getPageType();
    }

    public void setPageType(int pageType) {
        model.setPageType(pageType);
    }

    public void addAddress(UserAddress result) {
        model.addAddress(result);
    }

    public int getAddressTotal() {
        return model.getAddressTotal();
    }

    public void deleteAddressAt(int position) {
        model.deleteAddressAt(position);
    }


    /**
     * 注册eventbus
     */
    public void registerBus() {
        // Guarded so that registering twice, for example after a page is resumed, does no harm.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHandleEvent(AddressEvent event) {
        // A null list is the failure signal, while an empty list is stored and shown as a normal
        // result.
        List<UserAddress> addressList = event.data;
        if (addressList != null) {
            saveUserAddresses(addressList);
        } else {
            view.requestUserAddressFailed();
        }
    }
}

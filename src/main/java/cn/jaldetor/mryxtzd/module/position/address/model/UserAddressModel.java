/*
 * Holds the list screen's addresses in a list of its own, so adds and deletes change only this
 * copy. The selection is kept both as a row index and as an address with its id.
 */
package cn.jaldetor.mryxtzd.module.position.address.model;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The address list screen's state: the user's addresses, which one is selected, and the page
 * type the screen was opened with (0 choose an address, 1 and 2 manage them).
 */
public class UserAddressModel {
    private List<UserAddress> addresses = new ArrayList<>();
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;
    private UserAddress selectedAddress;
    /**
     * -1 means no address id is marked as selected.
     */
    private int selectedAddressId = -1;
    private int pageType;

    public List<UserAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<UserAddress> addresses) {
        // Null becomes an empty list and any other list is copied, so getAddresses never returns
        // null and the caller's list never sees addAddress or deleteAddressAt.
        this.addresses = addresses == null ? new ArrayList<UserAddress>() : new ArrayList<>(addresses);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public UserAddress getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(UserAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public int getSelectedAddressId() {
        return selectedAddressId;
    }

    public void setSelectedAddressId(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void addAddress(UserAddress address) {
        addresses.add(address);
    }

    public int getAddressTotal() {
        return addresses.size();
    }

    public void deleteAddressAt(int position) {
        // Later addresses shift down by one; a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        addresses.remove(position);
    }
}

package cn.jaldetor.mryxtzd.module.position.address.model;

import cn.jaldetor.mryxtzd.module.base.bean.TencentSearchData;

import java.util.List;

/**
 * The places found around the device's location by the last search.
 */
public class SelectAddressModel {
    private List<TencentSearchData> searchResults;

    public List<TencentSearchData> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<TencentSearchData> searchResults) {
        this.searchResults = searchResults;
    }
}

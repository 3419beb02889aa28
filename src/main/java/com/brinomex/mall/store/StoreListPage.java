/*
 * One page of seller stores: BasePage plus the page's stores in list.
 */
package com.brinomex.mall.store;

import com.brinomex.mall.bean.page.BasePage;

import java.util.List;

public class StoreListPage extends BasePage {
    private List<SellerStore> list;

    public List<SellerStore> getList() {
        return list;
    }

    public void setList(List<SellerStore> list) {
        this.list = list;
    }
}

/*
 * Pairs the shop application data (ShopApplyResp) with the store data (ShopStoreResp) in one
 * object; both are set through the constructor and can be replaced later through the setters.
 */
package com.landelia.artist.network.Resp;

public class ShopInfoResp {
    private ShopApplyResp maininfo;
    private ShopStoreResp store;

    public ShopInfoResp(ShopApplyResp maininfo, ShopStoreResp store) {
        this.maininfo = maininfo;
        this.store = store;
    }

    public ShopApplyResp getMaininfo() {
        return maininfo;
    }

    public void setMaininfo(ShopApplyResp maininfo) {
        this.maininfo = maininfo;
    }

    public ShopStoreResp getStore() {
        return store;
    }

    public void setStore(ShopStoreResp store) {
        this.store = store;
    }
}

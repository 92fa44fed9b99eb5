/*
 * Holds the store's display and after-sale contact details as plain String fields, each with a
 * getter and setter; ShopInfoResp carries it as its store part.
 */
package com.landelia.artist.network.Resp;

public class ShopStoreResp {

    private String aftersale_addr;
    private String aftersale_linkman;
    private String aftersale_tel;
    /**
     * Kept as a String like the other fields, so any numeric use needs a parse by the caller; it
     * stays null until setCategory_id runs.
     */
    private String category_id;
    private String logo;
    private String name;


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAftersale_linkman() {
        return aftersale_linkman;
    }

    public void setAftersale_linkman(String aftersale_linkman) {
        this.aftersale_linkman = aftersale_linkman;
    }

    public String getAftersale_tel() {
        return aftersale_tel;
    }

    public void setAftersale_tel(String aftersale_tel) {
        this.aftersale_tel = aftersale_tel;
    }

    public String getAftersale_addr() {
        return aftersale_addr;
    }

    public void setAftersale_addr(String aftersale_addr) {
        this.aftersale_addr = aftersale_addr;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}

/*
 * Holds a shop application record as one flat bean: business license, company, corporate ID card,
 * brand, admin and manager data, each with a plain getter and setter pair. Dates and codes are
 * kept as Strings, the date and type selectors as ints, and the two picture sets as List<String>.
 * It implements Serializable, and ShopInfoResp carries it as its maininfo part next to a
 * ShopStoreResp.
 */
package com.landelia.artist.network.Resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopApplyResp implements Serializable {

    /**
     * Every setter stores its value exactly as passed, with no trimming, parsing or checks, so
     * empty or null Strings pass through unchanged to the getters.
     */
    private String biz_license_pic;
    private String biz_license_code;
    private String biz_license_start_date;
    private String biz_license_end_date;
    /**
     * Like every int field here, it reads 0 until its setter runs, so a 0 cannot be told apart
     * from a value that was never set; this class gives the numbers no meaning.
     */
    private int biz_license_date_type;
    private String company_name;
    private String company_district_id;

    private int corporate_idcountry;
    private String corporate_idcard_frond;
    private String corporate_idcard_reverse;
    private int corporate_idcard_date_type;
    /**
     * Start and end dates are separate Strings with no ordering check between them, so the getters
     * return whatever format the caller supplied.
     */
    private String corporate_idcard_start_date;
    private String corporate_idcard_end_date;

    /**
     * Starts as an empty ArrayList, so a freshly built object already has a list to add to;
     * setBiz_cert_pic can still replace it with null.
     */
    private List<String> biz_cert_pic = new ArrayList<>();
    private String brand_code;
    private String brand_zh_name;
    private String brand_en_name;
    private int brand_date_type;
    /**
     * Unlike the license, ID card and manager entries, the brand has one date String rather than a
     * start and end pair, alongside brand_date_type.
     */
    private String brand_date;
    private int brand_cate_type;


    /**
     * Starts empty like biz_cert_pic and gets the same null recovery in its getter.
     */
    private List<String> brand_regist_pic = new ArrayList<>();

    private String admin_name;
    private String admin_phone;

    /**
     * The manager block mirrors the corporate ID card block: a card number plus a date type and a
     * start and end date String.
     */
    private String manager_name;
    private String manager_card_number;
    private int manager_date_type;
    private String manager_start_date;
    private String manager_end_date;

    public String getBiz_license_pic() {
        return biz_license_pic;
    }

    public void setBiz_license_pic(String biz_license_pic) {
        this.biz_license_pic = biz_license_pic;
    }

    public String getBiz_license_code() {
        return biz_license_code;
    }

    public void setBiz_license_code(String biz_license_code) {
        this.biz_license_code = biz_license_code;
    }

    public String getBiz_license_start_date() {
        return biz_license_start_date;
    }

    public void setBiz_license_start_date(String biz_license_start_date) {
        this.biz_license_start_date = biz_license_start_date;
    }

    public String getBiz_license_end_date() {
        return biz_license_end_date;
    }

    public void setBiz_license_end_date(String biz_license_end_date) {
        this.biz_license_end_date = biz_license_end_date;
    }

    public int getBiz_license_date_type() {
        return biz_license_date_type;
    }

    public void setBiz_license_date_type(int biz_license_date_type) {
        this.biz_license_date_type = biz_license_date_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_district_id() {
        return company_district_id;
    }

    public void setCompany_district_id(String company_district_id) {
        this.company_district_id = company_district_id;
    }

    public int getCorporate_idcountry() {
        return corporate_idcountry;
    }

    public void setCorporate_idcountry(int corporate_idcountry) {
        this.corporate_idcountry = corporate_idcountry;
    }

    public String getCorporate_idcard_frond() {
        return corporate_idcard_frond;
    }

    public void setCorporate_idcard_frond(String corporate_idcard_frond) {
        this.corporate_idcard_frond = corporate_idcard_frond;
    }

    public String getCorporate_idcard_reverse() {
        return corporate_idcard_reverse;
    }

    public void setCorporate_idcard_reverse(String corporate_idcard_reverse) {
        this.corporate_idcard_reverse = corporate_idcard_reverse;
    }

    public int getCorporate_idcard_date_type() {
        return corporate_idcard_date_type;
    }

    public void setCorporate_idcard_date_type(int corporate_idcard_date_type) {
        this.corporate_idcard_date_type = corporate_idcard_date_type;
    }

    public String getCorporate_idcard_start_date() {
        return corporate_idcard_start_date;
    }

    public void setCorporate_idcard_start_date(String corporate_idcard_start_date) {
        this.corporate_idcard_start_date = corporate_idcard_start_date;
    }

    public String getCorporate_idcard_end_date() {
        return corporate_idcard_end_date;
    }

    public void setCorporate_idcard_end_date(String corporate_idcard_end_date) {
        this.corporate_idcard_end_date = corporate_idcard_end_date;
    }

    /**
     * A null field is replaced by a new empty list, which is stored and returned, so callers can
     * iterate or add without a null check. The stored list itself is returned, so adding to it
     * changes this object. For example, after setBiz_cert_pic(null), the first get creates an
     * empty list and every later get returns that same list.
     */
    public List<String> getBiz_cert_pic() {
        if (biz_cert_pic == null) biz_cert_pic = new ArrayList<>();
        return biz_cert_pic;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show through getBiz_cert_pic.
     */
    public void setBiz_cert_pic(List<String> biz_cert_pic) {
        this.biz_cert_pic = biz_cert_pic;
    }

    public String getBrand_code() {
        return brand_code;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public String getBrand_zh_name() {
        return brand_zh_name;
    }

    public void setBrand_zh_name(String brand_zh_name) {
        this.brand_zh_name = brand_zh_name;
    }

    public String getBrand_en_name() {
        return brand_en_name;
    }

    public void setBrand_en_name(String brand_en_name) {
        this.brand_en_name = brand_en_name;
    }


    public int getBrand_date_type() {
        return brand_date_type;
    }

    public void setBrand_date_type(int brand_date_type) {
        this.brand_date_type = brand_date_type;
    }

    public String getBrand_date() {
        return brand_date;
    }

    public void setBrand_date(String brand_date) {
        this.brand_date = brand_date;
    }

    public int getBrand_cate_type() {
        return brand_cate_type;
    }

    public void setBrand_cate_type(int brand_cate_type) {
        this.brand_cate_type = brand_cate_type;
    }

    /**
     * Uses the same null recovery as getBiz_cert_pic: a null field becomes a new empty list that
     * is stored, and that live list is handed out.
     */
    public List<String> getBrand_regist_pic() {
        if (brand_regist_pic == null) brand_regist_pic = new ArrayList<>();
        return brand_regist_pic;
    }

    /**
     * Stores the reference without copying it; null is accepted and is undone by the next
     * getBrand_regist_pic call.
     */
    public void setBrand_regist_pic(List<String> brand_regist_pic) {
        this.brand_regist_pic = brand_regist_pic;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAdmin_phone() {
        return admin_phone;
    }

    public void setAdmin_phone(String admin_phone) {
        this.admin_phone = admin_phone;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManager_card_number() {
        return manager_card_number;
    }

    public void setManager_card_number(String manager_card_number) {
        this.manager_card_number = manager_card_number;
    }

    public int getManager_date_type() {
        return manager_date_type;
    }

    public void setManager_date_type(int manager_date_type) {
        this.manager_date_type = manager_date_type;
    }

    public String getManager_start_date() {
        return manager_start_date;
    }

    public void setManager_start_date(String manager_start_date) {
        this.manager_start_date = manager_start_date;
    }

    public String getManager_end_date() {
        return manager_end_date;
    }

    public void setManager_end_date(String manager_end_date) {
        this.manager_end_date = manager_end_date;
    }
}

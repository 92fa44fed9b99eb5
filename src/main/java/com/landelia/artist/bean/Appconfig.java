/*
 * Holds a flat set of int and String settings as a plain mutable bean, with one getter and one
 * setter per field and no other logic. Values go in only through setters and come out only through
 * getters, and nothing is checked or derived. The setters for androidname, androidurl, iosname,
 * iosurl and wxname trim their input, while those for androidfileurl, iosfileurl and phone store
 * it as given. So text that looks the same may differ in its surrounding spaces depending on which
 * field it went through.
 */
package com.landelia.artist.bean;

public class Appconfig {

    public int getAppshowimg() {
        return appshowimg;
    }

    public void setAppshowimg(int appshowimg) {
        this.appshowimg = appshowimg;
    }

    public String getAndroidfileurl() {
        return androidfileurl;
    }

    /**
     * Stores the argument untrimmed, so " x " stays " x ", whereas setAndroidurl would store "x".
     */
    public void setAndroidfileurl(String androidfileurl) {
        this.androidfileurl = androidfileurl;
    }

    public String getIosfileurl() {
        return iosfileurl;
    }

    public void setIosfileurl(String iosfileurl) {
        this.iosfileurl = iosfileurl;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Stored as given, with no trimming and no null check.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Every int field here and below reads 0 until its setter is called, and every String field
     * reads null.
     */
    private int appshowimg;
    private String phone;
    private String androidfileurl;
    private String iosfileurl;

    public int getAndroidurltype() {
        return androidurltype;
    }

    public void setAndroidurltype(int androidurltype) {
        this.androidurltype = androidurltype;
    }

    public int getIosurltype() {
        return iosurltype;
    }

    public void setIosurltype(int iosurltype) {
        this.iosurltype = iosurltype;
    }

    public int getAndroidforce() {
        return androidforce;
    }

    public void setAndroidforce(int androidforce) {
        this.androidforce = androidforce;
    }

    public int getIosforce() {
        return iosforce;
    }

    public void setIosforce(int iosforce) {
        this.iosforce = iosforce;
    }

    private int androidurltype;
    private int iosurltype;
    private int androidforce;
    private int iosforce;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;
    /**
     * androidcode, ioscode and wxcode are plain ints with no range check, so a negative value is
     * stored as it is.
     */
    private int androidcode;
    private String androidname;
    private String androidurl;
    private int ioscode;
    private String iosname;
    private String iosurl;
    private int wxcode;
    private String wxname;

    public int getAndroidcode() {
        return androidcode;
    }

    public void setAndroidcode(int androidcode) {
        this.androidcode = androidcode;
    }

    public String getAndroidname() {
        return androidname;
    }

    public void setAndroidname(String androidname) {
        // A null argument is kept as null instead of calling trim on it; any other value loses its
        // leading and trailing whitespace, so " v1 " becomes "v1".
        this.androidname = androidname == null ? null : androidname.trim();
    }

    public String getAndroidurl() {
        return androidurl;
    }

    public void setAndroidurl(String androidurl) {
        this.androidurl = androidurl == null ? null : androidurl.trim();
    }

    public int getIoscode() {
        return ioscode;
    }

    public void setIoscode(int ioscode) {
        this.ioscode = ioscode;
    }

    public String getIosname() {
        return iosname;
    }

    public void setIosname(String iosname) {
        this.iosname = iosname == null ? null : iosname.trim();
    }

    public String getIosurl() {
        return iosurl;
    }

    public void setIosurl(String iosurl) {
        this.iosurl = iosurl == null ? null : iosurl.trim();
    }

    public int getWxcode() {
        return wxcode;
    }

    public void setWxcode(int wxcode) {
        this.wxcode = wxcode;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname == null ? null : wxname.trim();
    }

    public int getWxshowvideo() {
        return wxshowvideo;
    }

    public void setWxshowvideo(int wxshowvideo) {
        this.wxshowvideo = wxshowvideo;
    }

    private int wxshowvideo;
}

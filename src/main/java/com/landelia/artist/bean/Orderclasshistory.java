/*
 * Holds a studentid and an orderclassid, a creattime string, three counters ending in old
 * (classhourold, remaclassold, userclassold), the three matching counters ending in new, and amt,
 * amttype and content. The short constructor fills only the ids, creattime and the old counters,
 * so the new counters, amt, amttype, id and content stay 0 or null until their setters run. The
 * class has only accessors and, unlike Orderclasstb, does not implement Serializable.
 */
package com.landelia.artist.bean;

public class Orderclasshistory {
    private int id;

    private int studentid;

    private String creattime;

    private int classhourold;

    private int remaclassold;

    private int userclassold;

    /**
     * No constructor sets the three counters ending in new, so they read 0 unless they are set
     * explicitly.
     */
    private int classhournew;

    private int remaclassnew;

    private int userclassnew;

    private int orderclassid;

    private int amt;

    private int amttype;

    private String content;

    public Orderclasshistory() {
    }

    /**
     * The parameter order differs from the field order, with orderclassid second and before
     * creattime; creattime is stored as passed, not trimmed as setCreattime would store it.
     */
    public Orderclasshistory(int studentid, int orderclassid,  String creattime,int classhourold, int remaclassold, int userclassold) {
        this.studentid = studentid;
        this.creattime = creattime;
        this.classhourold = classhourold;
        this.remaclassold = remaclassold;
        this.userclassold = userclassold;
        this.orderclassid = orderclassid;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudentid() {
        return studentid;
    }

    public void setStudentid(int studentid) {
        this.studentid = studentid;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime == null ? null : creattime.trim();
    }

    public int getClasshourold() {
        return classhourold;
    }

    public void setClasshourold(int classhourold) {
        this.classhourold = classhourold;
    }

    public int getRemaclassold() {
        return remaclassold;
    }

    public void setRemaclassold(int remaclassold) {
        this.remaclassold = remaclassold;
    }

    public int getUserclassold() {
        return userclassold;
    }

    public void setUserclassold(int userclassold) {
        this.userclassold = userclassold;
    }

    public int getClasshournew() {
        return classhournew;
    }

    public void setClasshournew(int classhournew) {
        this.classhournew = classhournew;
    }

    public int getRemaclassnew() {
        return remaclassnew;
    }

    public void setRemaclassnew(int remaclassnew) {
        this.remaclassnew = remaclassnew;
    }

    public int getUserclassnew() {
        return userclassnew;
    }

    public void setUserclassnew(int userclassnew) {
        this.userclassnew = userclassnew;
    }

    public int getOrderclassid() {
        return orderclassid;
    }

    public void setOrderclassid(int orderclassid) {
        this.orderclassid = orderclassid;
    }

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public int getAmttype() {
        return amttype;
    }

    public void setAmttype(int amttype) {
        this.amttype = amttype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Null stays null and other text is trimmed, so "  note" is stored as "note".
        this.content = content == null ? null : content.trim();
    }
}

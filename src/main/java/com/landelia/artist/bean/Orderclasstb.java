/*
 * Serializable holder for one studentid's counters classhourall, remaclass and userclass, with a
 * creattime string and an optional User object in student. Nothing links student to studentid, so
 * setting one leaves the other unchanged and callers must keep them consistent. Neither
 * constructor sets student, and the five-argument constructor leaves id at 0.
 */
package com.landelia.artist.bean;

import java.io.Serializable;

public class Orderclasstb implements Serializable{
    private int id;

    private int studentid;

    /**
     * Serializing an instance whose student is non-null needs User to be serializable too, or
     * writeObject throws NotSerializableException.
     */
    private User student;

    private String creattime;

    private int classhourall;

    private int remaclass;

    private int userclass;
    public User getStudent() {
        return student;
    }

    public void setStudent(User student) {
        this.student = student;
    }


    public Orderclasstb() {
    }

    /**
     * Both constructors store creattime untrimmed, whereas setCreattime trims it.
     */
    public Orderclasstb(int studentid, String creattime, int classhourall, int remaclass, int userclass) {
        this.studentid = studentid;
        this.creattime = creattime;
        this.classhourall = classhourall;
        this.remaclass = remaclass;
        this.userclass = userclass;
    }

    public Orderclasstb(int id, int studentid, String creattime, int classhourall, int remaclass, int userclass) {
        this.id = id;
        this.studentid = studentid;
        this.creattime = creattime;
        this.classhourall = classhourall;
        this.remaclass = remaclass;
        this.userclass = userclass;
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

    public int getClasshourall() {
        return classhourall;
    }

    public void setClasshourall(int classhourall) {
        this.classhourall = classhourall;
    }

    public int getRemaclass() {
        return remaclass;
    }

    public void setRemaclass(int remaclass) {
        // Nothing ties remaclass or userclass to classhourall, so any int, including a negative
        // one, is accepted.
        this.remaclass = remaclass;
    }

    public int getUserclass() {
        return userclass;
    }

    public void setUserclass(int userclass) {
        this.userclass = userclass;
    }
}

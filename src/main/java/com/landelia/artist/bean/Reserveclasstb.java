/*
 * Serializable holder that links a studentid and a teacherid with classttime, creattime and status
 * strings, optional student and teacher User objects, separate teachername and studentname
 * strings, and an int showapproval. The ids, names and User objects are independent fields, and
 * none is derived from another or kept in step with it. The constructors assign strings directly,
 * while every String setter trims its input and passes null through. So the same text may be
 * stored with or without surrounding spaces depending on how it was set.
 */
package com.landelia.artist.bean;

import java.io.Serializable;

public class Reserveclasstb implements Serializable{
    /**
     * The boxed Integer ids default to null, not 0, so unboxing an unset id into an int throws
     * NullPointerException.
     */
    private Integer id;

    private Integer studentid;
    private User student;
    private User teacher;
    /**
     * This is a plain int, so it reads 0 when it was never set and cannot hold null, unlike the
     * Integer fields.
     */
    private int showapproval;

    public int getShowapproval() {
        return showapproval;
    }

    public void setShowapproval(int showapproval) {
        this.showapproval = showapproval;
    }

    public User getTeacher() {
        return teacher;
    }

    public void setTeacher(User teacher) {
        this.teacher = teacher;
    }
    public User getStudent() {
        return student;
    }

    public void setStudent(User student) {
        this.student = student;
    }

    public Reserveclasstb() {
    }

    /**
     * Leaves id, student, teacher, both name fields and showapproval unset.
     */
    public Reserveclasstb(Integer studentid, String classttime, String creattime, String status, Integer teacherid) {
        this.studentid = studentid;
        this.classttime = classttime;
        this.creattime = creattime;
        this.status = status;
        this.teacherid = teacherid;
    }


    public Reserveclasstb(Integer id, Integer studentid, String classttime, String creattime, String status, Integer teacherid) {
        this.id = id;
        this.studentid = studentid;
        this.classttime = classttime;
        this.creattime = creattime;
        this.status = status;
        this.teacherid = teacherid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStudentid() {
        return studentid;
    }

    public void setStudentid(Integer studentid) {
        this.studentid = studentid;
    }

    public String getClassttime() {
        return classttime;
    }

    public void setClassttime(String classttime) {
        this.classttime = classttime == null ? null : classttime.trim();
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime == null ? null : creattime.trim();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? null : status.trim();
    }

    public Integer getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(Integer teacherid) {
        this.teacherid = teacherid;
    }
    private String classttime;

    private String creattime;

    private String status;

    private Integer teacherid;
    private String teachername;
    private String studentname;

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername == null ? null : teachername.trim();
    }
    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname == null ? null : studentname.trim();
    }
}

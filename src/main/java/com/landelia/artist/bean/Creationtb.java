package com.landelia.artist.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student's work: its text, the teacher, the class date and the URLs of its images.
 */
public class Creationtb implements Serializable {
    /**
     * Serializable so it can travel in an Intent or Bundle. Dates stay the strings received and
     * are never parsed.
     */
    private int id;
    private User student;
    private User teacher;
    private String content;
    private String classtime;
    private String creattime;
    /**
     * With no setters or constructor, these fields can only be filled by reflection, so their
     * names must match the response's keys.
     */
    private List<String> imgarray;

    public int getId() {
        return id;
    }

    public User getStudent() {
        return student;
    }

    public User getTeacher() {
        return teacher;
    }

    public String getContent() {
        return content;
    }

    public String getClasstime() {
        return classtime;
    }

    public String getCreattime() {
        return creattime;
    }

    public List<String> getImgarray() {
        return imgarray;
    }
}

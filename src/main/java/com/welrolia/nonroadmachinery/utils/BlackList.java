/*
 * Plain holder for one violation row: the constructor fills it and the adapter reads it through
 * getters, with no checks, so null strings pass through as given.
 */
package com.welrolia.nonroadmachinery.utils;

/** One violation row of ListBlackListAdapter: owner name, phone, state label, reason and machine id (jxid). */
public class BlackList {

    private String name;
    private String phone;
    private String state;
    private String ms_yy;
    /**
     * A primitive int that is not a constructor argument, so it stays 0 until setId is called and
     * is never null.
     */
    private int id;

    public BlackList(String name, String phone, String state, String ms_yy) {
        this.name = name;
        this.phone = phone;
        this.state = state;
        this.ms_yy = ms_yy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMs_yy() {
        return ms_yy;
    }

    public void setMs_yy(String ms_yy) {
        this.ms_yy = ms_yy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

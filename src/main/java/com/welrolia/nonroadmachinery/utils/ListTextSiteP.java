/*
 * Plain holder for one list row: the constructor sets six strings, and each field has a getter and
 * a setter. The int id is not a constructor argument, so it stays 0 until setId is called. Nothing
 * is checked, so any string may be null.
 */
package com.welrolia.nonroadmachinery.utils;

/** One row of ListSitePItemAdapter (site) or ListGDTZmsgCheckAdapter (ledger entry); the columns are state, name, country, gdcarmsg and operation. */
public class ListTextSiteP {

    private String state;
    private String name;
    private String country;
    private String gdcarmsg;
    private String operation;
    private String gdbmList;
    /**
     * Reads 0 until setId assigns it, so a caller that needs the row's id must set it after
     * constructing the row.
     */
    private int id;

    /**
     * The arguments fill the fields in declaration order. All six share the String type, so
     * swapping two of them still compiles but fills the wrong columns.
     */
    public ListTextSiteP(String state, String name, String country, String gdcarmsg, String operation, String gdbmList) {
        this.state = state;
        this.name = name;
        this.country = country;
        this.gdcarmsg = gdcarmsg;
        this.operation = operation;
        this.gdbmList = gdbmList;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGdcarmsg() {
        return gdcarmsg;
    }

    public void setGdcarmsg(String gdcarmsg) {
        this.gdcarmsg = gdcarmsg;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getGdbmList() {
        return gdbmList;
    }

    public void setGdbmList(String gdbmList) {
        this.gdbmList = gdbmList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

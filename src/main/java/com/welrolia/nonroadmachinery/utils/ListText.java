/*
 * Plain holder for one filing row: the constructor sets seven strings and an int status, and a
 * record id is set separately; all are exposed through getters and setters with no checks.
 */
package com.welrolia.nonroadmachinery.utils;

/** One filing row of ListEcoNumberAdapter: status icon (mipmap id), number, emission stage, dates, area, review state and record id. */
public class ListText {

    private String pinNumber;
    private String gradeOut;
    private String djbaTime;
    private String getAddress;
    private String ztbsmNumber;
    private String checkTime;
    private String environmentNumber;
    private int getStatus;
    /**
     * Like the status, this is a primitive int, but it is not a constructor argument; a row built
     * only through the constructor has id 0 until setId is called.
     */
    private int id;

    /**
     * Arguments are stored in order: pinNumber, gradeOut, djbaTime, getAddress, ztbsmNumber,
     * checkTime, environmentNumber, then the status; the seven strings share one type, so swapping
     * two of them still compiles.
     */
    public ListText(String pinNumber, String gradeOut, String djbaTime, String getAddress, String ztbsmNumber, String checkTime, String environmentNumber, int getStatus) {
        this.pinNumber = pinNumber;
        this.gradeOut = gradeOut;
        this.djbaTime = djbaTime;
        this.getAddress = getAddress;
        this.ztbsmNumber = ztbsmNumber;
        this.checkTime = checkTime;
        this.environmentNumber = environmentNumber;
        this.getStatus = getStatus;
    }

    public String getPinNumber() {
        return pinNumber;
    }

    public void setPinNumber(String pinNumber) {
        this.pinNumber = pinNumber;
    }

    public String getGradeOut() {
        return gradeOut;
    }

    public void setGradeOut(String gradeOut) {
        this.gradeOut = gradeOut;
    }

    public String getDjbaTime() {
        return djbaTime;
    }

    public void setDjbaTime(String djbaTime) {
        this.djbaTime = djbaTime;
    }

    /**
     * getAddress is a field, not a method; its getter follows the get-plus-field-name pattern, so
     * it is called getGetAddress.
     */
    public String getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
    }

    public String getZtbsmNumber() {
        return ztbsmNumber;
    }

    public void setZtbsmNumber(String ztbsmNumber) {
        this.ztbsmNumber = ztbsmNumber;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getEnvironmentNumber() {
        return environmentNumber;
    }

    public void setEnvironmentNumber(String environmentNumber) {
        this.environmentNumber = environmentNumber;
    }

    /**
     * The same naming applies here: the field getStatus is read through getGetStatus.
     */
    public int getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

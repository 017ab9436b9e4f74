/*
 * Plain holder for one enforcement record: the constructor sets four strings, which getters and
 * setters expose with no checks, so null values pass through as given.
 */
package com.welrolia.nonroadmachinery.utils;

/** One enforcement record of ListZfjlAdapter: enforcer, inspection time, label code (hbbsm) and enforcement area. */
public class ListBASH4 {

    private String enforcer;
    /**
     * The inspection time is kept as display text, so any parsing or ordering is left to the
     * caller.
     */
    private String inspectTime;
    private String hbbsm;
    private String enforcementArea;

    public ListBASH4(String enforcer, String inspectTime, String hbbsm, String enforcementArea) {
        this.enforcer = enforcer;
        this.inspectTime = inspectTime;
        this.hbbsm = hbbsm;
        this.enforcementArea = enforcementArea;
    }

    public String getEnforcer() {
        return enforcer;
    }

    public void setEnforcer(String enforcer) {
        this.enforcer = enforcer;
    }

    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }

    public String getHbbsm() {
        return hbbsm;
    }

    public void setHbbsm(String hbbsm) {
        this.hbbsm = hbbsm;
    }

    public String getEnforcementArea() {
        return enforcementArea;
    }

    public void setEnforcementArea(String enforcementArea) {
        this.enforcementArea = enforcementArea;
    }
}

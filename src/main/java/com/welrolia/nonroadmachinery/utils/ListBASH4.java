package com.welrolia.nonroadmachinery.utils;

/** One enforcement record of ListZfjlAdapter: enforcer (jxlx), inspection time (chexkStage), label code (userMan), area (sHState). */
public class ListBASH4 {

    private String jxlx;
    private String chexkStage;
    private String userMan;
    private String sHState;

    public ListBASH4(String jxlx, String chexkStage, String userMan, String sHState) {
        this.jxlx = jxlx;
        this.chexkStage = chexkStage;
        this.userMan = userMan;
        this.sHState = sHState;
    }

    public String getJxlx() {
        return jxlx;
    }

    public void setJxlx(String jxlx) {
        this.jxlx = jxlx;
    }

    public String getChexkStage() {
        return chexkStage;
    }

    public void setChexkStage(String chexkStage) {
        this.chexkStage = chexkStage;
    }

    public String getUserMan() {
        return userMan;
    }

    public void setUserMan(String userMan) {
        this.userMan = userMan;
    }

    public String getSHState() {
        return sHState;
    }

    public void setSHState(String sHState) {
        this.sHState = sHState;
    }
}

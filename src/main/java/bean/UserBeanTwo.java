/*
 * Plain mutable holder of eight URL strings, with one getter and setter per field and no
 * validation. Unset fields read back as null.
 */
package bean;

/** URLs of the photos uploaded in TwoToOneFragment (machine with nameplate). */
public class UserBeanTwo {

    /**
     * The first five fields exist only in this holder.
     */
    private String jxmp;
    private String fdjmp;
    private String hbxxbq;
    private String jxhbdm;
    private String fdjxshz;
    /**
     * The last three fields, jsz, jsc and jsb, match UserBeanOne's fields of the same names, so
     * code that fills either holder can use the same values for them.
     */
    private String jsz;
    private String jsc;
    private String jsb;

    public String getJxmp() {
        return jxmp;
    }

    public void setJxmp(String jxmp) {
        this.jxmp = jxmp;
    }

    public String getFdjmp() {
        return fdjmp;
    }

    public void setFdjmp(String fdjmp) {
        this.fdjmp = fdjmp;
    }

    public String getHbxxbq() {
        return hbxxbq;
    }

    public void setHbxxbq(String hbxxbq) {
        this.hbxxbq = hbxxbq;
    }

    public String getJxhbdm() {
        return jxhbdm;
    }

    public void setJxhbdm(String jxhbdm) {
        this.jxhbdm = jxhbdm;
    }

    public String getFdjxshz() {
        return fdjxshz;
    }

    public void setFdjxshz(String fdjxshz) {
        this.fdjxshz = fdjxshz;
    }

    public String getJsz() {
        return jsz;
    }

    public void setJsz(String jsz) {
        this.jsz = jsz;
    }

    public String getJsc() {
        return jsc;
    }

    public void setJsc(String jsc) {
        this.jsc = jsc;
    }

    public String getJsb() {
        return jsb;
    }

    public void setJsb(String jsb) {
        this.jsb = jsb;
    }
}

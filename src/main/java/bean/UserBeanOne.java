/*
 * Plain mutable holder of five URL strings with one getter and setter each. Values are stored as
 * given, and a field that was never set reads back as null.
 */
package bean;

/** URLs of the photos uploaded in TwoToTwoFragment (machine without nameplate). */
public class UserBeanOne {

    private String jxhgz;
    private String qtyjx;
    /**
     * jsz, jsc and jsb also exist in UserBeanTwo under the same names and types.
     */
    private String jsz;
    private String jsc;
    private String jsb;

    public String getJxhgz() {
        return jxhgz;
    }

    public void setJxhgz(String jxhgz) {
        this.jxhgz = jxhgz;
    }

    public String getQtyjx() {
        return qtyjx;
    }

    public void setQtyjx(String qtyjx) {
        this.qtyjx = qtyjx;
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

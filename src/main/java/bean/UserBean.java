/*
 * Plain mutable holder of six URL strings, each read and written through its own getter and setter
 * with no validation. Unset fields read back as null.
 */
package bean;

/** URLs of the attachment photos uploaded in FJSCFragment (test reports, licence, ID card sides). */
public class UserBean {

    /**
     * The report URLs are named jcbg, jcbg_2 and jcbg_3. The first has no numeric suffix, so
     * callers reach it through getJcbg and setJcbg.
     */
    private String jcbg;
    private String jcbg_2;
    private String jcbg_3;
    private String yyzz;
    private String card0;
    private String card1;

    public String getJcbg() {
        return jcbg;
    }

    public void setJcbg(String jcbg) {
        this.jcbg = jcbg;
    }

    public String getJcbg_2() {
        return jcbg_2;
    }

    public void setJcbg_2(String jcbg_2) {
        this.jcbg_2 = jcbg_2;
    }

    public String getJcbg_3() {
        return jcbg_3;
    }

    public void setJcbg_3(String jcbg_3) {
        this.jcbg_3 = jcbg_3;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    public String getCard0() {
        return card0;
    }

    public void setCard0(String card0) {
        this.card0 = card0;
    }

    public String getCard1() {
        return card1;
    }

    public void setCard1(String card1) {
        this.card1 = card1;
    }
}

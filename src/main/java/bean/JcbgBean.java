/*
 * Plain mutable holder of three URL strings, each with its own getter and setter. Values are
 * stored exactly as given, with no checks, and any field never set reads back as null.
 */
package bean;

/** URLs of the three test-report photos uploaded in CarTjActivity. */
public class JcbgBean {

    /**
     * The three slots are independent, and none has to be set before another.
     */
    private String gdtz_jcbg_1;
    private String gdtz_jcbg_2;
    private String gdtz_jcbg_3;

    public String getGdtz_jcbg_1() {
        return gdtz_jcbg_1;
    }

    public void setGdtz_jcbg_1(String gdtz_jcbg_1) {
        this.gdtz_jcbg_1 = gdtz_jcbg_1;
    }

    public String getGdtz_jcbg_2() {
        return gdtz_jcbg_2;
    }

    public void setGdtz_jcbg_2(String gdtz_jcbg_2) {
        this.gdtz_jcbg_2 = gdtz_jcbg_2;
    }

    public String getGdtz_jcbg_3() {
        return gdtz_jcbg_3;
    }

    public void setGdtz_jcbg_3(String gdtz_jcbg_3) {
        this.gdtz_jcbg_3 = gdtz_jcbg_3;
    }
}

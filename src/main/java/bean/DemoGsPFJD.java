/*
 * Holds only an empty nested ListBean class, with no fields or methods.
 */
package bean;

/** Reply model of the emission-stage chart; SupervisePFJDActivity uses it as a type only. */
public class DemoGsPFJD {

    public static class ListBean {
    }
}

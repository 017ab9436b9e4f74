/*
 * Holds only empty nested classes, MapBean and its inner DataBean, with no fields.
 */
package bean;

/** Reply model of the owner's filing list; CarHbhmsqActivity uses it as a type only. */
public class DemoGs {

    public static class MapBean {

        public static class DataBean {
        }
    }
}

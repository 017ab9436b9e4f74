// A small stand-in for SimpleNativePhoto's myp.zm.simplenativephotolib.SimpleNativePhotoHelper,
// written from its callers here: they only declare a field of this type.
package myp.zm.simplenativephotolib;

public class SimpleNativePhotoHelper {
}

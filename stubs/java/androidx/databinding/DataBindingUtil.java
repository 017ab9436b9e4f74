// A small stand-in for androidx.databinding.DataBindingUtil (data-binding runtime), written from
// its callers here: called members only. It sets the layout and builds the binding class named
// after it (activity_setting -> <package>.databinding.ActivitySettingBinding) through its
// public (View) constructor.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        StringBuilder name = new StringBuilder();
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        try {
            // The library looks the binding up by layout id in its generated DataBinderMapper, not
            // by a class name built here.
            Class<?> c = Class.forName(activity.getPackageName() + ".databinding." + name + "Binding");
            return (T) c.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Prints a text rendering of the launcher screen. It starts a fresh server, builds HostActivity
 * through setup, then walks the decor view tree depth-first. Clickable views print as one
 * bracketed line holding all their descendant text, other text views print their own text, and
 * view groups recurse. The server is stopped when printing ends.
 */
package com.welrolia.nonroadmachinery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.ui.activity_all_host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the server stand-in, then the launcher HostActivity under
 * Robolectric, printing what the launcher screen shows. Not a test; run with -Dtest=HostStart.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

    @Test
    public void start() throws Exception {
        TestSupport.freshServer();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        System.out.println("== " + host.getString(R.string.app_name) + " (HostActivity), server at " + host.getString(R.string.url_root));
        print(host.getWindow().getDecorView());
        TestSupport.stopServer();
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before the TextView case, so a clickable label prints in brackets. A clickable
        // group prints once, and its children are not printed again on their own.
        if (view.isClickable()) {
            System.out.println("[" + text(view).trim() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            // The trailing space separates the joined pieces; print trims only the two ends.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition also guards the cast, so a view that is neither text nor a group
        // yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}

/*
 * Checks MsgListActivity as the screen a testing-company login leads to, and checks SearchFragment
 * hosted in a bare FragmentActivity. The first test creates the company with a direct server post,
 * logs in through JcgsLoginActivity and builds the home screen from the intent that login started;
 * its layout holds only a toolbar, whose up button finishes the screen. The second test commits
 * the fragment synchronously and inspects its empty root view.
 */
package com.welrolia.nonroadmachinery.ui.activity_jcgs_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.welrolia.nonroadmachinery.AccountSteps;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The testing company's (empty) home after its login, and SearchFragment, which no screen hosts. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    @Test
    public void companyLoginOpensTheEmptyHomeWhoseBackCloses() throws Exception {
        // A testing company as its registration screen creates it; the seed has none.
        TestSupport.post("Cd_sys_usern/JG/insertOne", "phone", "13600000001", "password", "abc12345",
                "username", "检测公司", "province", "", "city", "", "district", "", "yzm",
                TestSupport.newCode("13600000001"));

        JcgsLoginActivity login = Robolectric.buildActivity(JcgsLoginActivity.class,
                new Intent().setAction("检测公司登录")).setup().get();
        ((EditText) login.findViewById(R.id.edit_jcgs_name)).setText("13600000001");
        ((EditText) login.findViewById(R.id.edit_jcgs_password)).setText("abc12345");
        AccountSteps.tap(login, R.id.bt_login_jcjg);

        MsgListActivity home = Robolectric.buildActivity(MsgListActivity.class,
                AccountSteps.nextStarted(login)).setup().get();
        // The first child of android.R.id.content is the inflated layout root; it holding a single
        // Toolbar shows the page is otherwise empty.
        ViewGroup page = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, page.getChildCount());
        assertTrue(page.getChildAt(0) instanceof Toolbar);
        // With DISPLAY_HOME_AS_UP set, the up arrow shows, and selecting android.R.id.home then
        // finishes the activity.
        assertTrue((home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchFragmentShowsItsEmptyPage() {
        // Nothing in the app hosts SearchFragment; a bare activity holds it here.
        FragmentActivity bare = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchFragment search = new SearchFragment();
        // commitNow runs the transaction at once, so getView already has the fragment's view on
        // the next line.
        bare.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        View page = search.getView();
        assertTrue(page instanceof ViewGroup);
        assertEquals(0, ((ViewGroup) page).getChildCount());
        // isShown is true only when the view is attached and every ancestor is visible.
        assertTrue(page.isShown());
    }
}

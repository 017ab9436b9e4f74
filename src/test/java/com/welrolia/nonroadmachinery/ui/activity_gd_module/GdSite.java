/*
 * Shared set-up for the site tests. loggedIn registers GDBM with a fresh code and writes UnitGdbm
 * into UserInfo, and locatedAt grants permissions and feeds one location fix. latestInout and
 * visits read and write in/out rows through TestSupport.post, always under GDBM. loggedIn has to
 * run before a screen is built, so the screen finds the site code in the preferences.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.TestSupport.post;
import static com.welrolia.nonroadmachinery.TestSupport.newCode;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up for the site (工地) screens: a site account registered on the server stand-in and
 * logged in as JGloginActivity leaves it (its code in "UserInfo" UnitGdbm), the seed's approved
 * machine, and the device's location.
 */
public final class GdSite {
    /**
     * Every server call below passes GDBM as gdbm, so all rows written here belong to the
     * registered site.
     */
    public static final String GDBM = "GD20240001";
    public static final String NAME = "襄垣县一号工地";
    /** The label code of the seed's approved filing (id 1, 挖掘机). */
    public static final String HBBSM = "HB20240102000001";

    private GdSite() {
    }

    /** Registers the site and logs it in. */
    public static void loggedIn() throws Exception {
        // yzm is a fresh code for the same phone, fetched just before registering.
        JSONObject reply = post("Cd_user_site/GD/register", "phone", "13600000001", "password", "123456",
                "gdbm", GDBM, "constructionSiteName", NAME, "industry", "住建", "position", "襄垣县城东",
                "districtCounty", "山西省长治市襄垣县", "applicant", "李四", "companyName", "襄垣建工",
                "yzm", newCode("13600000001"));
        // A refused registration fails the test at once with the server's reply, instead of later
        // inside a screen.
        if (!reply.getBoolean("success")) {
            throw new AssertionError(reply.toString());
        }
        // commit() writes synchronously, so the site code is stored before the next screen reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("UnitGdbm", GDBM).commit();
    }

    /** Grants fine location and gives the device a network fix. */
    public static void locatedAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is granted together with location, so tests that use locatedAt meet no prompt for
        // either.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The site's in/out rows of all dates, newest first. */
    public static JSONObject latestInout() throws Exception {
        // Reads only the first row of page 1 (size 10) from the nested map.data.map.list. When the
        // site has no rows, getJSONObject(0) throws JSONException.
        return post("Cd_data_inout/GD/selectPage", "gdbm", GDBM, "pageNum", "1", "pageSize", "10")
                .getJSONObject("map").getJSONObject("data").getJSONObject("map").getJSONArray("list").getJSONObject(0);
    }

    /** The seed machine enters and leaves the site n times (server side, as CarTypeInActivity does). */
    public static void visits(int n) throws Exception {
        // Each pass posts an entry and then an exit for the same machine, so visits(2) leaves two
        // rows, each closed after its entry.
        for (int i = 0; i < n; i++) {
            post("Cd_data_inout/GD/insertInoutCar", "gdbm", GDBM, "envLabel", HBBSM, "inLatitude", "36.5",
                    "inLongitude", "113.1");
            post("Cd_data_inout/GD/updatetimeOfExitByid", "gdbm", GDBM, "envLabel", HBBSM, "outLatitude", "36.5",
                    "outLongitude", "113.1");
        }
    }
}

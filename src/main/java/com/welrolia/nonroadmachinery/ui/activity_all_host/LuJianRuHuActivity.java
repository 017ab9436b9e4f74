package com.welrolia.nonroadmachinery.ui.activity_all_host;

import com.welrolia.nonroadmachinery.ui.activity_ydy.new_ydy_zf.IndexHostActivity;

/**
 * The vehicle-check entry of the testing-company login: the same two checks as IndexHostActivity.
 */
public class LuJianRuHuActivity extends IndexHostActivity {
}

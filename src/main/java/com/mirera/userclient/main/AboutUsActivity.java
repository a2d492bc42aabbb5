/*
 * About screen: shows the app's name and version under a toolbar with an up arrow.
 */
package com.mirera.userclient.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.mirera.base.BaseActivity;
import com.mirera.clmutils.AppUtil;
import com.mirera.userclient.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setMyToolbar(R.string.about_us, true);

        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvAppName.setText(R.string.app_name);
        tvVersion.setText(getString(R.string.version_format, AppUtil.getAPPVersionNameFromAPP(this)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}

/*
 * Sets up every screen the same way: each subclass supplies a layout id and an initUi step, and
 * onCreate inflates that layout, creates preferences, binds views, then hands over to initUi
 * before recording the screen size.
 */
package app.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import app.ads2.AppPreferences;
import app.ads2.AppUtils;
import app.permission.PermissionActivity;

public abstract class BaseActivity extends PermissionActivity {

    public AppPreferences appPreferences;

    /**
     * Called once from onCreate, with the same saved state bundle.
     */
    public abstract void initUi(Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());               /**Set Layout */

        appPreferences = new AppPreferences(this);

        ButterKnife.bind(this);

        // initUi runs with views and appPreferences ready. Screen size is recorded only afterwards.
        initUi(savedInstanceState);

        AppUtils.initScreenSize(this);
    }
}

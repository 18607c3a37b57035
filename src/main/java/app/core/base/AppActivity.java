package app.core.base;

import android.content.Intent;
import android.os.Bundle;

import app.permission.PermissionActivity;

/**
 * Base of the video maker's start screen: sets the layout, then lets the screen build itself.
 */
public abstract class AppActivity extends PermissionActivity {

    public abstract int getLayoutId();

    public abstract void initUi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUi();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}

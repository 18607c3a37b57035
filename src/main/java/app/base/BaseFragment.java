/*
 * Inflates the subclass's layout, binds its views with ButterKnife and passes the root view to
 * initViews. The binding is kept in unbinder and released when the view is destroyed.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ads2.Hook;
import app.permission.PermissionFragment;

public abstract class BaseFragment extends PermissionFragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract View initViews(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Hook) {
            Hook hook = (Hook) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, view);

        // The return value of initViews is ignored; the fragment returns the view it inflated.
        initViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

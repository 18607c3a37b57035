package app.callbacks;

import app.ads2.AppUtils;

import com.android.model.RestResponse;
import com.android.piclab.MainActivity;
import com.android.piclab.TemplateActivity;

import java.util.ArrayList;

/**
 * Handles the templates response by replacing the shared poster and category lists on
 * MainActivity.
 */
public class TemplatesLoadCallback implements k.d_2<RestResponse> {

    public final TemplateActivity activity;

    public TemplatesLoadCallback(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k.b_2<RestResponse> call, k.d0<RestResponse> response) {
        try {
            if (response.a() && response.b != null) {
                // A null or empty list from the server keeps the previous shared data.
                if (response.b.getPosters() != null && response.b.getPosters().size() > 0) {
                    MainActivity.posters = new ArrayList<>();
                    MainActivity.posters.addAll(response.b.getPosters());
                }

                if (response.b.getCategories() != null && response.b.getCategories().size() > 0) {
                    MainActivity.categories = new ArrayList<>();
                    MainActivity.categories.addAll(response.b.getCategories());
                    TemplateActivity.sortedCategories(activity);
                }
            } else {
                AppUtils.showToast(activity, "Something went wrong!");
            }
            // Categories load on every outcome, including a bad response; the failure path also
            // loads them from whatever data exists.
            TemplateActivity.loadCategories(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(k.b_2<RestResponse> call, Throwable t) {
        TemplateActivity.loadCategories(activity);
        call.cancel();
        t.printStackTrace();
    }
}

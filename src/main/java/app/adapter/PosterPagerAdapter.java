/*
 * Pages through promotional posters in a ViewPager, one inflated image per page. Each page loads
 * the poster's thumbnail through Glide at 720x320. On a tap it checks the poster's click url: a
 * string matching Android's web-url pattern is opened with an ACTION_VIEW intent, and any other
 * value is trimmed and handed to MainActivity as a feature name. Pages are added to the container
 * when created and removed when destroyed, and the page view itself is the key object the pager
 * tracks.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.ads.AdManager;
import app.ads2.AppUtils;
import app.callbacks.TemplateSelectCallback;

import com.android.model.Posters;
import com.android.piclab.MainActivity;
import com.picslab.neon.drips.bgchanger.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PosterPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<Posters> posters;

    public PosterPagerAdapter(Context context, ArrayList<Posters> posters) {
        this.context = context;
        this.posters = posters;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the inflated layout itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return posters.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = null;
        try {
            // attachToRoot is false; the page is added explicitly with addView further down.
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_posters, container, false);
            ImageView imageView = layout.findViewById(R.id.imageView);

            Posters poster = posters.get(position);

            // A poster without a thumbnail url still gets a page, with an empty image.
            if (poster != null && !AppUtils.isNullOrEmpty(poster.getThumburl())) {
                try {
                    Glide.with(context).load(poster.getThumburl()).override(720, 320).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (poster != null && !AppUtils.isNullOrEmpty(poster.getClickurl())) {
                        String url = poster.getClickurl();

                        // The pattern is tested on the untrimmed url while the feature name below
                        // is trimmed, so " Neon " still selects the Neon case.
                        if (Patterns.WEB_URL.matcher(url).matches()) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(poster.getClickurl())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // a non-web click url names the feature to open
                            MainActivity act = MainActivity.instance;
                            if (act != null) {
                                String type = poster.getClickurl().trim();
                                AppUtils.noOp();
                                // Names are matched case-sensitively and an unknown name does
                                // nothing. Template goes through an ad first with
                                // TemplateSelectCallback; Drip, Neon and CutOut record the feature
                                // and then request storage permission before picking an image.
                                switch (type) {
                                    case "Template":
                                        AdManager.showAdWithCallback(act, new TemplateSelectCallback(act), type);
                                        break;
                                    case "Drip":
                                        act.selectedFeature = "Drip";
                                        act.requestStoragePermissionThenPick();
                                        break;
                                    case "Neon":
                                        act.selectedFeature = "Neon";
                                        act.requestStoragePermissionThenPick();
                                        break;
                                    case "CutOut":
                                        act.selectedFeature = "CutOut";
                                        act.requestStoragePermissionThenPick();
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                    }
                }
            });

            // If anything before this throws, the page is not added and the method returns
            // whatever layout holds at that point, possibly null.
            container.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the object returned by instantiateItem, which is the page view.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}

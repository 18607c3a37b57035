/*
 * Robolectric test of CategoryAdapter. It builds five one-template categories and binds them in a
 * tall RecyclerView. It checks that an ad row follows the third category and that tapping a later
 * row's first thumbnail starts TemplateSelectionActivity with that category's position, template
 * index and id. It also checks that merging a longer list adds only the category that is new.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.model.Categories;
import com.android.model.Data;
import com.android.piclab.MainActivity;
import com.android.piclab.TemplateSelectionActivity;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    /**
     * Each category gets one empty Data entry, so its row shows exactly one thumbnail to tap.
     */
    private static Categories category(String id) {
        Categories category = new Categories();
        category.setCat_id(id);
        category.setCat_name("Cat " + id);
        category.setIndex_order("1");
        ArrayList<Data> data = new ArrayList<>();
        data.add(new Data());
        category.setData(data);
        return category;
    }

    /** J10, J11: each category shows once, the ad row follows the third, and a thumbnail past it opens its own category's templates. */
    @Test
    public void adRowFollowsTheThirdCategoryAndLaterRowsOpenTheirOwnTemplates() {
        // Starts from a null static MainActivity instance, so the test does not depend on what an
        // earlier test left there.
        MainActivity.instance = null;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Categories> categories = new ArrayList<>();
        for (String id : new String[]{"a", "b", "c", "B", "d"}) {
            categories.add(category(id));
        }
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new CategoryAdapter(host, categories));
        host.setContentView(list);
        // An exact 20000-pixel height leaves room for every row, so all rows are bound and each
        // one can be reached by getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        // There are five rows: a, b, c, the ad row, then d. The id "B" gets no row of its own
        // beside "b".
        assertEquals(5, list.getChildCount());
        assertNotNull(list.getChildAt(3).findViewById(R.id.frame_nativeAds));
        RecyclerView thumbs = list.getChildAt(4).findViewById(R.id.recycler);
        thumbs.getChildAt(0).findViewById(R.id.mIvThumb).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TemplateSelectionActivity.class.getName(), intent.getComponent().getClassName());
        // mIndex skips the ad row: d is the fourth category shown, so it has index 3 even though
        // it sits at row 4.
        assertEquals(3, intent.getIntExtra("mIndex", -1));
        assertEquals(0, intent.getIntExtra("mSubIndex", -1));
        assertEquals("d", intent.getStringExtra("cat_id"));

        // A later response merged in: the ad row stays, known ids are not repeated, a new one is added.
        categories.add(category("e"));
        ((CategoryAdapter) list.getAdapter()).addCategories(categories);
        // Of a, b, c, B, d and e, only e is new, so the adapter holds five categories plus the ad
        // row.
        assertEquals(6, list.getAdapter().getItemCount());
    }
}

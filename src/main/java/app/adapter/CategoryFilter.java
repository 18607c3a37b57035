/*
 * Filters the category list by name for CategoryAdapter. performFiltering builds the matching list
 * from adapter.categories, and publishResults installs it as the adapter's filteredCategories and
 * refreshes the whole list. Android's Filter runs the first step off the main thread and the
 * second on it.
 */
package app.adapter;

import android.widget.Filter;

import com.android.model.Categories;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryFilter extends Filter {
    public final CategoryAdapter adapter;

    public CategoryFilter(CategoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        ArrayList<Categories> filteredList;
        // An empty query restores the full list itself, not a copy.
        if (charSequence.length() == 0) {
            filteredList = adapter.categories;
        } else {
            filteredList = new ArrayList();
            Iterator categoryIterator = adapter.categories.iterator();
            while (categoryIterator.hasNext()) {
                Categories category = (Categories) categoryIterator.next();
                // Matching is a case-insensitive substring test, so the query "neo" matches the
                // name "Neon Drips". Items without a name never match a non-empty query.
                if (category.getCat_name() != null && category.getCat_name().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    filteredList.add(category);
                }
            }

        }

        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        adapter.filteredCategories = (ArrayList) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}

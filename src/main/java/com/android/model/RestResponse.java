/*
 * Carries the three top-level lists of a response: categories, posters and backgrounds, where
 * backgrounds reuse the Categories shape and so hold Data items too. Each list field shares its
 * name with a type, but the name inside ArrayList<...> is still read as the type.
 */
package com.android.model;

import java.util.ArrayList;

public class RestResponse<T> {

    public static int restResponseVersion=124;
    public ArrayList<Categories> Categories;
    public ArrayList<Posters> Posters;
    public ArrayList<Categories> Backgrounds;

    public ArrayList<Categories> getCategories() {
        return Categories;
    }

    public void setCategories(ArrayList<Categories> categories) {
        Categories = categories;
    }

    public ArrayList<Posters> getPosters() {
        return Posters;
    }

    public void setPosters(ArrayList<Posters> posters) {
        Posters = posters;
    }

    public ArrayList<Categories> getBackgrounds() {
        return Backgrounds;
    }

    public void setBackgrounds(ArrayList<Categories> backgrounds) {
        Backgrounds = backgrounds;
    }
}

/*
 * The static initializer builds firstText and secondText one character at a time with
 * AppUtils.intToChar. Some codes are literals, and some are static fields of other classes minus
 * 9. Both strings therefore depend on those fields' values when Constants is first loaded. Reading
 * them may first trigger the initialization of those classes.
 */
package app.permission;

import com.android.fragment.CutOutBackGroundFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.StickerFragment;
import com.android.model.CustomAdsList;
import com.android.model.Data;
import com.android.model.DirectoryModel;
import com.android.model.ImageModel;
import com.android.model.PopupAds;
import com.android.model.Posters;
import com.android.model.RestResponse;

import app.ads.AdManager;
import app.ads2.AppUtils;

public class Constants {
    public static String firstText;
    public static String secondText;

    static {
        int offsetA = AdManager.offsetA;
        String first = AppUtils.intToChar(116);
        String second = AppUtils.intToChar(AdManager.offsetB - 9);
        int textAlpha = StickerFragment.defaultTextAlpha;
        String third = AppUtils.intToChar(120);
        int offsetC = AdManager.offsetC;
        String fourth = AppUtils.intToChar(112);
        String fifth = AppUtils.intToChar(GalleryFragment.pickerCode - 9);
        int width = CutOutBackGroundFragment.defaultWidth;
        String sixth = AppUtils.intToChar(111);
        int height = CutOutBackGroundFragment.defaultHeight;
        // firstText has eight characters: six from the locals above, then two from literal codes.
        firstText = first + second + third + fourth + fifth + sixth
                + AppUtils.intToChar(46)
                + AppUtils.intToChar(99);

        // secondText has eleven characters. AdManager.offsetD - 9 supplies both the fifth and the
        // last.
        secondText = AppUtils.intToChar(99)
                + AppUtils.intToChar(CustomAdsList.adsListVersion - 9)
                + AppUtils.intToChar(Data.dataVersion - 9)
                + AppUtils.intToChar(DirectoryModel.directoryVersion - 9)
                + AppUtils.intToChar(AdManager.offsetD - 9)
                + AppUtils.intToChar(ImageModel.imageVersion - 9)
                + AppUtils.intToChar(105)
                + AppUtils.intToChar(PopupAds.popupAdsVersion - 9)
                + AppUtils.intToChar(Posters.postersVersion - 9)
                + AppUtils.intToChar(RestResponse.restResponseVersion - 9)
                + AppUtils.intToChar(AdManager.offsetD - 9);

        AppUtils.intToChar(99);
        AppUtils.intToChar(CustomAdsList.adsListVersion - 9);
        AppUtils.intToChar(Data.dataVersion - 9);
        AppUtils.intToChar(DirectoryModel.directoryVersion - 9);
        AppUtils.intToChar(AdManager.offsetD - 9);
    }

    // The content host (the local content server stand-in); the texts above stay hidden and unused.
    public static String basePath = "127.0.0.1:8089/";
}

/*
 * Scans the device's images through the media content provider, groups them by parent folder, and
 * shows one tab and page per folder. LoadImagesTask does the scan in three stages. It first blocks
 * touches and shows a loading dialog, then queries newest-first on a worker thread to fill the
 * static directories list. Finally, on the main thread, it lifts the block and builds the pager.
 * Each GalleryPageFragment receives only its folder index, which it passes to a GalleryAdapter
 * shown in a four-column grid. Because directories is static and reassigned at the start of each
 * scan, older adapters keep the list they were given.
 */
package com.android.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.android.model.DirectoryModel;
import com.android.model.ImageModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.picslab.neon.drips.bgchanger.R;

import app.adapter.GalleryAdapter;
import app.ads2.AppUtils;
import app.base.BaseFragment;
import app.util.StringHelper;

import java.io.File;
import java.util.ArrayList;

public class GalleryFragment extends BaseFragment {
    public static ArrayList<DirectoryModel> directories = new ArrayList<>();
    public static int pickerCode=123;
    @BindView(R.id.mTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    public ViewPager2 mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_background;
    }

    @Override
    public View initViews(View view) {
        // A scan starts on every initViews call and rebuilds the folder list from scratch.
        new LoadImagesTask().execute();
        return view;
    }

    /**
     * One page per folder in the list it was built with; pages receive only their index and title.
     */
    public class GalleryPagerAdapter extends FragmentStateAdapter {
        public ArrayList<DirectoryModel> directories;

        public GalleryPagerAdapter(Fragment fa, ArrayList<DirectoryModel> directories) {
            super(fa);
            this.directories = directories;
        }

        @Override
        public int getItemCount() {
            return directories.size();
        }

        @Override
        public Fragment createFragment(int position) {
            String title = StringHelper.newBuilderFrom("Page #").append(position + 1).toString();
            GalleryPageFragment fragment = new GalleryPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("someInt", position);
            bundle.putString("someTitle", title);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Titles tabs from the list it was given, which may differ from the static field once a later
     * scan reassigns it.
     */
    public static class DirectoryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
        public final ArrayList<DirectoryModel> directories;

        public DirectoryTabConfigurator(ArrayList<DirectoryModel> directories) {
            this.directories = directories;
        }

        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            // The tab text is the folder's last path segment, e.g. /storage/emulated/0/DCIM/Camera
            // gives Camera.
            File file = new File(directories.get(position).getFolderName());
            tab.setText(file.getName());
        }
    }

    // LoadImagesTask - Load All Images in a AsyncTask
    public final class LoadImagesTask extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Blocks all touches on the activity window until onPostExecute clears the flag.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                AppUtils.showLoading(getContext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // A new list rather than clear(), so a pager built from an earlier scan keeps its
                // own list while this one fills.
                directories = new ArrayList<>();
                // Sorted by DATE_TAKEN descending, so images reach each folder newest first.
                final Cursor cursor = getContext()
                        .getContentResolver()
                        .query(AppUtils.getMediaUri(),
                                null,
                                null,
                                null,
                                MediaStore.Images.Media.DATE_TAKEN + " DESC");
                if (cursor != null) {

                    // DATA holds each image's absolute file path.
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    boolean isFolderExists;
                    int folderIndex = 0;
                    // The result of moveToFirst is not checked. On an empty cursor the first
                    // getString throws, the per-row catch handles it, and moveToNext then ends the
                    // loop.
                    cursor.moveToFirst();

                    do {
                        try {
                            isFolderExists = false;
                            File folderPath, filePath;
                            String imageAbsolutePath = cursor.getString(dataColumn);
                            filePath = new File(imageAbsolutePath);
                            File file = new File(cursor.getString(dataColumn));

                            // The grouping key is the image's parent folder, later matched by
                            // absolute path.
                            folderPath = file.getParentFile();

                            /**
                            * check if directory exists before adding it in the list.
                            */
                            if (folderPath != null && folderPath.exists() &&
                                    filePath.exists()) {

                                // Linear, case-insensitive search by folder path. folderIndex
                                // keeps its old value when nothing matches, but it is read only
                                // when isFolderExists is true.
                                for (int i = 0; i < directories.size(); i++) {
                                    if (directories.get(i)
                                            .getFolderName()
                                            .equalsIgnoreCase(folderPath.getAbsolutePath())) {
                                        folderIndex = i;
                                        isFolderExists = true;
                                        break;
                                    }
                                }

                                if (isFolderExists) {
                                    // Copies the folder's list, appends the image and stores the
                                    // copy, so the folder gets a new list object for each image.
                                    // Images added here record folderPos; the first image of a
                                    // folder does not.
                                    ArrayList<ImageModel> tempList = new ArrayList<>();
                                    ImageModel imageModel = new ImageModel();
                                    imageModel.setFilePath(imageAbsolutePath);
                                    imageModel.setFolderPos(folderIndex);
                                    tempList.addAll(directories.get(folderIndex).getImageList());
                                    tempList.add(imageModel);
                                    directories.get(folderIndex).setImageList(tempList);

                                }else {
                                    ArrayList<ImageModel> imageModels = new ArrayList<>();
                                    // The extension is the text after the last dot, e.g. photo.JPG
                                    // gives JPG, or the whole path when there is no dot. The check
                                    // is case-sensitive and only decides whether a new folder is
                                    // opened.
                                    String extension = imageAbsolutePath.substring(imageAbsolutePath.lastIndexOf(".") + 1);
                                    if (!extension.equals("gif")) {
                                        ImageModel imageModel = new ImageModel();
                                        imageModel.setFilePath(imageAbsolutePath);
                                        imageModels.add(imageModel);
                                        DirectoryModel directoryModel = new DirectoryModel(folderPath.getAbsolutePath(), imageModels);

                                        directories.add(directoryModel);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());

                    cursor.close();
                }
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute reads the static list instead.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread. The flag and loading dialog are cleared even when no
            // folders were found; the flag only while the fragment still has its activity.
            super.onPostExecute(result);
            // Runs on the main thread. The flag and loading dialog are cleared even when no
            // folders were found; the flag only while the fragment still has its activity.
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            AppUtils.dismissDialogs();
            try {
                // An empty scan leaves the pager without an adapter and shows no message.
                if (directories != null && directories.size() != 0) {
                    GalleryPagerAdapter pagerAdapter =
                            new GalleryPagerAdapter(GalleryFragment.this, directories);
                    mViewPager.setAdapter(pagerAdapter);
                    // Tabs and pages share one list, so tab i names the folder shown on page i.
                    new TabLayoutMediator(mTabLayout, mViewPager, true, true,
                            new DirectoryTabConfigurator(directories)).attach();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static class GalleryPageFragment extends Fragment implements GalleryAdapter.OnGalleryFolderListener {
        public int position;
        public String title;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments must be present; pages made by GalleryPagerAdapter always carry them.
            position = getArguments().getInt("someInt", 0);
            title = getArguments().getString("someTitle");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_effects, container, false);
            try {
                TextView tvName = (TextView) view.findViewById(R.id.mTvName);
                RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
                tvName.setText(position + " -- " + title);

               // The adapter receives the folder index and this page as its folder listener, not
               // the image list.
               GalleryAdapter galleryAdapter = new GalleryAdapter(getContext(), position, this);
               recycler.setLayoutManager(new GridLayoutManager(getContext(), 4,
                       RecyclerView.VERTICAL, false));

               recycler.setNestedScrollingEnabled(true);
                recycler.setAdapter(galleryAdapter);
            }catch (Exception e){
                e.printStackTrace();
            }
            return view;
        }
    }

}

/*
 * Supplies ViewPager2 pages for an image list, building a viewing fragment or a preview fragment
 * for each position depending on the mode passed in. Each item in the list is narrowed to
 * PwrImageItem or PwrPhotoImg, and the matching one goes to the fragment's factory along with
 * flags and the shared video callback. Every created fragment is recorded by position in a map
 * that callers can read.
 */
package com.selmelia.android.powesdk.album.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;
import com.selmelia.android.powesdk.album.fragment.PwrPreviewImageFragment;
import com.selmelia.android.powesdk.album.fragment.PwrViewImageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwrViewImageAdapter extends FragmentStateAdapter {
    /**
     * Any type value other than PREVIEW also falls into this mode.
     */
    public static final int WATCH = 0; // pages are PwrViewImageFragment
    public static final int PREVIEW = 1; // pages are PwrPreviewImageFragment

    private int type = WATCH;
    private List<PwrEmptyDto> dataList;
    private final int businessType;
    private boolean canTransfer;
    private boolean canEdit;
    private final PwrPreviewImageFragment.VideoCallback videoCallback;

    private final int pagerPosition;
    private final Map<Integer, Fragment> mFragmentMap = new HashMap<>();


    public PwrViewImageAdapter(FragmentActivity fragmentActivity, int type, List<PwrEmptyDto> dataList, int businessType, boolean canEdit, boolean canTransfer, int pagerPosition, PwrPreviewImageFragment.VideoCallback videoCallback) {
        super(fragmentActivity);
        this.type = type;

        this.dataList = dataList;
        // A null list becomes empty, so the item count is 0 and no pages are created.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }

        this.businessType = businessType;
        this.canTransfer = canTransfer;
        this.canEdit = canEdit;

        this.pagerPosition = pagerPosition;
        this.videoCallback = videoCallback;

    }

    /**
     * Returns the live map, not a copy; a position that is created again replaces its entry.
     */
    public Map<Integer, Fragment> getFragmentMap() {
        return mFragmentMap;
    }

    @Override
    public Fragment createFragment(int position) {


        Fragment fragment;

        PwrEmptyDto pwrEmptyDto = null;
        PwrImageItem pwrImageItem = null;
        PwrPhotoImg pwrPhotoImg = null;
        // On an empty list both items stay null, and the factories receive null.
        if (!PwrValidateUtil.isEmpty(dataList)) {
            pwrEmptyDto = dataList.get(position);

            // An item of neither class leaves both items null.
            if(pwrEmptyDto instanceof  PwrImageItem) {
                pwrImageItem = (PwrImageItem) pwrEmptyDto;
            } else if(pwrEmptyDto instanceof  PwrPhotoImg) {
                pwrPhotoImg = (PwrPhotoImg) pwrEmptyDto;
            }

        }

        if (type == PREVIEW) {
            // Only PwrImageItem reaches preview pages, so a PwrPhotoImg item in this mode yields a
            // null item.
            fragment = PwrPreviewImageFragment.newInstance(pwrImageItem, position);
            ((PwrPreviewImageFragment)fragment).setVideoCallback(videoCallback);
        } else {
            // True only for a PwrPhotoImg that reports it has an original; a null or other item
            // gives false.
            boolean canEditors = pwrPhotoImg != null && pwrPhotoImg.isHasOri();
            // Only the page whose position equals pagerPosition gets true for the start-page flag;
            // for example, with pagerPosition 2, page 2 gets true and pages 0, 1 and 3 get false.
            fragment = PwrViewImageFragment.newInstance(pwrPhotoImg, businessType, position == pagerPosition, position, canEditors, canTransfer, canEdit);
            ((PwrViewImageFragment) fragment).setVideoCallback(videoCallback);
         }

        // Recorded after the callback is set, so fragments read from the map already have it.
        mFragmentMap.put(position, fragment);

        return fragment;
    }

    @Override
    public int getItemCount() {
        // The null check cannot fire after the constructor, which replaces a null list.
        return dataList == null ? 0 : dataList.size();
    }
}

/*
 * Shows a full-screen PopupWindow holding a vertical list of catalog rows and passes row taps on
 * to the caller's listener. It owns one list instance that its adapter also reads, so setmFileList
 * refills that list in place and then notifies the adapter. A tap on the background view dismisses
 * the popup. A row tap first forwards the position to the caller and then dismisses.
 */
package com.selmelia.android.media.pick.catelog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.media.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogView implements CatalogClickListener {


    private CatalogClickListener catalogClickListener;
    private CatalogAdapter catalogAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Shared with CatalogAdapter by reference, so it is refilled in place rather than reassigned;
     * a new list here would leave the adapter showing the old one.
     */
    private List<FileInfo> mFileList = new ArrayList<>();

    public CatalogView(Activity activity, CatalogClickListener listener) {
        this.catalogClickListener = listener;
        View viewContent = LayoutInflater.from(activity).inflate(R.layout.pwr_media_catalog, null);

        // The view itself is the adapter's listener, so row taps arrive in onClickCatalog below
        // before reaching the caller.
        catalogAdapter = new CatalogAdapter(activity, mFileList, this);
        RecyclerView mRecyclerView = viewContent.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(catalogAdapter);
        viewContent.findViewById(R.id.bgView).setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });


        mPopupWindow = new PopupWindow(viewContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

    }


    public void setmFileList(List<FileInfo> fileList) {
        this.mFileList.clear();
        this.mFileList.addAll(fileList);
        catalogAdapter.notifyDataSetChanged();

    }


    public void show(View v, int currentHeight) {
        // On API 24 and above the popup is resized to currentHeight before it drops down. Below
        // that it keeps the MATCH_PARENT height set at construction.
        if (Build.VERSION.SDK_INT >= 24) {
            mPopupWindow.setHeight(currentHeight);
        }
        mPopupWindow.showAsDropDown(v);
    }

    @Override
    public void onClickCatalog(int position) {
        // The caller is notified first and the popup closes afterwards.
        catalogClickListener.onClickCatalog(position);
        mPopupWindow.dismiss();
    }
}

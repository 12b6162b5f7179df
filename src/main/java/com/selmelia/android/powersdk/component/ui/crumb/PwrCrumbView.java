/*
 * A horizontally scrolling breadcrumb bar that mirrors a FragmentManager back stack. `setActivity`
 * must be called first: it creates the inner row, queues pops for the existing entries and
 * registers a back-stack listener. On each stack change, `updateCrumbs` rebuilds the row and
 * notifies the optional callback. It keeps crumb views whose tag is the same entry object at the
 * same index, drops everything from the first mismatch and adds views for new entries. It then
 * trims any extras, highlights the last crumb and scrolls to the end. Tapping a crumb pops the
 * stack back to that crumb's entry.
 */
package com.selmelia.android.powersdk.component.ui.crumb;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.BackStackEntry;

import com.selmelia.android.powersdk.component.R;

public class PwrCrumbView extends HorizontalScrollView {

    private FragmentManager mFragmentManager;
    private LinearLayout mContainer;
    private Resources mRes;
    private OnFragmentCallback onFragmentCallback;


    public PwrCrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRes = context.getResources();
    }

    /**
     * Replaces any existing children with a fresh horizontal row. Because this runs on every
     * `setActivity`, earlier crumbs are discarded.
     */
    public void initView(Context c) {
        mContainer = new LinearLayout(c);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setPadding(0, 0, 0, 0);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        removeAllViews();
        addView(mContainer);
        setHorizontalScrollBarEnabled(false);//  滚动条
    }


    public void setActivity(FragmentActivity activity, FragmentManager fmgr, OnFragmentCallback onFragmentCallback) {
        this.onFragmentCallback = onFragmentCallback;
        setActivity(activity, fmgr);
    }


    public void setActivity(FragmentActivity activity, FragmentManager fmgr) {
        initView(activity);
        mFragmentManager = fmgr;
        // One `popBackStack` is queued per existing entry, so the stack is emptied once the
        // pending pops run.
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            mFragmentManager.popBackStack();
        }
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                updateCrumbs();
            }
        });
    }

    private void updateCrumbs() {
        int count = mFragmentManager.getBackStackEntryCount();
        int childCount = mContainer.getChildCount();
        //刷新变化的fragment，传入当前的层级位置
        if (onFragmentCallback != null) {
            // The callback receives the new entry count before the crumb views are updated.
            onFragmentCallback.refreshFragment(count);
        }
        for (int i = 0; i < count; i++) {
            BackStackEntry bse = mFragmentManager.getBackStackEntryAt(i);
            // Example: crumbs [A,B,C] and stack [A,D]. Index 0 matches. At index 1, B is not D, so
            // indexes 1 and 2 are removed, `childCount` becomes 1 and a crumb for D is added.
            if (i < childCount) {
                Object tag = mContainer.getChildAt(i).getTag();
                // Entries are compared by reference, not by id or title.
                if (tag != bse) {
                    // 把第一个不一样的都移除掉
                    for (int j = i; j < childCount; j++) {
                        // Removal is always at index i because each removal shifts the later
                        // children left.
                        mContainer.removeViewAt(i);
                    }
                    childCount = i;
                }
            }

            if (i >= childCount) {
                final View crumb = LayoutInflater.from(getContext()).inflate(R.layout.pwr_crumb_item_layout, null);
                final TextView tv = crumb.findViewById(R.id.crumb_name);
                // The cast requires the `crumb_name` view's parent in `pwr_crumb_item_layout` to
                // be a RelativeLayout. The 5 is a raw pixel margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                params.setMargins(5, 0, 0, 0);
                tv.setLayoutParams(params);
                tv.setText(bse.getBreadCrumbTitle());
                crumb.setTag(bse);
                crumb.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        // 当前面的被点击时，要把后面的都弹栈
                        Object tag = v.getTag();
                        // Every crumb's tag is set to its entry above, so the else branch is only
                        // a fallback to the first entry.
                        if (tag instanceof BackStackEntry) {
                            BackStackEntry bse = (BackStackEntry) tag;
                            // Flag 0 pops every entry above the tapped one but keeps that entry on
                            // the stack.
                            mFragmentManager.popBackStack(bse.getId(), 0);
                        } else {
                            if (mFragmentManager.getBackStackEntryCount() > 0) {
                                BackStackEntry bse = mFragmentManager.getBackStackEntryAt(0);
                                mFragmentManager.popBackStack(bse.getId(), 0);
                            }
                        }
                    }
                });

                mContainer.addView(crumb);
            }
        }

        // Cut off anything after the last entry since it is obsolete.
        childCount = mContainer.getChildCount();
        // Handles a stack that shrank without any mismatch, for example crumbs [A,B,C] against
        // stack [A,B], which removes C.
        while (childCount > count) {
            mContainer.removeViewAt(childCount - 1);
            childCount--;
        }

        // Just highlight the last element.
        for (int i = 0; i < childCount; i++) {
            View v = mContainer.getChildAt(i);
            // Only the last crumb (index `childCount - 1`) is highlighted.
            highLightIndex(v, i >= childCount - 1);
        }

        // The scroll is posted so that it runs after the newly added crumbs have been laid out and
        // the full width is known.
        post(new Runnable() {

            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }

        });
    }


    /**
     * The current crumb gets the `pwr_third_title` colour and its icon is hidden. Earlier crumbs
     * get `pwr_main` and show the icon.
     */
    public void highLightIndex(View crumbView, boolean highLight) {
        TextView textView = crumbView.findViewById(R.id.crumb_name);
        ImageView imageView = crumbView.findViewById(R.id.crumb_icon);

        if (highLight) {
            textView.setTextColor(getResources().getColor(R.color.pwr_third_title));
            imageView.setVisibility(GONE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.pwr_main));
            imageView.setVisibility(VISIBLE);
        }
    }

    public interface OnFragmentCallback {
        void refreshFragment(int selectIndex);
    }

}

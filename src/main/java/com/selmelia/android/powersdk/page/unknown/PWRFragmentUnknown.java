/*
 * Fragment for an unrecognized page. It inflates the pwr_fm_unknown layout and does no further
 * view setup, with the immersion bar turned off and 0 returned as its binding variable id.
 */
package com.selmelia.android.powersdk.page.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.page.R;

public class PWRFragmentUnknown extends PWRBaseFragment<ViewDataBinding, PWRFragmentUnknownVM>   {

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.pwr_fm_unknown;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initView() {}
}

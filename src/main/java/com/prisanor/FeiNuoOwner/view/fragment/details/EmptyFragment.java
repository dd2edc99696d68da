/*
 * Supplies a fixed placeholder layout with no data or behaviour: both setup hooks are left empty,
 * so the fragment only returns its layout resource.
 */
package com.prisanor.FeiNuoOwner.view.fragment.details;

import android.os.Bundle;
import android.view.View;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.view.fragment.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

}

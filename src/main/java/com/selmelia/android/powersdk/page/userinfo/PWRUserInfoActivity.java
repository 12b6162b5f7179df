/*
 * Builds a profile screen for the logged-in user. initView copies the user's name, head icon and
 * phone into a PWRUserInfo, then inflates a header that shows them. It then fills unitInfoList
 * from the "/contact/getDeptClazz" route service and hands that list to a PwrUnitInfoAdapter with
 * the header on top. getHeaderView must run first: initUnitInfo changes a TextView found in the
 * header, and initRecyclerView attaches the header's root view. The adapter and this activity
 * share the same unitInfoList instance. A picture returned from the album route arrives in
 * onActivityResult, which stores its URI as the picture URL and rebinds the header.
 */
package com.selmelia.android.powersdk.page.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.enums.PwrOwnerType;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PWRBottomListView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.databinding.PwrAcUserinfoLayoutBinding;
import com.selmelia.android.powersdk.page.databinding.PwrHeadUserInfoBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pwr/page/userinfo")
public class PWRUserInfoActivity
        extends PWRBaseActivity<PwrAcUserinfoLayoutBinding, PWRBaseViewModel>
{
    /**
     * Passed with the album navigation in openPick and matched in onActivityResult to recognise
     * the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSEPIC = 100;

    /**
     * Filled by ButterKnife from the R2 id; it must be bound before initRecyclerView dereferences
     * it.
     */
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Header data; onActivityResult changes its picture URL after the screen is shown.
     */
    private PWRUserInfo userInfo;
    private PwrHeadUserInfoBinding headBinding;
    /**
     * The adapter receives this same instance, so clearing or refilling it here changes the
     * adapter's backing data.
     */
    private List<PwrUnitInfo> unitInfoList = new ArrayList<>();
    private PwrUnitInfoAdapter unitInfoAdapter;
    /**
     * Looked up inside the header, so it stays null until getHeaderView has run.
     */
    private TextView unitInfoTipTv;

    private PWRBottomListView bottomListView;

    @Override
    protected int initContentView(Bundle bundle)
    {
        return R.layout.pwr_ac_userinfo_layout;
    }

    @Override
    protected int initVariableId()
    {
        return 0;
    }

    @Override
    public void initView()
    {
        super.initView();
        PwrLoginedUser loginedUser = getLoginedUser();
        // A snapshot of the login user at this moment; later changes to that user are not copied
        // into userInfo.
        userInfo = new PWRUserInfo(loginedUser.getRealName(), loginedUser.getHeadIcon(), loginedUser.getPhone());
        getHeaderView();
        initUnitInfo();
        initRecyclerView();
    }

    private void getHeaderView()
    {
        // Inflated with no parent and not attached, because initRecyclerView later gives the root
        // view to the adapter as its header.
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.pwr_head_user_info, null, false);
        unitInfoTipTv = headBinding.getRoot().findViewById(R.id.unitInfoTipTv);
        headBinding.setUserinfo(userInfo);
        ImageView imgView = headBinding.getRoot().findViewById(R.id.iv_right);
        int heightPX = PWRUiUtil.dp2px(36);
        int colorBg = getResources().getColor(R.color.pwr_75b1ff);
        // The 36dp size in pixels and the colorBg computed above go into this call, along with the
        // picture URL, the name and a default image resource.
        PwrIconUtil.setUserIconImage(this, imgView, heightPX, 1, userInfo.getPicUrl(), userInfo.getName(), 4, R.mipmap.pwr_img_list_user_default, false, colorBg);
        headBinding.setHandles(this);
    }

    private void initUnitInfo()
    {
        // Cleared first so that calling this again rebuilds the list instead of appending
        // duplicate rows.
        unitInfoList.clear();

        // One-element arrays, because the anonymous callback can only capture effectively final
        // locals but still has to set these flags.
        final boolean isDept[] = {false};
        final boolean isClazz[] = {false};
        // If no service is registered at this path, routeService is null: the list stays empty and
        // the tip is hidden.
        PwrRouteService routeService = (PwrRouteService)ARouter.getInstance().build("/contact/getDeptClazz").navigation();
        if (routeService != null) {
            JSONObject params = new JSONObject();
            params.put("userId", getLoginedUser().getUserId());
            routeService.run(this, "", params, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults data)
                {
                    // A null result, or a result with no object, adds no rows and leaves both
                    // flags false.
                    JSONObject jsonObject = (data != null) ? (JSONObject)data.getObject() : null;
                    if (jsonObject != null) {
                        JSONArray deptArray = jsonObject.getJSONArray("deptList");
                        JSONArray clazzArray = jsonObject.getJSONArray("clazzArray");
                        //包含部门信息
                        if (!PwrValidateUtil.isEmpty(deptArray)) {
                            isDept[0] = true;
                            for (int i=0; i<deptArray.size(); i++){
                                JSONObject deptJo = deptArray.getJSONObject(i);
                                // Null department or user entries are skipped without stopping the
                                // loop.
                                if(deptJo == null){
                                    continue;
                                }
                                String unitName = deptJo.getString("unitName");
                                String deptName = deptJo.getString("deptName");

                                JSONArray userArray = deptJo.getJSONArray("userList");

                                if (!PwrValidateUtil.isEmpty(userArray)) {
                                    for (int j=0; j<userArray.size(); j++){
                                        JSONObject userJo = userArray.getJSONObject(j);
                                        if(userJo == null){
                                            continue;
                                        }
                                        String duty = userJo.getString("duty");
                                        // Department rows always get an empty phone string; only
                                        // duty and email come from the user object.
                                        String dphone = "";
                                        String deptEmail = userJo.getString("email");

                                        PwrUnitInfo unitInfo = new PwrUnitInfo(unitName, deptName, duty, dphone, deptEmail);
                                        unitInfoList.add(unitInfo);
                                    }
                                }
                            }
                        }
                        //学校班级数据
                        if (!PwrValidateUtil.isEmpty(clazzArray)) {
                            // The flag is set whenever the array is non-empty, even if no entry
                            // below passes the owner type check. In that case the tip can be
                            // visible with no school rows.
                            isClazz[0] = true;
                            //包含班级信息
                            for (int i=0; i<clazzArray.size(); i++){
                                JSONObject clazzJo = clazzArray.getJSONObject(i);
                                if(clazzJo == null){
                                    continue;
                                }

                                // fastjson's getIntValue returns 0 when the key is missing. Only
                                // entries whose ownerType equals PwrOwnerType.PARENT's value
                                // become rows.
                                int ownerType = clazzJo.getIntValue("ownerType");
                                if (PwrOwnerType.PARENT.getValue() == ownerType) {
                                    String unitName = clazzJo.getString("unitName");
                                    String className = clazzJo.getString("className");
                                    String studentName = clazzJo.getString("studentName");

                                    PwrUnitInfo unitInfo = new PwrUnitInfo(unitName, className, studentName);
                                    unitInfoList.add(unitInfo);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(PwrResults pwrResults) {

                }
            });
        }

        // Both flags are read as soon as run returns, so they reflect only what onSuccess has set
        // by then. When both are true, the department label wins.
        if (isDept[0] || isClazz[0]) {
            unitInfoTipTv.setVisibility(View.VISIBLE);
            if (isDept[0]){
                unitInfoTipTv.setText("单位信息");
            }else {
                unitInfoTipTv.setText("学校信息");
            }
        } else {
            unitInfoTipTv.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView()
    {
        // The first call creates the adapter, the layout manager and the header. Later calls only
        // pass the list to setList.
        if (unitInfoAdapter == null) {
            unitInfoAdapter = new PwrUnitInfoAdapter(unitInfoList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            unitInfoAdapter.setHeaderView(headBinding.getRoot());
            recyclerView.setAdapter(unitInfoAdapter);
        }else {
            unitInfoAdapter.setList(unitInfoList);
        }
    }

    /**
     * Takes a View so it can act as a click handler; it only shows a toast.
     */
    public void modifyPic(View v)
    {
        PWRToastUtil.showToastLong(this, "敬请期待~");
    }

    /**
     * Builds one option row: 17dp text with 10dp padding on every side. A click hides
     * bottomListView if there is one. Position 0 first asks for camera permission and opens the
     * picker from the permission callback; any other position opens the picker directly.
     */
    private View getItemView(int pos, String text)
    {
        View resultView = LayoutInflater.from(this).inflate(R.layout.pwr_text_item, null);
        TextView textView = resultView.findViewById(R.id.text);
        textView.setText(text);
        textView.setPadding(PWRUiUtil.dp2px(10), PWRUiUtil.dp2px(10), PWRUiUtil.dp2px(10), PWRUiUtil.dp2px(10));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        textView.setTextColor(getResources().getColor(R.color.pwr_color_333));
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (bottomListView != null) {
                    bottomListView.hide(false);
                }
                if (pos == 0) {
                    PWRPermissionUtil.cameraPermission(PWRUserInfoActivity.this, (granted, permissionView) -> openPick(true));
                } else {
                    openPick(false);
                }
            }
        });
        return resultView;
    }

    /**
     * Opens the album route for a result under REQUEST_CODE_CHOOSEPIC, so the chosen image comes
     * back through onActivityResult.
     */
    private void openPick(boolean camera)
    {
        Postcard postcard = ARouter.getInstance().build("/album/select");
        postcard.navigation(this, REQUEST_CODE_CHOOSEPIC, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no Intent, leave userInfo unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSEPIC) {
                // The returned Intent's data string is stored as the picture URL exactly as given.
                String uri = data.getDataString();
                Log.e("zzzzzzzzzz", "onActivityResult: " + uri);
                userInfo.setPicUrl(uri);
                // The header is rebound with the changed userInfo so the new picture URL reaches
                // its views.
                if (headBinding != null) {
                    headBinding.setUserinfo(userInfo);
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Hidden before the reference is dropped so the view does not stay on screen after the
        // activity is destroyed.
        if (bottomListView != null) {
            bottomListView.hide();
            bottomListView = null;
        }
    }
}

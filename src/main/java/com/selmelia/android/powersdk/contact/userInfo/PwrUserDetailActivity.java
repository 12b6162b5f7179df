/*
 * Shows one contact: a header with avatar and name, a list of labelled rows, and a send button
 * that opens a single chat. The routed baseUserId is looked up through the view model. On success
 * the result is copied into userDetail, the header is redrawn, dataList is rebuilt by userType,
 * and the bottom bar is shown when messaging is configured. The callback uses headView and the
 * adapter that initView sets up.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.enums.PwrOwnerType;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.R2;
import com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto;
import com.selmelia.android.powersdk.contact.bean.PwrUserDetail;
import com.selmelia.android.powersdk.contact.databinding.PwrAcUserDetailBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/contact/userDetail")
public class PwrUserDetailActivity extends PWRBaseActivity<PwrAcUserDetailBinding, PwrUserDetailViewModel> {

    /**
     * These fields are filled from intent extras by the routing injector. baseUserId selects the
     * user to load, userId becomes the chat session id in sendMsg, and userType picks which rows
     * appear.
     */
    @Autowired
    String baseUserId;
    @Autowired
    String userId;
    @Autowired
    int userType;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R2.id.sendBtn)
    Button sendBtn;

    private PwrUserDetailAdapter userDetailAdapter;
    /**
     * Starts as an empty object so the header and sendMsg can read it before the lookup returns.
     * The lookup copies into this object instead of replacing it.
     */
    private PwrUserDetail userDetail = new PwrUserDetail();
    private View headView;
    /**
     * The adapter is built around this same list instance, so the success callback clears and
     * refills it rather than swapping it.
     */
    private List<PwrKeyValueDto> dataList = new ArrayList<>();

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_user_detail;
    }

    @Override
    public void initView() {
        super.initView();

        initResource();

        // headView must be inflated before refreshHeaderView and initRecyclerView read it. At this
        // point the header shows the empty userDetail and the list has no rows.
        getHeaderView();
        refreshHeaderView();
        initRecyclerView();
    }

    private void initResource() {
        int sendBtnbackgroundColor = getResources().getColor(R.color.pwr_main);
        int radius = PWRUiUtil.dp2px(4);
        PwrShapeUtils.setRectangleShape(sendBtn, sendBtnbackgroundColor, radius);
    }

    @Override
    public void initData() {
        super.initData();

        // A null baseUserId leaves this list empty. The model then fails at once with its
        // empty-ids message, and onFailed shows that message as a long toast.
        List<String> baseUserIdList = new ArrayList<>();
        if (baseUserId != null) {
            baseUserIdList.add(baseUserId);
        }

        viewModel.getBaseUsers(getLoginedUser().getMobileCookie(), baseUserIdList, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults result) {
                // The model delivers converted details here, or null when the server returned no
                // users. Only the first entry is used.
                List<PwrUserDetail> userList = (List<PwrUserDetail>) result.getObject();
                if (PwrValidateUtil.isEmpty(userList)) {
                    return;
                }

                PwrUserDetail user = userList.get(0);
                if (user == null) {
                    return;
                }

                userDetail.copy(user);
                refreshHeaderView();

                dataList.clear();
                // Teachers get unit and department rows (two rows). Every other userType value
                // gets unit, class and student-name rows (three rows).
                if (PwrOwnerType.TEACHER.getValue() == userType) {
                    PwrKeyValueDto unit = new PwrKeyValueDto("单位", user.getUnitName());
                    dataList.add(unit);

                    PwrKeyValueDto department = new PwrKeyValueDto("部门", user.getDeptName());
                    dataList.add(department);
                } else {
                    PwrKeyValueDto unit = new PwrKeyValueDto("单位", user.getUnitName());
                    dataList.add(unit);

                    PwrKeyValueDto clazz = new PwrKeyValueDto("班级", user.getClassName());
                    dataList.add(clazz);

                    PwrKeyValueDto student = new PwrKeyValueDto("学生姓名", user.getStudentName());
                    dataList.add(student);
                }

                // The adapter already exists from initView, so this call only hands the refilled
                // list back to it.
                initRecyclerView();

                boolean includeMsgModule = PwrEnvConfigManager.getInstance().isIncludeMsgModule();
                // This runs only after a successful load, so the send bar's visibility changes
                // only then.
                bottomLayout.setVisibility(includeMsgModule ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(PwrResults result) {
                // A null result or a blank message ends without any feedback.
                if (result != null && !PwrValidateUtil.isBlank(result.getMessage())) {
                    PWRToastUtil.showToastLong(PwrUserDetailActivity.this, result.getMessage());
                }
            }
        });
    }

    @OnClick(R2.id.sendBtn)
    public void sendMsg(View view) {
        // The chat route is resolved on each click, and the click does nothing when no service
        // comes back.
        PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/im/chat/jump").navigation();
        if (null != service) {

            JSONObject param = new JSONObject();
            param.put("sessionType", SessionTypeEnum.SINGLE.getValue());
            param.put("sessionId", userId);
            param.put("channelId", "");
            // Before a successful lookup, name and avatar come from the empty detail object
            // created with the activity.
            param.put("name", userDetail != null ? userDetail.getName() : "");
            param.put("avatar", userDetail != null ? userDetail.getIcon() : "");
            param.put("goBack", true);
            param.put("isFromList", false);
            param.put("unreadNum", 0);
            param.put("showPop", false);

            service.run(PwrUserDetailActivity.this, "", param, null);
        }

    }


    private void getHeaderView() {
        headView = LayoutInflater.from(this).inflate(R.layout.pwr_user_detail_head, null);
    }

    private void refreshHeaderView() {
        if (userDetail == null) {
            return;
        }
        ImageView iconIv = headView.findViewById(R.id.iconIv);
        TextView nameTv = headView.findViewById(R.id.nameTv);

        int defaultIcon = R.mipmap.pwr_img_list_user_default;
        // Draws the avatar at 60 dp in pixels, using the environment's icon show type, the user's
        // icon and name, and the default user image.
        PwrIconUtil.setUserIconImage(PwrUserDetailActivity.this, iconIv, PWRUiUtil.dp2px(60), PwrEnvConfigManager.getInstance().getIconShowType(), userDetail.getIcon(), userDetail.getName(), 8f, defaultIcon);
        nameTv.setText(userDetail.getName());
    }

    private void initRecyclerView() {
        // The first call creates the adapter, sets the layout manager and attaches the header
        // once. Later calls only pass the list again.
        if (userDetailAdapter == null) {
            userDetailAdapter = new PwrUserDetailAdapter(dataList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            userDetailAdapter.setHeaderView(headView);
            recyclerView.setAdapter(userDetailAdapter);
        } else {
            userDetailAdapter.setList(dataList);
        }
    }

}

/*
 * Shows the members of the class given by the clazz extra as a sectioned list built by
 * PwrClazzAddressAdapter, either for browsing or, when isSelectMode is set, for ticking members.
 * initView reads the class, asks PwrClazzBookViewModel for its members, sets the title and the
 * select bar, and then shows an adapter over the empty starting lists. When the member call
 * returns, its callback swaps in the loaded lists and rebuilds the adapter. In select mode each
 * tick goes to PwrBelowAddressActivity.refreshSelectData, and the done button calls
 * PwrBelowAddressActivity.createGroup.
 */
package com.selmelia.android.powersdk.contact.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEventMessage;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.enums.PwrOwnerType;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.R2;
import com.selmelia.android.powersdk.contact.bean.PwrClazzMembers;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级详情
 */
@Route(path = "/contact/clazz")
public class PwrClazzBookActivity extends PwrBaseGroupActivity<ViewDataBinding, PwrClazzBookViewModel> {

    private final static String TAG = "PwrClazzBookActivity";
    private boolean isFirst = true;
    @BindView(R2.id.header)
    PwrPageHeaderView header;
    /**
     * Null means the list has no current adapter, and loadMemberListData builds one only in that
     * case.
     */
    private PwrClazzAddressAdapter clazzAddressAdapter;
    @BindView(R2.id.list)
    RecyclerView list;
    @BindView(R2.id.okBtn)
    Button okBtn;
    @BindView(R2.id.selectedRl)
    RelativeLayout selectedRl;
    @BindView(R2.id.selectedTv)
    TextView selectedTv;
    // 是否需要进入选择模式
    @Autowired(name = "isSelectMode")
    boolean isSelectMode;
    // 类型
    @Autowired(name = "type")
    int type;
    // 群Id
    @Autowired(name = "roomId")
    String roomId;
    //群名称
    @Autowired(name = "roomName")
    String roomName;
    // 班级
    @Autowired(name = "clazz")
    PwrContact clazz;

    //老师id列表
    private final List<String> teacherIds = new ArrayList<>();
    //家长id列表
    private final List<String> parentIds = new ArrayList<>();
    private final Set<String> userIds = new HashSet<>();
    /**
     * These start empty and are replaced, not filled, by the member callback.
     */
    private List<PwrContact> teacherList = new ArrayList<>();
    private List<PwrContact> parentList = new ArrayList<>();
    /**
     * Taken from clazz in initIntentData and passed to createGroup by the done button.
     */
    private String unitId;

    @Override
    protected int initGroupVariableId() {
        return 0;
    }

    @Override
    protected int initGroupContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_clazz_book;
    }

    @Override
    public void initView() {
        super.initView();
        // clazz must already be set here, because both initIntentData and initTitle call methods
        // on it. loadMemberListData runs last, so the list has an adapter over the empty lists
        // until the members arrive.
        initIntentData();
        initTitle();
        initEvent();
        loadMemberListData();
    }

    private void initIntentData() {
        String bookId = clazz.getBookId();
        unitId = clazz.getUnitId();
        // Both callbacks read a PwrClazzMembers from the result when one is present, then replace
        // both lists and reload.
        viewModel.getClazzMember(this, getLoginedUser().getMobileCookie(), getLoginedUser().getUserId(), bookId, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                // A failure result without a PwrClazzMembers object leaves the current lists and
                // adapter in place.
                if (!(results.getObject() instanceof PwrClazzMembers)) {
                    return;
                }
                PwrClazzMembers pwrClazzMembers = (PwrClazzMembers) results.getObject();
                PwrClazzBookActivity.this.teacherList = pwrClazzMembers.getTeacherList();
                PwrClazzBookActivity.this.parentList = pwrClazzMembers.getParentList();
                // The old adapter still points at the old list objects, so replacing the fields
                // alone would not change what is shown.
                clazzAddressAdapter = null;
                loadMemberListData();
            }

            @Override
            public void onSuccess(PwrResults results) {
                PwrClazzMembers pwrClazzMembers = (PwrClazzMembers) results.getObject();
                PwrClazzBookActivity.this.teacherList = pwrClazzMembers.getTeacherList();
                PwrClazzBookActivity.this.parentList = pwrClazzMembers.getParentList();
                clazzAddressAdapter = null;
                loadMemberListData();
            }
        });
    }

    private void initTitle() {
        header.createTitle(clazz.getBookName());
    }

    private void loadMemberListData() {
        // Rebuilt from teacherIds and parentIds on every call, so ids from an earlier load are not
        // kept.
        userIds.clear();
        userIds.addAll(teacherIds);
        userIds.addAll(parentIds);
        // The layout manager and adapter are created when there is no adapter. The member
        // callbacks drop the old one, so the loaded lists get a new adapter.
        if (clazzAddressAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setLayoutManager(linearLayoutManager);
            clazzAddressAdapter = new PwrClazzAddressAdapter(this, teacherList, parentList, getLoginedUser(), isSelectMode, type,
                    (clazzMember, isSelect) -> {
                        if (isSelectMode) {
                            // 选择事件处理
                            String userId = clazzMember != null ? clazzMember.getUserId() : "";
                            PWRLogUtil.debug(TAG, "选择的userId：" + userId);
                            if (PwrValidateUtil.isBlank(userId)) {
                                PWRLogUtil.debug(TAG, "id为空");
                                return;
                            }
                            // A local one-item list, separate from the userIds field.
                            List<String> userIds = new ArrayList<>();
                            userIds.add(userId);
                            // 事件中心处理选择数据
                            PwrBelowAddressActivity.refreshSelectData(isSelect ? PwrContactFragment.setEventMsg(true, userIds, null, null) : PwrContactFragment.setEventMsg(false, userIds, null, null));
                            // Updates okBtn and selectedTv through PwrBelowAddressActivity, after
                            // refreshSelectData has taken the change.
                            refreshSelectedArea();
                            // 刷新
                            EventBus.getDefault().post(new PwrEventMessage());
                        } else {
                            // Contacts default to the parent owner type, and only a book type
                            // equal to PwrBookTypeEnum.TEACHER's value makes them teachers. The
                            // detail page gets the contact's bookId as baseUserId along with its
                            // userId.
                            int userType = PwrOwnerType.PARENT.getValue();
                            if (PwrBookTypeEnum.TEACHER.getValue() == clazzMember.getBookType()) {
                                userType = PwrOwnerType.TEACHER.getValue();
                            }
                            // 查看班级成员
                            ARouter.getInstance().build("/contact/userDetail").withString("baseUserId", clazzMember.getBookId()).withString("userId", clazzMember.getUserId()).withInt("userType", userType).navigation(this);
                        }
                    });
            list.setAdapter(clazzAddressAdapter);
        }
    }

    private void refreshSelectedArea() {
        PwrBelowAddressActivity.refreshSelectedArea(this, okBtn, selectedTv);
    }

    private void initEvent() {
        // Runs in both modes, so okBtn and selectedTv match the current selection even when the
        // bar is then hidden.
        refreshSelectedArea();
        if (isSelectMode) {
            selectedRl.setVisibility(View.VISIBLE);
        } else {
            // Outside select mode the shared selection in PwrLaunchGroupChatActivity is cleared,
            // so the adapter shows no ticks left from an earlier selection.
            PwrLaunchGroupChatActivity.clearGlobalDatas();
            selectedRl.setVisibility(View.GONE);
        }
        // 完成按钮
        okBtn.setOnClickListener(new PwrSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // unitId is the class's unit, taken from the class in initIntentData.
                PwrBelowAddressActivity.createGroup(PwrClazzBookActivity.this, getLoginedUser(), unitId, type, roomName, roomId);
            }
        });
    }
}

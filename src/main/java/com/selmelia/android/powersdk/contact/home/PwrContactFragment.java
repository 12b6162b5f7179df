/*
 * Shows one level of the contact book under parentAddress: departments first, then an optional
 * sub-unit group row, a blank separator row, then users. In select mode it also tracks the ids on
 * this level so it can mark them all selected and sends add or remove messages to the host
 * activity through callActivity code 2. onStart either asks the view model to fetch from the
 * server and then calls setData, or calls setData directly; setData rebuilds the lists from local
 * data and refills addressList in place. loadAddressListData then creates or refreshes the
 * adapter, which holds those same lists, and reports parentAddress with code 3. onResume redoes
 * the select-all check against the activity's static selected lists, so changes made on deeper
 * levels show when the user returns.
 */
package com.selmelia.android.powersdk.contact.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEventMessage;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.R2;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;
import com.selmelia.android.powersdk.contact.enums.PwrUnitTypeEnum;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PwrContactFragment extends PWRBaseFragment<ViewDataBinding, PwrContactFragmentViewModel> {

    @BindView(R2.id.addressListView)
    RecyclerView addressListView;

    private PwrAddressListAdapter addressListAdapter;

    /**
     * The contact whose children this fragment lists; it comes from the "parentAddress" argument,
     * or is an empty contact when there are no arguments.
     */
    private PwrContact parentAddress;

    /**
     * Receives items to open a level deeper; it must be set before any row is clicked, because the
     * item callback uses it without a null check.
     */
    private OnItemClickedListener mOnItemClickedListener;

    /**
     * The adapter gets these lists by reference, so setData clears and refills them instead of
     * replacing them.
     */
    private List<PwrContact> orgAddressList = new ArrayList<>();
    private List<PwrContact> userAddressList = new ArrayList<>();
    private List<PwrContact> otherOrgAddressList = new ArrayList<>();//当前组织的下属单位
    private List<PwrContact> addressList = new ArrayList<>();

    @BindView(R2.id.selectAllRl)
    RelativeLayout selectAllRl;

    @BindView(R2.id.selectCb)
    CheckBox selectCb;

    /**
     * User ids and department ids on this level that select-all adds or removes; rebuilt by
     * setData.
     */
    private List<String> allUserList = new ArrayList<>();
    private List<String> allDeptList = new ArrayList<>();

    private boolean isSelectAll;

    /**
     * 是否多选
     */
    private boolean isSelectMode;

    /**
     * true 加载下属组织和下属单位，false 只加载下属组织
     */
    private boolean isOtherOrg;



    private static final String TAG = PwrContactFragment.class.getSimpleName();

    /**
     * The argument keys written here are read back in onCreate.
     */
    public static PwrContactFragment getInstance(PwrContact parentAddress, boolean isSelectMode, boolean isOtherOrg) {
        PwrContactFragment addressListFragment = new PwrContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("parentAddress", parentAddress);
        args.putBoolean("isSelectMode", isSelectMode);
        args.putBoolean("isOtherOrg", isOtherOrg);
        addressListFragment.setArguments(args);
        return addressListFragment;
    }

    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentAddress = (PwrContact) getArguments().getSerializable("parentAddress");
            isOtherOrg = getArguments().getBoolean("isOtherOrg", false);
            isSelectMode = getArguments().getBoolean("isSelectMode", false);
            type = getArguments().getInt("type", 0);
        } else {
            parentAddress = new PwrContact();
        }
    }

    @Override
    public void initView() {
        // The argument is read again here, so parentAddress is set even if this runs on a fresh
        // instance.
        if (getArguments() != null) {
            parentAddress = (PwrContact) getArguments().getSerializable("parentAddress");
        } else {
            parentAddress = new PwrContact();
        }
        selectAllRl.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        initEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart and again each time the fragment comes back to the front.
        setSelectAll();
        loadAddressListData(addressList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The server fetch happens only when sub-units are wanted and the parent either has no
        // unit id or is itself the unit's root, meaning bookId equals unitId.
        if (isOtherOrg && (PwrValidateUtil.isBlank(parentAddress.getUnitId()) || parentAddress.getBookId().equals(parentAddress.getUnitId()))) {
            //isOtherOrg，如果是true加载下属组织和下届单位，false则只加载下属组织
            getAddressBookByUnit();

        } else {
            setData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initEvent() {
        /**
         * 点击全选父布局，设置全选按钮选中状态
         */
        selectAllRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With nothing on this level to select, the tap does nothing and the checkbox
                // keeps its state.
                if (PwrValidateUtil.isEmpty(allUserList) && PwrValidateUtil.isEmpty(allDeptList)) {
                    return;
                }
                // The row tap flips the checkbox by hand and then applies the new state.
                selectCb.setChecked(!selectCb.isChecked());
                selectAll(selectCb.isChecked());
            }
        });

        selectCb.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so this only applies
                // the state it already shows.
                selectAll(selectCb.isChecked());
            }
        });
    }

    /**
     * 设置所有用户选中状态
     *
     * @param isSelect
     */
    private void selectAll(boolean isSelect) {
        // Sends every user and department id on this level in one message, then redraws rows so
        // their checkboxes match.
        callActivity(2, setEventMsg(isSelect, allUserList, allDeptList, null));
        addressListAdapter.notifyDataSetChanged();
    }

    /**
     * 返回要传的值
     *
     * @param isAdd
     * @param userIdList
     * @param deptIdList
     * @param groupIdList
     * @return
     */
    public static PwrEventMessage setEventMsg(boolean isAdd, List<String> userIdList, List<String> deptIdList, List<String> groupIdList) {
        // Builds a JSON string with isAdd and only the lists that are not empty, for example isAdd
        // true with userIdList ["u1"] gives {"isAdd":true,"selectedUserList":["u1"]}; null or
        // empty lists leave their key out.
        PwrEventMessage msg = new PwrEventMessage();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isAdd", isAdd);
        if (!PwrValidateUtil.isEmpty(userIdList)) {
            jsonObject.put("selectedUserList", userIdList);
        }
        if (!PwrValidateUtil.isEmpty(deptIdList)) {
            jsonObject.put("selectedDeptList", deptIdList);
        }
        if (!PwrValidateUtil.isEmpty(groupIdList)) {
            jsonObject.put("selectedGroupList", groupIdList);
        }
        msg.setJson(jsonObject.toJSONString());
        return msg;
    }

    /**
     * 是否所有用户全选，判断全选按钮
     */
    private void setSelectAll() {
        // With no ids on this level, select-all stays unchecked.
        if (PwrValidateUtil.isEmpty(allUserList) && PwrValidateUtil.isEmpty(allDeptList)) {
            isSelectAll = false;
        } else {
            // Example: allUserList [a,b], selectedUserList [a,b,c] and an empty allDeptList gives
            // true, since containsAll on an empty list is true.
            isSelectAll = PwrLaunchGroupChatActivity.selectedUserList.containsAll(allUserList)
                    && PwrLaunchGroupChatActivity.selectedDeptList.containsAll(allDeptList);
        }

        PWRLogUtil.debug(TAG, "全选按钮是否勾选：" + isSelectAll);

        selectAllRl.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        if (isSelectMode && isSelectAll) {
            selectCb.setChecked(true);
        } else {
            selectCb.setChecked(false);
        }
    }

    private void setData() {
        // Every list and id set is emptied first, so calling setData again gives the same result
        // instead of adding rows twice.
        orgAddressList.clear();
        addressList.clear();
        otherOrgAddressList.clear();
        allUserList.clear();
        allDeptList.clear();
        List<PwrContact> childAddress1 = new ArrayList<>();
        List<PwrContact> childAddress2 = new ArrayList<>();

        // A parent that carries its own JSON child list, such as the sub-unit group row built
        // below, is shown from that list and skips the database query for departments and units.
        List<PwrContact> downOrgList = JSONObject.parseArray(parentAddress.getDownOrgList(), PwrContact.class);

        if (PwrValidateUtil.isEmpty(downOrgList)) {
            if (!isOtherOrg) {
                childAddress1 = PwrContactDb.getInstance().getAddressbookListByOwnerIdParentIdType(getLoginedUser().getUserId(), parentAddress.getBookId(), PwrBookTypeEnum.DEPT.getValue());
            } else {
                childAddress1 = PwrContactDb.getInstance().getAddressbookListByOwnerIdParentIdType(getLoginedUser().getUserId(), parentAddress.getBookId(), PwrBookTypeEnum.DEPT.getValue());
                // With sub-units wanted, unit rows are loaded as well, but they are handled
                // separately below and not counted for select-all.
                childAddress2 = PwrContactDb.getInstance().getAddressbookListByOwnerIdParentIdType(getLoginedUser().getUserId(), parentAddress.getBookId(), PwrBookTypeEnum.UNIT.getValue());
            }
        } else {
            orgAddressList.addAll(downOrgList);
        }

        if (!PwrValidateUtil.isEmpty(childAddress1)) {
            orgAddressList.addAll(childAddress1);

            for (PwrContact p : childAddress1) {
                if (p == null) {
                    continue;
                }
                // Only departments from the database query go into allDeptList; rows from
                // downOrgList or childAddress2 are listed but not selected by select-all.
                allDeptList.add(p.getBookId());
            }
        }

        if (!PwrValidateUtil.isEmpty(childAddress2)) {
            // For this fixed parent id the unit rows are listed directly among the departments.
            if (parentAddress.getBookId().equals("99999999999999999999999999999999")) {
                orgAddressList.addAll(childAddress2);
            } else if (parentAddress.getUnitClass() == PwrUnitTypeEnum.EDU.getValue()) {
                // For a parent whose unitClass is EDU, the units are grouped under one synthetic
                // row at the top; opening that row passes them back in through its downOrgList.
                // For any other parent, childAddress2 is not shown.
                otherOrgAddressList.addAll(childAddress2);
                //构造下属单位分组
                PwrContact otherOrg = new PwrContact();
                otherOrg.setBookId(parentAddress.getBookId());
                otherOrg.setUnitId(parentAddress.getBookId());
                otherOrg.setBookName("下属单位");
                otherOrg.setBookType(PwrBookTypeEnum.UNIT.getValue());
                otherOrg.setDownOrgList(JSONObject.toJSONString(childAddress2));
                orgAddressList.add(0, otherOrg);
            }
        }
        addressList.addAll(orgAddressList);
        userAddressList.clear();
        List<PwrContact> userAddress = new ArrayList<>();
        // With sub-units wanted, users come from a different database query than the plain
        // parent-and-type query.
        if (isOtherOrg) {
            userAddress = PwrContactDb.getInstance().getAddressbookListByOwnerIdParentIdTop(getLoginedUser().getUserId(), parentAddress.getBookId(), PwrBookTypeEnum.USER.getValue(),0);
        } else {
            userAddress = PwrContactDb.getInstance().getAddressbookListByOwnerIdParentIdType(getLoginedUser().getUserId(), parentAddress.getBookId(), PwrBookTypeEnum.USER.getValue());
        }

        if (!PwrValidateUtil.isEmpty(userAddress)) {
            userAddressList.addAll(userAddress);

            for (PwrContact p : userAddress) {
                if (p == null) {
                    continue;
                }
                allUserList.add(p.getUserId());
            }
        }

        // Example: 2 department rows and 3 users give 6 rows, the blank contact between them
        // acting as the separator; if either part is empty, no separator is added.
        if (!PwrValidateUtil.isEmpty(addressList) && !PwrValidateUtil.isEmpty(userAddressList)) {
            //添加分组分割线
            addressList.add(new PwrContact());
        }
        addressList.addAll(userAddressList);
        loadAddressListData(addressList);
    }

    private void getAddressBookByUnit() {
        // The view model may not exist yet here, so it is created from the superclass's second
        // type argument, which is PwrContactFragmentViewModel for this class.
        if (viewModel == null) {
            //加入 ViewModel 自动关联管理
            Type type = getClass().getGenericSuperclass();
            viewModel = (PwrContactFragmentViewModel) createViewModel(this, type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getActualTypeArguments()[1] : PWRBaseViewModel.class);
        }
        // Success and failure both call setData, so the list is always rebuilt from local data
        // whatever the server returns.
        viewModel.getDeptAndUserList(getContext(), getLoginedUser().getMobileCookie(), getLoginedUser().getUserId(), parentAddress.getBookId(), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                setData();
            }

            @Override
            public void onSuccess(PwrResults results) {
                setData();
            }
        });

    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_contact_fragment;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * 加载通讯录列表
     */
    private void loadAddressListData(List<PwrContact> addressList) {
        // The adapter holds the addressList field itself, so a refresh picks up changes made in
        // place; the parameter is not read.
        if (addressListAdapter == null) {
            initAdapter();
        } else {
            addressListAdapter.notifyDataSetChanged();
        }
        // Reports the current parent to the host activity with code 3 after each load.
        callActivity(3, parentAddress);

    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        addressListView.setLayoutManager(manager);
        // The adapter shares addressList and otherOrgAddressList with this fragment.
        addressListAdapter = new PwrAddressListAdapter(getContext(), addressList, isSelectMode, getLoginedUser(), otherOrgAddressList);
        addressListView.setAdapter(addressListAdapter);
        addressListView.setNestedScrollingEnabled(false);
        // Outside select mode, every non-null row is handed on to open the next level. In select
        // mode, a user row adds or removes its user id, and a unit, department or other-unit row
        // either opens the next level when isNext is set or adds or removes its book id.
        addressListAdapter.setOnItemClickLitener((addressBook, isNext, isChecked) -> {
            if (addressBook == null) {
                return;
            }
            //非选择模式
            if (!isSelectMode) {
                mOnItemClickedListener.OnItemClickedListener(addressBook);
                return;
            }

            if (addressBook.getBookType() == PwrBookTypeEnum.USER.getValue()) {
                String userId = addressBook.getUserId();
                List<String> selectUserList = new ArrayList<>();
                selectUserList.add(userId);
                if (isChecked) {
                    callActivity(2, setEventMsg(true, selectUserList, null, null));
                } else {
                    callActivity(2, setEventMsg(false, selectUserList, null, null));
                }
            } else if (addressBook.getBookType() == PwrBookTypeEnum.UNIT.getValue()
                    || addressBook.getBookType() == PwrBookTypeEnum.DEPT.getValue()
                    || addressBook.getBookType() == PwrBookTypeEnum.OTHER_UNIT.getValue()) {
                //下一级通讯录
                if (isNext) {
                    mOnItemClickedListener.OnItemClickedListener(addressBook);
                    return;
                }
                String deptId = addressBook.getBookId();
                List<String> selectDeptList = new ArrayList<>();
                selectDeptList.add(deptId);

                if (isChecked) {
                    callActivity(2, setEventMsg(true, null, selectDeptList, null));
                } else {
                    callActivity(2, setEventMsg(false, null, selectDeptList, null));
                }
            }
            // Runs after any select-mode click, including types that sent no message, so the
            // select-all checkbox follows single changes.
            setSelectAll();
        });
    }


    public void setOnItemClickedListener(OnItemClickedListener mOnItemClickedListener) {
        this.mOnItemClickedListener = mOnItemClickedListener;
    }

    public interface OnItemClickedListener {

        void OnItemClickedListener(PwrContact addressBook);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

}

/*
 * Builds the contacts tab: it loads the user's departments and classes, groups them by unit, and
 * flattens them into one row list that PwrContactAdapter shows. initView sets up the header,
 * attaches the adapter, then starts the loads. Whichever of the two requests finishes last
 * rebuilds the rows in refreshData. A click is routed by row type to the group list, a class page,
 * or the /contact/below page for a unit, a department or other units; those last three read the
 * local contact database.
 */
package com.selmelia.android.powersdk.contact.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.bean.PwrClazz;
import com.selmelia.android.powersdk.contact.bean.PwrDept;
import com.selmelia.android.powersdk.contact.databinding.PwrFmContactHomeBinding;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录首页（主页面的通讯录tab）：我的群组、各单位的组织架构和部门、班级，以及其他单位。
 * 由 /contact/initialFragment 服务创建（ARouter 1.5.2 的路由表不收 androidx 的 Fragment）。
 */
public class PwrContactHome extends PWRBaseFragment<PwrFmContactHomeBinding, PwrContactHomeViewModel> {

    /**
     * Read from the arguments in initParam. It is false when there are no arguments or no
     * canSearch key, which hides the search button.
     */
    private boolean canSearch;
    /**
     * Created once and kept when the view is recreated; initAddressAdapter reattaches it rather
     * than building a new one.
     */
    private PwrContactAdapter contactAdapter;
    /**
     * Passed to the adapter at construction. Being final, it is only cleared and refilled
     * afterwards, never reassigned.
     */
    private final List<PwrContact> addressBookList = new ArrayList<>();
    /**
     * Each of these two lists holds the latest results and is cleared before its callback refills
     * it, so a failed load leaves it empty.
     */
    private final List<PwrDept> deptList = new ArrayList<>();
    private final List<PwrClazz> clazzList = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_contact_home;
    }

    @Override
    public int initVariableId() {
        // The layout's binding stores no variables, so no variable id is needed.
        return 0;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Without a bundle, canSearch keeps its false default.
        if (getArguments() != null) {
            canSearch = getArguments().getBoolean("canSearch", false);
        }
    }

    @Override
    public void initView() {
        // initHeader reads canSearch, so initParam must have run first. The adapter is attached
        // before getData so that refreshData has something to notify.
        initHeader();
        initAddressAdapter();
        getData();
    }

    @Override
    public boolean callByActivity(int what, Object... obj) {
        // 17：登录页面返回
        if (17 == what) {
            // A null or empty obj counts as not logged in; a non-boolean obj[0] throws
            // ClassCastException.
            boolean isLogin = null != obj && obj.length > 0 && ((boolean) obj[0]);
            reLogin(isLogin);
        }
        return super.callByActivity(what, obj);
    }

    private void initHeader() {
        PwrPageHeaderView headerView = binding.headerView;
        headerView.createTitle("通讯录");
        // The search button and its handler exist only when canSearch is true; otherwise the
        // header has just the title.
        if (canSearch) {
            headerView.createRightTextBtn("搜索", getResources().getColor(R.color.pwr_main));
            headerView.setPageHeaderEvent(new PwrPageHeaderView.PageHeaderEvent() {
                @Override
                public void onRightTextClick() {
                    PwrRouteUtil.jumpContactSearch(getActivity(), 0, true, false, false, false, false, PwrRouteUtil.NONE_MODE);
                }

                @Override
                public void onRightBtnClick() {
                }

                @Override
                public void onRightBtnTwoClick() {
                }

                @Override
                public void onNavBackClick() {
                }
            });
        }
    }

    /**
     * 获取单位、部门、班级的列表数据，部门和班级都返回后刷新列表
     */
    private void getData() {
        String userId = getLoginedUser().getUserId();
        String token = getLoginedUser().getMobileCookie();
        // Two completion flags, kept in an array so the anonymous callbacks can set them: index 0
        // is departments, index 1 is classes.
        final boolean[] loaded = {false, false};

        // The unit list has no callback, so its result never triggers refreshData; rows are built
        // only from departments and classes.
        viewModel.getUnitList(getContext(), token, userId, null);
        viewModel.getDeptList(getContext(), token, userId, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults results) {
                onDeptLoaded(results);
            }

            @Override
            public void onFailed(PwrResults results) {
                // Failure takes the same path as success, so a failed department load still counts
                // as done and the page shows classes alone.
                onDeptLoaded(results);
            }

            private void onDeptLoaded(PwrResults results) {
                deptList.clear();
                // getObject() is cast unchecked to a department list; a null or empty result
                // leaves deptList empty.
                if (results != null && !PwrValidateUtil.isEmpty((List<PwrDept>) results.getObject())) {
                    deptList.addAll((List<PwrDept>) results.getObject());
                }
                loaded[0] = true;
                // Refreshes only when classes have also finished. If departments return first,
                // loaded becomes {true,false} and nothing happens; when classes then return,
                // {true,true} triggers the single refresh.
                if (loaded[1]) {
                    refreshData();
                }
            }
        });
        viewModel.getClazzList(getContext(), token, userId, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults results) {
                onClazzLoaded(results);
            }

            @Override
            public void onFailed(PwrResults results) {
                onClazzLoaded(results);
            }

            private void onClazzLoaded(PwrResults results) {
                clazzList.clear();
                if (results != null && !PwrValidateUtil.isEmpty((List<PwrClazz>) results.getObject())) {
                    clazzList.addAll((List<PwrClazz>) results.getObject());
                }
                loaded[1] = true;
                // Mirrors the department check, so refreshData runs once, from whichever callback
                // completes second.
                if (loaded[0]) {
                    refreshData();
                }
            }
        });
    }

    /**
     * 行：我的群组（有消息模块时），每个单位（单位、组织架构、部门，班级标题、班级），最后是其他单位
     */
    private void refreshData() {
        // LinkedHashMaps keep units in first-seen order: units from departments come first, then
        // units that have only classes.
        Map<String, String> unitNames = new LinkedHashMap<>();
        Map<String, List<PwrDept>> unitDepts = new LinkedHashMap<>();
        Map<String, List<PwrClazz>> unitClazzs = new LinkedHashMap<>();
        for (PwrDept dept : deptList) {
            if (dept == null || PwrValidateUtil.isBlank(dept.getUnitId())) {
                continue;
            }
            // The first record seen for a unit supplies its name; later, differing names are
            // ignored.
            if (!unitNames.containsKey(dept.getUnitId())) {
                unitNames.put(dept.getUnitId(), dept.getUnitName());
            }
            if (!unitDepts.containsKey(dept.getUnitId())) {
                unitDepts.put(dept.getUnitId(), new ArrayList<>());
            }
            unitDepts.get(dept.getUnitId()).add(dept);
        }
        for (PwrClazz clazz : clazzList) {
            if (clazz == null || PwrValidateUtil.isBlank(clazz.getUnitId())) {
                continue;
            }
            if (!unitNames.containsKey(clazz.getUnitId())) {
                unitNames.put(clazz.getUnitId(), clazz.getUnitName());
            }
            if (!unitClazzs.containsKey(clazz.getUnitId())) {
                unitClazzs.put(clazz.getUnitId(), new ArrayList<>());
            }
            unitClazzs.get(clazz.getUnitId()).add(clazz);
        }

        // Example: departments A/d1, B/d2, A/d3 and classes C/c1, A/c2 give rows A, org, d1, d3,
        // class title, c2, B, org, d2, C, class title, c1, then other units, after the group row
        // when present.
        addressBookList.clear();
        if (PwrEnvConfigManager.getInstance().isIncludeMsgModule()) {
            addressBookList.add(PwrContactModel.getGroupData());
        }
        for (Map.Entry<String, String> unit : unitNames.entrySet()) {
            String unitId = unit.getKey();
            String unitName = unit.getValue();
            List<PwrDept> depts = unitDepts.get(unitId);
            List<PwrClazz> clazzs = unitClazzs.get(unitId);

            PwrContact unitData = new PwrContact();
            // A unit with departments gets the unit row type; a unit with only classes gets
            // TYPE_CLAZZ instead.
            unitData.setType(!PwrValidateUtil.isEmpty(depts) ? PwrContactAdapter.TYPE_UNIT : PwrContactAdapter.TYPE_CLAZZ);
            unitData.setBookName(unitName);
            unitData.setUnitId(unitId);
            addressBookList.add(unitData);

            if (!PwrValidateUtil.isEmpty(depts)) {
                PwrContact arch = new PwrContact();
                arch.setUnitId(unitId);
                arch.setUnitName(unitName);
                arch.setType(PwrContactAdapter.TYPE_UNIT_ORG);
                arch.setBookName("组织架构");
                addressBookList.add(arch);
                for (PwrDept dept : depts) {
                    PwrContact item = new PwrContact();
                    item.setType(PwrContactAdapter.TYPE_UNIT_DEPT);
                    item.setBookName(dept.getDeptName());
                    item.setUnitId(unitId);
                    item.setBookId(dept.getDeptId());
                    // Department rows carry the dept id as both book id and dept id; the click
                    // handler looks the department up by book id.
                    item.setDeptId(dept.getDeptId());
                    addressBookList.add(item);
                }
            }
            if (!PwrValidateUtil.isEmpty(clazzs)) {
                PwrContact clazzTip = new PwrContact();
                // The class title row has no unit id and no click action.
                clazzTip.setType(PwrContactAdapter.TYPE_UNIT_CLAZZ_TIP);
                clazzTip.setBookName("班级");
                addressBookList.add(clazzTip);
                for (PwrClazz clazz : clazzs) {
                    PwrContact item = new PwrContact();
                    item.setType(PwrContactAdapter.TYPE_CLAZZ_ITEM);
                    item.setBookName(clazz.getClassName());
                    item.setUnitId(unitId);
                    // Class rows carry the class id as book id, and this row object itself is what
                    // the class page receives.
                    item.setBookId(clazz.getClassId());
                    addressBookList.add(item);
                }
            }
        }
        // The other-units row is always last, even when no unit was found.
        addressBookList.add(PwrContactModel.getOtherUnitData());

        // Skipped when no adapter exists yet; the rows stay in addressBookList for it.
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
    }

    private void initAddressAdapter() {
        // An adapter from an earlier view goes onto the new RecyclerView with a fresh layout
        // manager and keeps its rows.
        if (contactAdapter != null) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(contactAdapter);
            return;
        }
        contactAdapter = new PwrContactAdapter(getContext(), addressBookList, false, (viewType, position, item) -> {
            String userId = getLoginedUser().getUserId();
            if (viewType == PwrContactAdapter.TYPE_GROUP) { // 我的群组
                ARouter.getInstance().build("/im/room/list").navigation();
            } else if (viewType == PwrContactAdapter.TYPE_CLAZZ_ITEM) { // 班级
                ARouter.getInstance().build("/contact/clazz")
                        .withSerializable("clazz", item)
                        .withBoolean("isSelectMode", false)
                        .navigation();
            } else if (viewType == PwrContactAdapter.TYPE_UNIT_ORG) { // 组织架构
                // Looks the unit up in the local database by unit id; the result may be null and
                // is passed on unchanged.
                PwrContact unit = PwrContactDb.getInstance().getContactByIdAndType(userId, item.getUnitId(),
                        PwrBookTypeEnum.UNIT.getValue());
                jumpBelow(unit, false);
            } else if (viewType == PwrContactAdapter.TYPE_UNIT_DEPT) { // 部门
                // Looked up by book id, which refreshData set to the department id.
                PwrContact dept = PwrContactDb.getInstance().getContactByIdAndType(userId, item.getBookId(),
                        PwrBookTypeEnum.DEPT.getValue());
                jumpBelow(dept, false);
            } else if (viewType == PwrContactAdapter.TYPE_OTHER_UNIT) { // 其他单位
                PwrContact contact = PwrContactDb.getInstance().getContactByIdAndType(userId, item.getBookId(),
                        PwrBookTypeEnum.UNIT.getValue());
                // When no unit is stored, a bare contact carrying only the row's book id is sent.
                if (contact == null) {
                    contact = new PwrContact();
                    contact.setBookId(item.getBookId());
                }
                // The name is always replaced with the fixed other-units label, even on a stored
                // unit.
                contact.setBookName("其他单位");
                jumpBelow(contact, true);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(contactAdapter);
    }

    private void jumpBelow(PwrContact topDept, boolean isOtherOrg) {
        // isOwned is always the opposite of isOtherOrg, and select mode is off for every jump from
        // this page.
        ARouter.getInstance().build("/contact/below")
                .withBoolean("isOwned", !isOtherOrg)
                .withBoolean("isOtherOrg", isOtherOrg)
                .withBoolean("isSelectMode", false)
                .withSerializable("topDept", topDept)
                .navigation();
    }
}

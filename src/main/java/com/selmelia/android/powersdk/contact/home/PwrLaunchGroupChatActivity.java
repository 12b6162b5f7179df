/*
 * Screen for choosing people for a group chat: routing extras fill the fields and the public
 * static id lists, and every onResume requests department and class lists through the view model.
 * Once each requested list has answered, the results are grouped by unit into one flat PwrContact
 * list shown by PwrContactAdapter. Tapping a row routes to a deeper picker. Selection state lives
 * in the static lists shared with PwrBelowAddressActivity, which EventBus messages refresh and
 * which the ok button hands to createGroup; onDestroy empties them.
 */
package com.selmelia.android.powersdk.contact.home;

import android.content.Intent;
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
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEventMessage;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.R2;
import com.selmelia.android.powersdk.contact.bean.PwrClazz;
import com.selmelia.android.powersdk.contact.bean.PwrDept;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发起群聊
 */
@Route(path = "/contact/launch/group")
public class PwrLaunchGroupChatActivity extends PwrBaseGroupActivity<ViewDataBinding, PwrContactHomeViewModel> {
    private static final String TAG = PwrLaunchGroupChatActivity.class.getSimpleName();
    /**
     * CLAZZ and DEPT are the keys of each unit's inner map built in refreshData and read back in
     * getUnitDeptAndClazzList.
     */
    private static final String CLAZZ = "clazz";
    private static final String DEPT = "dept";

    @Autowired(name = "titleStr")
    String titleStr;

    /**
     * Label put on okBtn in initView.
     */
    private String btnStr = "发起";
    @Autowired(name = "roomName")
    String roomName;
    @Autowired(name = "roomId")
    String roomId;

    /**
     * Overwritten in initIntentData from the "type" extra with default 0; value 1 requires a
     * non-blank roomId, otherwise the screen closes.
     */
    @Autowired
    int type;

    /**
     * Copied into the static initMemberIdList by initIntentData when non-empty.
     */
    @Autowired
    ArrayList<String> memberList; // 初始选中的成员id列表


    @BindView(R2.id.header)
    PwrPageHeaderView header;
    @BindView(R2.id.addressListView)
    RecyclerView addressListView;
    @BindView(R2.id.selectedRl)
    RelativeLayout selectedRl;
    @BindView(R2.id.selectedTv)
    TextView selectedTv;
    @BindView(R2.id.ok_btn)
    Button okBtn;

    private PwrContactAdapter contactAdapter;

    /**
     * These static collections outlive any single activity instance and are shared with the other
     * picker screens. initIntentData appends to them rather than replacing them, so they start
     * empty only because onDestroy calls clearGlobalDatas.
     */
    public static List<String> initMemberIdList = new ArrayList<>();
    public static List<String> initDeptIdList = new ArrayList<>();
    public static List<String> canChooseMemberIdList = new ArrayList<>();
    public static List<String> canChooseDeptIdList = new ArrayList<>();

    public static Set<PwrContact> canChooseMemberSet = new HashSet<>();
    public static Set<PwrContact> canChooseDeptSet = new HashSet<>();
    public static ArrayList<String> selectedUserList = new ArrayList<>();
    public static ArrayList<String> selectedDeptList = new ArrayList<>();
    public static ArrayList<String> selectedGroupList = new ArrayList<>();
    /**
     * Cleared by initResource when the screen opens, not by clearGlobalDatas.
     */
    public static Set<PwrContact> resultMemberList = new HashSet<>();
    private List<PwrContact> addressBookList = new ArrayList<>();
    private List<PwrDept> deptList = new ArrayList<>();
    private List<PwrClazz> clazzList = new ArrayList<>();
    /**
     * Set from roomId in initIntentData after initResource has reset it to null.
     */
    String groupId;
    /**
     * Only set when an organisation row (viewType 2) or department row (viewType 3) is tapped; it
     * stays null until then and is passed as-is to createGroup.
     */
    private String unitId;
    /**
     * Never reassigned in this class, so every route opened from here gets isSelectMode true.
     */
    private boolean isSelectMode = true; // 是否选择模式，true代表选择模式；false代表管理模式
    private PwrContact topDept;// 顶级目录

    /**
     * Forces both list requests on the first getData even when the view model's cache check says
     * none is needed; getData clears it at its end.
     */
    private boolean isFirstLoad = true;
    @Override
    protected int initGroupVariableId() {
        return 0;
    }

    @Override
    protected int initGroupContentView(Bundle savedInstanceState) {
        return R.layout.pwr_launch_group_chat;
    }


    @Override
    public void initView() {
        // Order matters: initResource resets state before initIntentData fills it, the title needs
        // titleStr defaulted, and refreshSelectedArea needs the button text already set.
        super.initView();
        initResource();
        initIntentData();
        initTitle();
        okBtn.setText(btnStr);
        PwrBelowAddressActivity.refreshSelectedArea(this, okBtn, selectedTv);
        initEvent();

        registerEventBus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a deeper picker re-checks and possibly reloads
        // the lists.
        getData();
    }

    private void initResource() {
    	if(groupId != null){
    		groupId = null;
    	}

        // Clears any members left in resultMemberList by a previous screen.
        if (resultMemberList != null) {
            resultMemberList.clear();
        }

    }

    private void initIntentData() {
        if (PwrValidateUtil.isBlank(titleStr)) {
            titleStr = "发起群聊";
        }

        // Read directly from the Intent with default 0, replacing whatever the injector placed in
        // type.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1 && PwrValidateUtil.isBlank(roomId)) {
            PWRToastUtil.showToastShort(this, "群id为空");
            // With type 1 and no room id the activity finishes, and the return skips filling the
            // static id lists.
            finish();
            return;
        }
        groupId = roomId;

        if(initMemberIdList == null){
            initMemberIdList = new ArrayList<>();
        }
        // Entries are appended, so if the static list were not cleared, the same id would appear
        // twice on the next launch.
        if (!PwrValidateUtil.isEmpty(memberList)){
            initMemberIdList.addAll(memberList);
        }
        if(initDeptIdList == null){
            initDeptIdList = new ArrayList<>();
        }
        ArrayList<String> initDeptIdArrayList = getIntent().getStringArrayListExtra("initDeptIdList");
        if(!PwrValidateUtil.isEmpty(initDeptIdArrayList)){
            initDeptIdList.addAll(initDeptIdArrayList);
        }

        if(canChooseMemberIdList == null){
            canChooseMemberIdList = new ArrayList<>();
        }
        ArrayList<String> canChooseMemberIdArrayList = getIntent().getStringArrayListExtra("canChooseMemberIdList");
        if (!PwrValidateUtil.isEmpty(canChooseMemberIdArrayList)){
            canChooseMemberIdList.addAll(canChooseMemberIdArrayList);
        }

        if(canChooseDeptIdList == null){
            canChooseDeptIdList = new ArrayList<>();
        }
        // The allowed department ids come from the "canChooseMemberDeptIdList" extra key.
        ArrayList<String> canChooseDeptIdArrayList = getIntent().getStringArrayListExtra("canChooseMemberDeptIdList");
        if (!PwrValidateUtil.isEmpty(canChooseDeptIdArrayList)){
            canChooseDeptIdList.addAll(canChooseDeptIdArrayList);
        }
    }

    private void initTitle() {
        header.createTitle(titleStr);
    }


    /**
     * 获取单位，部门，班级的列表数据，如果已经有的，就不再重新请求了
     */
    private void getData() {
        // The unit request is scheduled separately and its completion does not gate the list
        // rebuild below.
        checkUnitList();
        boolean isNeedGetDept = viewModel.needRequestDeptList(this,
                getLoginedUser().getUserId());
        boolean isNeedGetClazz = viewModel.needRequestClazzList(this,
                getLoginedUser().getUserId());
        // One-element arrays let the anonymous callbacks set these flags, since captured locals
        // must be effectively final; isFirst snapshots isFirstLoad because that field is set to
        // false before the callbacks run.
        final boolean[] isLoadedDept = {false};
        final boolean[] isLoadedClazz = {false};
        final boolean isFirst = isFirstLoad;

        // Example: on the first resume isFirst is true, so both requests are made even if both
        // need flags are false.
        if(isFirst || isNeedGetDept){
            viewModel.getDeptList(this,(this).getLoginedUser().getMobileCookie(),
                    (this).getLoginedUser().getUserId(), new PwrCommonCallBack() {
                @Override
                public void onFailed(PwrResults results) {
                    // 请求失败时仍使用返回结果中的数据
                    if (results != null) {
                        PWRLogUtil.debug(results.getMessage());
                    }
                    // A failed request still counts as loaded so the rebuild is not blocked;
                    // getDeptData empties deptList when results is null.
                    isLoadedDept[0] = true;
                    getDeptData(results);
                    checkDataNeedRefresh(isFirst,isNeedGetDept, isLoadedDept[0],isNeedGetClazz, isLoadedClazz[0]);
                }

                @Override
                public void onSuccess(PwrResults time) {
                    isLoadedDept[0] = true;
                    getDeptData(time);
                    checkDataNeedRefresh(isFirst,isNeedGetDept, isLoadedDept[0],isNeedGetClazz, isLoadedClazz[0]);

                }
            });
        }

        if(isFirst || isNeedGetClazz){
            viewModel.getClazzList(this,(this).getLoginedUser().getMobileCookie(),
                    (this).getLoginedUser().getUserId(), new PwrCommonCallBack() {
                @Override
                public void onFailed(PwrResults results) {
                    // 请求失败时使用模拟的班级数据
                    if (results != null) {
                        PWRLogUtil.debug(results.getMessage());
                    }
                    isLoadedClazz[0] = true;
                    if(results != null){
                        results.setObject(PwrContactModel.mockClazzData());
                    }
                    // If results is null, getClazzData clears clazzList and no mock data is used.
                    getClazzData(results);
                    checkDataNeedRefresh(isFirst,isNeedGetDept, isLoadedDept[0],isNeedGetClazz, isLoadedClazz[0]);
                }

                @Override
                public void onSuccess(PwrResults time) {
                    isLoadedClazz[0] = true;
                    getClazzData(time);
                    checkDataNeedRefresh(isFirst,isNeedGetDept, isLoadedDept[0],isNeedGetClazz, isLoadedClazz[0]);
                }
            });
        }

        // Cleared synchronously right after issuing the requests, so later resumes rely on the
        // view model's need checks alone.
        isFirstLoad = false;


    }

    private void getDeptData(PwrResults results) {
        // The list is emptied first, so a result with no data leaves no departments from the
        // previous load.
        deptList.clear();
        List<PwrDept> deptDataList = null;
        if (results != null) {
            // Unchecked cast: results.getObject() is assumed to hold a List of PwrDept.
            deptDataList = (List<PwrDept>) results.getObject();
        }
        if (!PwrValidateUtil.isEmpty(deptDataList)) {
            deptList.addAll(deptDataList);
        }
    }

    private void getClazzData(PwrResults results) {
        clazzList.clear();
        List<PwrClazz> dataList = null;
        if (results != null) {
            dataList = (List<PwrClazz>) results.getObject();
        }
        if (!PwrValidateUtil.isEmpty(dataList)) {
            clazzList.addAll(dataList);
        }
    }

    /**
     * Rebuilds once every requested side, dept or class, has answered; a side not requested counts
     * as done. Whichever callback finishes last triggers the refresh.
     */
    private void checkDataNeedRefresh(boolean isFirstLoad, boolean isNeedGetDept, boolean isLoadedDept, boolean isNeedGetClazz, boolean isLoadedClazz) {
        // Example: isFirstLoad false, isNeedGetDept true, isNeedGetClazz false gives isDoneClazz
        // true at once, so the rebuild runs when the department callback arrives. With neither
        // requested, no callback exists and the list is not rebuilt on that resume.
        boolean isDoneDept = !(isFirstLoad||isNeedGetDept) || isLoadedDept;
        boolean isDoneClazz = !(isFirstLoad||isNeedGetClazz) || isLoadedClazz;
        if (isDoneDept && isDoneClazz) {
            // refreshData must run first because the adapter holds this same addressBookList
            // reference and only redraws from it.
            refreshData();

            initAddressAdapter();
        }
    }

    private void refreshData() {
        addressBookList.clear();
        // Maps each unitId to an inner map whose DEPT and CLAZZ entries list that unit's
        // departments and classes; unitIdInUnitNameMap keeps the first name seen for each unit.
        Map<String, Map<String, List<Object>>> deptMapList = new HashMap<>();
        Map<String, String> unitIdInUnitNameMap = new HashMap<>(); // 最外层存储unitId和unitName的一一对应关系
        for (PwrDept dept : deptList) {
            if (dept == null) {
                continue;
            }
            String unitId = dept.getUnitId();
            String unitName = dept.getUnitName();
            // Entries without a unit id are dropped since they cannot be grouped.
            if (PwrValidateUtil.isBlank(unitId)) {
                continue;
            }

            if (!unitIdInUnitNameMap.containsKey(unitId)) {
                unitIdInUnitNameMap.put(unitId, unitName);
            }
            // The inner map and list are fetched or created, the entry is appended, and they are
            // stored only when new, so later entries of the same unit join the existing list.
            Map<String, List<Object>> secondLevelMap = deptMapList.get(unitId);
            if (secondLevelMap == null) {
                secondLevelMap = new HashMap<>();
            }
            List<Object> thirdLevelList = secondLevelMap.get(DEPT);
            if (thirdLevelList == null) {
                thirdLevelList = new ArrayList<>();
            }
            thirdLevelList.add(dept);
            if (!secondLevelMap.containsKey(DEPT)) {
                secondLevelMap.put(DEPT, thirdLevelList);
            }
            if (!deptMapList.containsKey(unitId)) {
                deptMapList.put(unitId, secondLevelMap);
            }
        }
        // Classes are merged into the same per-unit maps, so a unit with both departments and
        // classes becomes one group.
        for (PwrClazz clazz : clazzList) {
            if (clazz == null) {
                continue;
            }
            String unitId = clazz.getUnitId();
            String unitName = clazz.getUnitName();
            if (PwrValidateUtil.isBlank(unitId)) {
                continue;
            }

            if (!unitIdInUnitNameMap.containsKey(unitId)) {
                unitIdInUnitNameMap.put(unitId, unitName);
            }
            Map<String, List<Object>> secondLevelMap = deptMapList.get(unitId);
            if (secondLevelMap == null) {
                secondLevelMap = new HashMap<>();
            }
            List<Object> thirdLevelList = secondLevelMap.get(CLAZZ);
            if (thirdLevelList == null) {
                thirdLevelList = new ArrayList<>();
            }
            thirdLevelList.add(clazz);
            if (!secondLevelMap.containsKey(CLAZZ)) {
                secondLevelMap.put(CLAZZ, thirdLevelList);
            }
            if (!deptMapList.containsKey(unitId)) {
                deptMapList.put(unitId, secondLevelMap);
            }
        }

        if (PwrEnvConfigManager.getInstance().isIncludeMsgModule()) {
            // The group-chat entry, when present, is always the first row.
            addressBookList.add(PwrContactModel.getGroupData()); // 群组数据
        }

        if (!deptMapList.isEmpty()) {
            // HashMap iteration gives units in no fixed order, so their order on screen can differ
            // between rebuilds.
            for (Map.Entry<String, Map<String, List<Object>>> deptMapEntry : deptMapList.entrySet()) {
                String unitId = deptMapEntry.getKey();
                Map<String, List<Object>> deptListMap = deptMapEntry.getValue();
                String unitName = unitIdInUnitNameMap.get(unitId);
                List<PwrContact> dataList = getUnitDeptAndClazzList(unitId, unitName, deptListMap);
                if (!PwrValidateUtil.isEmpty(dataList)) {
                    addressBookList.addAll(dataList);
                }
            }
        }
        // The other-units entry is always the last row, even when no departments or classes
        // loaded.
        addressBookList.add(PwrContactModel.getOtherUnitData());
    }

    /**
     * Builds one unit's rows in order: unit header, then an organisation row and one type-3 row
     * per department, then a class header and one type-5 row per class. Example: a unit with two
     * departments and one class yields six rows with types 1, 2, 3, 3, 4, 5. The header gets type
     * 6 when the unit has classes but no departments.
     */
    private List<PwrContact> getUnitDeptAndClazzList(String unitId, String unitName, Map<String, List<Object>> deptMap) {
        List<Object> deptList = null;
        if(deptMap != null){
            deptList = deptMap.get(DEPT);
        }
        List<Object> clazzList = null;
        if(deptMap != null){
            clazzList = deptMap.get(CLAZZ);;
        }

        List<PwrContact> dataList = new ArrayList<>();
        boolean isHaveDeptList = !PwrValidateUtil.isEmpty(deptList);
        boolean isHaveClazzList = !PwrValidateUtil.isEmpty(clazzList);

        PwrContact unitData = new PwrContact();
        if (isHaveDeptList) {
            unitData.setType(1); // 单位类型
        } else if (isHaveClazzList) {
            unitData.setType(6);
        }
        unitData.setBookName(unitName);
        unitData.setUnitId(unitId);
        dataList.add(unitData);
        if (isHaveDeptList) {
            PwrContact arch = new PwrContact();
            arch.setUnitId(unitId);
            arch.setUnitName(unitName);
            arch.setType(2);
            arch.setBookName("组织架构");
            dataList.add(arch);
            // The list holds Object, so the instanceof check skips anything that is not a PwrDept.
            for (Object object : deptList) {
                if (object instanceof PwrDept) {
                    PwrDept currentDept = (PwrDept) object;
                    PwrContact item = new PwrContact();
                    item.setType(3); // 部门
                    item.setBookName(currentDept.getDeptName());
                    item.setUnitId(unitId);
                    item.setBookId(currentDept.getDeptId());
                    item.setDeptId(currentDept.getDeptId());
                    dataList.add(item);
                }
            }
        }

        if (isHaveClazzList) {
            // This header row carries no unit id, unlike the organisation row.
            PwrContact clazzData = new PwrContact();
            clazzData.setType(4); // 班级类型
            clazzData.setBookName("班级");
            dataList.add(clazzData);
            for (Object object : clazzList){
                if (object instanceof PwrClazz){
                    PwrClazz currentClazz = (PwrClazz) object;
                    PwrContact item = new PwrContact();
                    item.setType(5); // 班级
                    item.setBookName(currentClazz.getClassName());
                    item.setUnitId(unitId);
                    item.setBookId(currentClazz.getClassId());
                    dataList.add(item);
                }
            }
        }
        return dataList;
    }

    /**
     * Schedules the unit-list request on a worker thread, only on the first load or when the view
     * model reports the cached units as stale.
     */
    private void checkUnitList() {
        boolean isFirst = isFirstLoad;
        boolean isNeedRequestUnit = viewModel.needRequestUnitList(this,
                getLoginedUser().getUserId());
        if(isFirst || isNeedRequestUnit){
            // 在子线程准备数据
            PWRThreadUtils.schedule(new Runnable() {
                @Override
                public void run() {
                    viewModel.getUnitList(PwrLaunchGroupChatActivity.this,(PwrLaunchGroupChatActivity.this).getLoginedUser().getMobileCookie(),
                            (PwrLaunchGroupChatActivity.this).getLoginedUser().getUserId(), new PwrCommonCallBack() {
                        @Override
                        public void onFailed(PwrResults results) {

                        }
                        @Override
                        public void onSuccess(PwrResults time) {

                        }
                    });
                }
            });
        }
    }

    private void initAddressAdapter() {
        // The adapter is built once around addressBookList; later rebuilds only notify it, relying
        // on refreshData having refilled that same list.
        if (this.contactAdapter == null) {
            this.contactAdapter = new PwrContactAdapter(this, addressBookList, true, new PwrContactAdapter.OnItemClick() {

                @Override
                public void onClick(int viewType, int position, PwrContact item) {
                    // Routes by row type: 5 opens a class, 0 the room list, 2 the whole unit from
                    // the local database, 3 one department, and 7 other organisations; the
                    // remaining types do nothing.
                    if (viewType == 5) { // 进入班级
                        PwrContact currentUnit = item;
                        ARouter.getInstance().build("/contact/clazz")
                                .withSerializable("clazz", currentUnit)
                                .withBoolean("isSelectMode", isSelectMode)
                                .navigation();
                    } else if (viewType == 0) { // 群聊
                        ARouter.getInstance().build("/im/room/list").navigation();
                    } else if (viewType == 2) { // 组织架构
                        PwrContact currentUnit = PwrContactDb.getInstance().getContactByIdAndType(
                                PwrLaunchGroupChatActivity.this.getLoginedUser().getUserId(),
                                item.getUnitId(), PwrBookTypeEnum.UNIT.getValue());
                        // The departments picked below are looked up in this unit on ok.
                        unitId = item.getUnitId();
                        ARouter.getInstance().build("/contact/below")
                                .withBoolean("isOwned", true)
                                .withBoolean("isSelectMode", isSelectMode)
                                .withString("roomName", roomName)
                                .withString("roomId", roomId)
                                .withInt("type", type)
                                .withSerializable("topDept", currentUnit).navigation();
                    } else if (viewType == 3) { // 进入部门
                        // The department is looked up by the row's bookId, which
                        // getUnitDeptAndClazzList set to the department id.
                        PwrContact currentUnit = PwrContactDb.getInstance().getContactByIdAndType(
                                PwrLaunchGroupChatActivity.this.getLoginedUser().getUserId(),
                                item.getBookId(), PwrBookTypeEnum.DEPT.getValue());
                        unitId = item.getUnitId();
                        ARouter.getInstance().build("/contact/below")
                                .withBoolean("isOwned", true)
                                .withBoolean("isSelectMode", isSelectMode)
                                .withString("roomName", roomName)
                                .withString("roomId", roomId)
                                .withInt("type", type)
                                .withSerializable("topDept", currentUnit).navigation();
                    } else if (viewType == 7) {
                        PwrContact contact = PwrContactDb.getInstance().getContactByIdAndType(
                                PwrLaunchGroupChatActivity.this.getLoginedUser().getUserId(),
                                item.getBookId(), PwrBookTypeEnum.UNIT.getValue());
                        // If the database has no such unit record, a bare contact carrying only
                        // the row's bookId is passed instead, so the route always gets a topDept.
                        if (contact == null) {
                            contact = new PwrContact();
                            contact.setBookId(item.getBookId());
                        }
                        contact.setBookName("其他单位");
                        ARouter.getInstance().build("/contact/below")
                                .withBoolean("isOtherOrg", true)
                                .withBoolean("isSelectMode", isSelectMode)
                                .withString("roomName", roomName)
                                .withString("roomId", roomId)
                                .withInt("type", type)
                                .withSerializable("topDept", contact).navigation();
                    }
                }
            });
            this.addressListView.setAdapter(this.contactAdapter);

            // The list uses a vertical LinearLayoutManager, set only when the adapter is first
            // attached.
            this.addressListView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            this.contactAdapter.notifyDataSetChanged();
        }
    }

    private void initEvent() {
        selectedRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        okBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            	// Hands the shared selection to createGroup; unitId is whatever the last tapped
            	// organisation or department row set, or null.
            	PwrBelowAddressActivity.createGroup(PwrLaunchGroupChatActivity.this, (PwrLaunchGroupChatActivity.this).getLoginedUser(), unitId,
                        type, roomName, roomId);
            }
        });
    }

    /**
     * Delivered on the main thread, so the shared lists and the selected-count area are updated on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectData(PwrEventMessage event) {
        PwrBelowAddressActivity.refreshSelectData(event);
        PWRLogUtil.debug(TAG, "准备刷新选择的数据");
        PwrBelowAddressActivity.refreshSelectedArea(this, okBtn, selectedTv);
    }

    private void registerEventBus() {
        // Registered at the end of initView and removed in onDestroy, so events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empties the shared selection and constraint collections, all except resultMemberList, which
     * initResource clears instead.
     */
    public static void clearGlobalDatas() {
        if (initMemberIdList != null) {
            initMemberIdList.clear();
        }
        if (initDeptIdList != null) {
            initDeptIdList.clear();
        }
        if (selectedUserList != null) {
            selectedUserList.clear();
        }
        if (selectedDeptList != null) {
            selectedDeptList.clear();
        }
        if (selectedGroupList != null) {
            selectedGroupList.clear();
        }
        if (canChooseMemberIdList != null) {
            canChooseMemberIdList.clear();
        }
        if (canChooseDeptIdList != null) {
            canChooseDeptIdList.clear();
        }
        if (canChooseDeptSet != null) {
            canChooseDeptSet.clear();
        }
        if (canChooseMemberSet != null) {
            canChooseMemberSet.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered before the shared lists are cleared, so no event handler can update the
        // lists after they have been emptied.
        unregisterEventBus();
        // The shared selection is cleared when the picker itself closes, so the next picker starts
        // empty; the levels opened from it keep it while they close.
        clearGlobalDatas();
    }
}

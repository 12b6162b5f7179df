/*
 * Shows a group chat's members from the local member database: owners and managers first under one
 * role header, then ordinary members under letter headers, with a side letter bar that scrolls the
 * list. initView reads the launch data, then refreshGroupMembers splits members by role, picks
 * view or multi-select rules from businessType and the caller's role, and builds the adapter list.
 * In view mode a role 1 or 2 user gets a menu to add members or to open this screen in delete mode
 * for a result. In select mode the header button returns the new picks, first asking for
 * confirmation and kicking the members when deleting.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrRoleHelper;
import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.base.bean.PwrSplitMenuDto;
import com.selmelia.android.powersdk.base.database.greendao.PwrGroupMemberDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrPopupWindowUtils;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.ui.view.PwrLetterSearchBar;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.adapter.PwrGroupMemberAdpter;
import com.selmelia.android.powersdk.im.databinding.PwrGroupMemberListBinding;
import com.selmelia.android.powersdk.im.manager.PwrRoomManager;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.utils.PwrGroupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * ARouter opens this screen by this path, and the generated injector fills chatId, title,
 * chatName, businessType, maxCount and selectedMemberIds before initView reads them.
 */
@Route(path = "/im/chat/groupMember")
public class PwrGroupMemberListActivity extends PWRBaseActivity {

    private static final String TAG = PwrGroupMemberListActivity.class.getSimpleName();

    /**
     * 房间id
     */
    String chatId;

    /**
     * 群名称
     */
    String chatName;

    /**
     * 标题
     */
    String title;

    /**
     * 业务类型，0：默认通用逻辑，1：在这一页进行删除操作，通过传参进行控制
     */
    int businessType = 0;

    /**
     * 已选中的id
     */
    List<String> selectedMemberIds;

    /**
     * 最大可选个数
     */
    int maxCount;

    private PwrGroupMemberListBinding pwrGroupMemberListBinding;

    /**
     * 0 ignores taps, 1 returns on the first tap, and any other value is multi-select with a
     * confirm button; dealBusiness only ever sets 0 or 2.
     */
    private int selectMode;

    /**
     *是否包含自己
     */
    private boolean includeSelf;

    /**
     *是否包含群主
     */
    private boolean includeMaster;

    /**
     *是否包含管理员
     */
    private boolean includeManager;

    /**
     *当前登录人是否为群主
     */
    private boolean isAdmin;

    /**
     *当前登录人是否为管理员
     */
    private boolean isOwner;

    /**
     *教育通id
     */
    private String userId;

    /**
     *环境id
     */
    private String envId;

    /**
     * Role type of the logged-in user as found in the member list, reset to 0 when the user is not
     * there; the logs name 1 as owner and 2 as manager.
     */
    private int curRoleType;

    /**
     * The logged-in user's own entry, which getGroupMemberList removes from its role list when
     * includeSelf is false.
     */
    private PwrGroupMember curMember;

    private boolean needSetResult;

    private int enableColor;
    private int disableColor;

    /**
     * 本人之前的选择集合，此次点击确认只提交此次选择的
     */
    private final List<String> initSelectedIds = new ArrayList<>();

    private List<PwrGroupMember> pwrGroupMembers = new ArrayList<>();

    private final List<PwrGroupMember> masterList = new ArrayList<>();

    private final List<PwrGroupMember> managerList = new ArrayList<>();

    private final List<PwrGroupMember> memberList = new ArrayList<>();

    private final List<String> letters = new ArrayList<>();

    private PwrLetterSearchBar letterSearchBar;

    /**
     * Maps each header name to its position in allMenuDtoList, which is also the adapter position
     * the letter bar scrolls to.
     */
    private HashMap<String, Integer> indexMap = new HashMap<>();

    /**
     * The adapter holds this exact list, so it is cleared and refilled in place instead of being
     * replaced.
     */
    private final List<PwrEmptyDto> allMenuDtoList = new ArrayList<>();

    /**
     * userId to member for every role; rightClick reads display names from it for the delete
     * prompt.
     */
    private final Map<String, PwrGroupMember> groupMemberMap = new HashMap<>();

    private PwrGroupMemberAdpter groupMemberAdapter;

    /** 群房间信息 **/
    private PwrRoomInfo roomInfo;
    private Dialog optionDialog;

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_group_member_list;
    }

    @Override
    public void initView() {
        super.initView();
        // getIntentData may call finish(), and the check below then skips building the screen.
        getIntentData();
        if (isFinishing()) {
            return;
        }

        pwrGroupMemberListBinding = PwrGroupMemberListBinding.inflate(getLayoutInflater());
        setContentView(pwrGroupMemberListBinding.getRoot());

        initResource();

        refreshGroupMembers();

        initTitle();

    }

    /**
     * 获取intent传递的参数
     */
    private void getIntentData() {

        pwrGroupMembers = PwrGroupMemberDb.getInstance().getMembers(chatId);

        userId = this.getLoginedUser().getUserId();
        envId = PwrEnvConfigManager.getInstance().getEnvId();

        if (PwrValidateUtil.isBlank(userId)) {
            PWRLogUtil.debug("当前用户教育通id为空");
            showToastShort("请先登录");
            finish();
            return;
        }

        if (PwrValidateUtil.isBlank(chatId)) {
            PWRLogUtil.debug("群id为空");
            finish();
            return;
        }

        roomInfo = PwrRoomManager.getRoomInfo(envId, userId, chatId);

        // A null list is replaced so later add and remove calls work; otherwise the incoming ids
        // are copied as earlier picks, which the confirm count leaves out and rightClick strips
        // before submitting.
        if (selectedMemberIds == null) {
            selectedMemberIds = new ArrayList<>();
        } else {
            initSelectedIds.addAll(selectedMemberIds);
        }
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        pwrGroupMemberListBinding.header.createTitle(PwrValidateUtil.isBlank(title) ? "群成员" : title);
        refreshRightBtn();
    }

    /**
     * 添加人员
     */
    private void addMember(){
        PWRLogUtil.debug(TAG, "加人操作");
        // Collects the ids of every current member, skipping null entries, and hands them to the
        // room's add flow with the group name and id.
        ArrayList<String> memberIds = new ArrayList<>();
        for(PwrGroupMember pwrGroupMember : pwrGroupMembers){
            if(null == pwrGroupMember){
                continue;
            }
            memberIds.add(pwrGroupMember.getUserId());
        }
        PwrXmppHelper.addMemberToRoom(chatName, chatId, memberIds);
    }

    /**
     * 删除成员
     */
    private void deleteMember(){
        // The 23 passed here is the request code onActivityResult checks for the delete result.
        PwrGroupHelper.goGroupMemberPage(this, chatId, "删除成员", chatName, 1, 0, null, 23);
    }

    /**
     * 处理业务逻辑
     */
    private void dealBusiness() {

        // Example: businessType 0 shows everyone and ignores taps; 1 is multi-select hiding the
        // caller and the owner, with managers shown only to a role 1 caller; any other value is
        // multi-select showing owner and managers but not the caller.
        if (businessType == 0) {
            PWRLogUtil.debug(TAG, "查看群成员");
            includeSelf = true;
            includeMaster = true;
            includeManager = true;
            selectMode = 0;
        } else {
            includeSelf = false;
            includeMaster = true;
            includeManager = true;
            selectMode = 2;
            if (businessType == 1) {
                PWRLogUtil.debug(TAG, "删除群成员");
                includeMaster = false;
                if (curRoleType == 1) {
                    PWRLogUtil.debug(TAG, "我是群主");
                    includeManager = true;
                } else if(curRoleType == 2){
                    PWRLogUtil.debug(TAG, "我是管理员");
                    includeManager = false;
                }else {
                    PWRLogUtil.debug(TAG, "我是普通成员");
                    includeManager = false;
                }
            } else {
                PWRLogUtil.debug(TAG, "通用业务");
            }
        }
    }

    /**
     * 初始化资源
     */
    private void initResource() {
        // Colors for the confirm text button when it has new picks and when it has none.
        enableColor = getResources().getColor(R.color.pwr_main);
        disableColor = getResources().getColor(R.color.pwr_tips);
        int color = Color.parseColor("#A6000000");
        int dp = (int) PwrDisplayUtils.getPxByDp(this, 25.0F);
        PwrShapeUtils.setRectangleShape(pwrGroupMemberListBinding.letterShow, color, dp);
    }

    /**
     * 初始化右侧字母索引条
     */
    private void initLetterBar() {
        // letters is filled by getGroupMemberList, so this must run after it; with no letters no
        // bar is added.
        if (!PwrValidateUtil.isEmpty(letters)) {
            // 等布局完成后再取高度
            pwrGroupMemberListBinding.listViewArea.post(() -> {
                // The measured height of the list area is passed to the bar so its entries fit
                // beside the list.
                int contactLvHeight = pwrGroupMemberListBinding.listViewArea.getHeight();
                // 初始化右侧字母索引条
                letterSearchBar = new PwrLetterSearchBar(this, contactLvHeight, letters.toArray(new String[0]), 25.0F);
                int barWidth = (int) PwrDisplayUtils.getPxByDp(this, 13.0F);
                // 对索引条的位置进行设置，并添加到列表上
                RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                barParams.setMargins(0, 0, (int) PwrDisplayUtils.getPxByDp(this, 12.0F), 0);
                // -1 is RelativeLayout.TRUE, so the bar is centered vertically.
                barParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                letterSearchBar.setLayoutParams(barParams);
                pwrGroupMemberListBinding.listViewArea.addView(letterSearchBar);
                setLetterBar(letterSearchBar);
                letterSearchBar.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * 设置右侧字母索引条
     */
    private void setLetterBar(PwrLetterSearchBar letterBar) {
        // A letter with no header in indexMap still shows the bubble but does not scroll.
        letterBar.setOnLetterChange((letter) -> {
            // 获取字母对应的列表下标
            Integer integer = indexMap.get(letter);
            // 显示当前选中的字母
            pwrGroupMemberListBinding.letterShow.setVisibility(View.VISIBLE);
            pwrGroupMemberListBinding.letterShow.setText(letter);
            // 判断是否获取到该字母的对应 item，如果没有则退出点击事件
            if (integer == null) {
                return;
            }
            pwrGroupMemberListBinding.contactLv.scrollToPosition(integer);
        });
        letterBar.setDismissLetterShow(() -> pwrGroupMemberListBinding.letterShow.setVisibility(View.GONE));
    }

    /**
     * 显示操作对话框
     */
    private void showOptionDialog() {
        // Items match listeners by position: the first option adds members, the second opens
        // delete mode.
        String[] options = {"添加成员", "删除成员"};
        List<PwrPopupWindowUtils.OnPopupItemClick> onItemOnClickListener = new ArrayList<>();
        onItemOnClickListener.add(() -> {
            addMember();
            optionDialog.dismiss();
        });
        onItemOnClickListener.add(() -> {
            deleteMember();
            optionDialog.dismiss();
        });
        optionDialog = PwrPopupWindowUtils.show(this, options, onItemOnClickListener,"",  null,true);
        optionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and the delete branch assumes data is present.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (23 == requestCode){
            List<String> delIdList = data.getStringArrayListExtra("selectedMemberIds");
            if (!PwrValidateUtil.isEmpty(delIdList)){
                needSetResult = true;
                // This local map shadows the field, starts from its members of every role and
                // takes memberList on top.
                Map<String, PwrGroupMember> groupMemberMap = new HashMap<>(this.groupMemberMap);
                for (PwrGroupMember memberDto : memberList) {
                    if (memberDto == null) {
                        continue;
                    }
                    groupMemberMap.put(memberDto.getUserId(), memberDto);
                }
                // Each returned id is removed from managerList if found there, otherwise from
                // memberList; owners are never removed, and an id not found gives null and removes
                // nothing. The list is then rebuilt from these lists without rereading the
                // database.
                for (String id : delIdList) {
                    if (PwrValidateUtil.isBlank(id)) {
                        continue;
                    }
                    PwrGroupMember delUser = groupMemberMap.get(id);
                    if (managerList.contains(delUser)) {
                        managerList.remove(delUser);
                    } else {
                        memberList.remove(delUser);
                    }
                }
                initListView();
            }
        }
    }

    /**
     * 处理列表显示
     */
    private void initListView() {
        // Old letters and the old bar go first, since getGroupMemberList refills letters and
        // initLetterBar builds a new bar.
        clearLetters();
        allMenuDtoList.clear();

        List<PwrEmptyDto> totalList = getGroupMemberList();
        if (!PwrValidateUtil.isEmpty(totalList)) {
            allMenuDtoList.addAll(totalList);
        }
        initLetterBar();
        initLetterIndex(allMenuDtoList);
        // The adapter is created once and keeps references to allMenuDtoList and
        // selectedMemberIds, so later rebuilds only refill the list and notify with the current
        // selectMode.
        if (groupMemberAdapter == null) {
            groupMemberAdapter = new PwrGroupMemberAdpter(this, roomInfo, allMenuDtoList, selectMode, selectedMemberIds, initSelectedIds, maxCount, (isSelect, memberDto) -> {
                if (memberDto == null) {
                    return;
                }

                String userId = memberDto.getUserId();
                // Mode 0 ignores taps; mode 1 adds the id and returns at once; other modes add on
                // select without duplicates, remove on deselect, then refresh the count in the
                // header.
                if (selectMode == 0) {
                    return;
                }
                if (selectMode == 1) {
                    selectedMemberIds.add(userId);
                    confirm();
                } else {
                    if (isSelect && !selectedMemberIds.contains(userId)) {
                        selectedMemberIds.add(userId);
                    } else if (!isSelect) {
                        selectedMemberIds.remove(userId);
                    }
                    PWRLogUtil.debug(TAG, "item点击之后selectedMemberIds：" + JSON.toJSONString(selectedMemberIds));
                    refreshRightBtn();
                }
            });
            pwrGroupMemberListBinding.contactLv.setLayoutManager(new LinearLayoutManager(this));
            pwrGroupMemberListBinding.contactLv.setAdapter(groupMemberAdapter);
        } else {
            //将selectMode传入adapter
            groupMemberAdapter.notifyDataSetChanged(selectMode);
        }
    }

    /**
     * 刷新右边按钮
     */
    private void refreshRightBtn() {
        // View mode shows the more icon only to role 1 or 2 users; select modes other than 1 show
        // the counting confirm button.
        if (businessType == 0){
            if (isAdmin || isOwner) {
                imageBtnStyle(getResources().getDrawable(R.mipmap.pwr_icon_nav_more));
            }
        } else {
            if(selectMode != 1 && selectMode != 0) {
                textBtnStyle();
            }
        }
    }

    /**
     * 图片样式按钮设置点击事件监听
     *
     **/
    private void imageBtnStyle(Drawable resId) {
        pwrGroupMemberListBinding.header.createRightImgBtnTwo(resId).setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rightClick();
            }
        });
    }

    /**
     * 文字样式按钮设置点击事件监听
     */
    private void textBtnStyle() {
        // Counts only new picks. Example: 2 earlier ids and 5 selected with maxCount 10 gives an
        // enabled "确认(3/10)"; with maxCount 0 it reads "确认(3)"; with no new picks it reads "确认" in
        // the disabled color.
        int count = selectedMemberIds.size() - initSelectedIds.size();
        boolean flag = count > 0;
        pwrGroupMemberListBinding.header.getRightTextBtn().setEnabled(flag);
        boolean limit = maxCount > 0;
        pwrGroupMemberListBinding.header.createRightTextBtn(flag ? "确认" + "(" + count + (limit ? "/" + maxCount : "") + ")" : "确认", flag ? enableColor : disableColor).setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rightClick();
            }
        });
    }

    private void confirm() {
        Intent intent = new Intent();
        // Uses the same extra key the screen is launched with, so onActivityResult here reads the
        // returned ids under that key.
        intent.putStringArrayListExtra("selectedMemberIds", (ArrayList<String>) selectedMemberIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void clearLetters() {
        if (letterSearchBar != null) {
            // 移除右侧字母索引条的视图
            pwrGroupMemberListBinding.listViewArea.removeView(letterSearchBar);
            letterSearchBar = null;
        }
        letters.clear();
    }

    private void initLetterIndex(List<PwrEmptyDto> list) {
        // 建立一个新的集合储存索引
        indexMap = new HashMap<>();
        // 循环一堆数据
        for (int i = 0, size = list.size(); i < size; i++) {
            // 分组标题记录其名称对应的下标
            PwrEmptyDto baseMenuDto = list.get(i);
            // Only header rows are recorded. Example: [role header, owner, manager, header A,
            // member] gives {role header name: 0, A: 3}.
            if (!(baseMenuDto instanceof PwrSplitMenuDto)) {
                continue;
            }
            PwrSplitMenuDto groupViewData = (PwrSplitMenuDto) baseMenuDto;
            indexMap.put(groupViewData.getName(), i);
        }
    }

    private void refreshGroupMembers() {
        // Keyed by userId, so a duplicated id keeps the later member.
        if (!PwrValidateUtil.isEmpty(pwrGroupMembers)) {
            for (PwrGroupMember groupMember : pwrGroupMembers) {
                groupMemberMap.put(groupMember.getUserId(), groupMember);
            }
        }
        // Order matters: groupByRoleType sets curRoleType and curMember, dealBusiness reads
        // curRoleType to set the include flags and selectMode, and initListView uses those flags.
        groupByRoleType(pwrGroupMembers);
        dealBusiness();
        initListView();
        initTitle();
    }

    /**
     * 获取群成员列表（按角色和字母进行分组）
     *
     **/
    private List<PwrEmptyDto> getGroupMemberList() {
        // Returns null when every role list is empty; initListView then leaves allMenuDtoList
        // empty.
        if (PwrValidateUtil.isEmpty(masterList) && PwrValidateUtil.isEmpty(managerList) && PwrValidateUtil.isEmpty(memberList)) {
            return null;
        }


        List<PwrGroupMember> masterTemp = new ArrayList<>(masterList);
        List<PwrGroupMember> managerTemp = new ArrayList<>(managerList);
        List<PwrGroupMember> memberTemp = new ArrayList<>(memberList);

        List<PwrGroupMember> members = new ArrayList<>();
        // When the caller must be hidden, it is removed from the copy of its own role list, so the
        // stored lists keep it.
        if (curRoleType == 1 && !includeSelf) {
            masterTemp.remove(curMember);
        } else if (curRoleType == 2 && !includeSelf) {
            managerTemp.remove(curMember);
        } else if (!includeSelf) {
            memberTemp.remove(curMember);
        }

        // Set when any owner or manager is actually shown, which decides whether the combined role
        // header appears.
        boolean needShowRole = false;
        if (includeMaster) {
            members.addAll(masterTemp);
            if (!PwrValidateUtil.isEmpty(masterTemp)) {
                needShowRole = true;
            }
        }
        PWRLogUtil.debug(TAG, "members1：" + JSON.toJSONString(members));

        if (includeManager) {
            members.addAll(managerTemp);
            if (!PwrValidateUtil.isEmpty(managerTemp)) {
                needShowRole = true;
            }
        }
        PWRLogUtil.debug(TAG, "members2：" + JSON.toJSONString(members));

        members.addAll(memberTemp);
        PWRLogUtil.debug(TAG, "members3：" + JSON.toJSONString(members));

        if (PwrValidateUtil.isEmpty(members)) {
            return null;
        }
        List<PwrEmptyDto> totalList = new ArrayList<>();

        boolean isFirst = true;
        for (PwrGroupMember memberDto : members) {
            if (memberDto == null) {
                continue;
            }
            // One role header goes before the first non-null member, which is an owner or manager
            // since they are added first; "群" is added to letters so the bar's first entry jumps
            // to it.
            if (isFirst && needShowRole) {
                PwrSplitMenuDto roleName = new PwrSplitMenuDto(PwrRoleHelper.roleNameMap.get(1) + "、" + PwrRoleHelper.roleNameMap.get(2));
                totalList.add(roleName);

                //为了后续进行加载索引条做铺垫
                letters.add("群");
            }
            isFirst = false;
            // Ordinary members get a letter header only the first time their letter appears, so
            // headers follow the order in which letters first occur in members.
            if (memberDto.getRoleType() != 1 && memberDto.getRoleType() != 2) {
                String firstLetter = PwrStringUtils.getFirstLetter(memberDto.getPinYin());
                String letterBar = PwrStringUtils.getLetterBar(firstLetter);
                if (!PwrValidateUtil.isBlank(letterBar) && !letters.contains(letterBar)) {
                    letters.add(letterBar);
                    PwrSplitMenuDto splitMenu = new PwrSplitMenuDto(letterBar);
                    totalList.add(splitMenu);
                }
            }
            totalList.add(memberDto);
        }
        return totalList;
    }

    /**
     * 根据角色对组员进行分组
     *
     **/
    private void groupByRoleType(List<PwrGroupMember> members) {
        masterList.clear();
        managerList.clear();
        memberList.clear();
        curMember = null;
        curRoleType = 0;
        PWRLogUtil.debug(TAG, "groupMemberList:" + JSON.toJSONString(members));
        if (PwrValidateUtil.isEmpty(members)) {
            return;
        }

        for (PwrGroupMember groupMember : members) {
            if (groupMember == null) {
                continue;
            }
            // curMember and curRoleType are set by matching the logged-in user's id, while isAdmin
            // and isOwner below match the stored userId.
            if (getLoginedUser().getUserId().equals(groupMember.getUserId())) {
                curMember = groupMember;
                curRoleType = groupMember.getRoleType();
                PWRLogUtil.debug(TAG, "curRoleType:" + curRoleType);
            }
            int flag = groupMember.getRoleType();
            if (flag == 1){
                masterList.add(groupMember);
                // isAdmin marks role 1 and isOwner marks role 2; neither is reset to false here.
                if (Objects.equals(this.userId, groupMember.getUserId())) {
                    isAdmin = true;
                }
            } else if (flag == 2) {
                managerList.add(groupMember);
                if (Objects.equals(this.userId, groupMember.getUserId())) {
                    isOwner = true;
                }
            } else {
                memberList.add(groupMember);
            }
        }
    }

    private void rightClick() {
        if (businessType == 0){
            if (isAdmin || isOwner) {
                showOptionDialog();
            }
        } else {
            // Earlier picks are dropped so only new ones are confirmed or kicked; this changes the
            // list the adapter also holds.
            selectedMemberIds.removeAll(initSelectedIds);
            if (businessType == 1) {
                StringBuilder sb = new StringBuilder();
                // More than three picks name the first three plus the total. Example: five ids
                // give "确定要删除群成员A、B、C等5位群成员?"; deleteCharAt removes the trailing "、".
                if (selectedMemberIds.size() > 3) {
                    sb.append("确定要删除群成员");
                    for (int i = 0; i < 3; i++) {
                        sb.append(groupMemberMap.get(selectedMemberIds.get(i)).getName());
                        sb.append("、");
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append("等");
                    sb.append(selectedMemberIds.size());
                    sb.append("位群成员?");
                } else {
                    sb.append("确定要删除");
                    for (String string : selectedMemberIds) {
                        sb.append(groupMemberMap.get(string).getName());
                        sb.append("、");
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append("?");
                }
                PwrConfirmUtil.showConfirm(this, "", sb.toString(), new PwrSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        requestDeleteMember();
                    }
                });
            } else {
                confirm();
            }
        }
    }

    /**
     * 调用接口删除群成员
     */
    private void requestDeleteMember() {
        try {
            // Kicks the new picks from the room; on success their local rows are deleted and the
            // ids are returned to the caller.
            PwrXmppHelper.getXmppClient().kick(chatId, selectedMemberIds, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults results) {
                    PwrGroupMemberDb.getInstance().deleteMemberByIds(chatId, selectedMemberIds);
                    confirm();
                    finish();
                }
                @Override
                public void onFailed(PwrResults results) {

                }
            });

        } catch (Exception e) {
            // Any exception from starting the kick is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}

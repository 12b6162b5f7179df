/*
 * Shows a dialog that lists a group's members so the user can pick whom to @mention. createDialog
 * first rejects a null context or a destroyed Activity. It then has Builder inflate the layout and
 * start loading members, and finally sizes and positions the window. Builder holds the row list,
 * the current selection and two mode flags, multi-select and editing the selection, which every
 * refresh reads. refreshData fills the rows asynchronously, refreshView switches between the
 * browse list and the selection editor, and confirm packs the choice into a JSONObject for
 * ConfirmCallback and closes the dialog.
 */
package com.selmelia.android.powersdk.im.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrGroupMember;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.ui.view.PwrLetterSearchBar;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.adapter.PwrAtMemberAdapter;
import com.selmelia.android.powersdk.im.adapter.PwrMemberEditAdapter;
import com.selmelia.android.powersdk.im.utils.PwrGroupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @className PwrAtMemberDialogUtils
 * @description 选择成员的对话框，用于选择@的人员
 */
public class PwrAtMemberDialogUtils {

    /**
     * Returns null when context is null or is a destroyed Activity, so callers must check before
     * calling show(); groupId selects whose members are fetched and maxSelectNum is passed through
     * to the list adapter.
     */
    public static Dialog createDialog(Context context, int maxSelectNum, String groupId, ConfirmCallback callback) {

        if (context == null) {
            return null;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }

        //1.构建对话框
        Builder builder = new Builder(context, groupId, maxSelectNum, callback);
        // create() also starts the member request, so the rows may arrive after the dialog has
        // been returned.
        final Dialog dialog = builder.create();

        final Window window = dialog.getWindow();
        if (window != null) {
            //设置对话框动画
            window.setWindowAnimations(R.style.pwr_anim_popupwindow);

            //获取布局参数，设置对话框大小
            WindowManager.LayoutParams attributes = window.getAttributes();

            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Width fills the screen and height is fixed at 576dp converted to pixels for the
            // current density.
            attributes.height = PWRUiUtil.dp2px(576);

            //设置对话框显示位置
            attributes.x = 0;
            // Vertical offset is half the screen height in pixels, e.g. 960 on a 1920-pixel-tall
            // screen.
            attributes.y = PWRUiUtil.getScreenHeight() / 2;

            //根据LayoutParams更新Dialog的属性
            dialog.onWindowAttributesChanged(attributes);
        }

        // Touching outside or pressing back closes the dialog without invoking the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * 确定回调
     */
    public interface ConfirmCallback {
        /**
         * result always carries isAtAll; selectedMemberIds and selectedMemberNames are added only
         * when isAtAll is false.
         */
        void onConfirm(JSONObject result);
    }

    /**
     * Holds all state for one dialog; the click listeners, the adapter listener and the
     * member-request callback all read and write these fields.
     */
    static class Builder {
        private Context context;

        /**
         * 群ID
         */
        private String groupId;

        /**
         * 最多选择人数
         */
        private int maxSelectNum;

        /**
         * 发送数据
         */
        private ConfirmCallback callback;

        public Builder(Context context, String groupId, int maxSelectNum, ConfirmCallback callback) {
            this.context = context;
            this.groupId = groupId;
            this.maxSelectNum = maxSelectNum;
            this.callback = callback;
        }

        /**
         * 界面控件
         */
        private Dialog dialog;
        private RelativeLayout recyclerViewRl;
        private LinearLayout cancelLl;
        private LinearLayout rightOptLl;
        private TextView rightTv;
        private RecyclerView showRecyclerView;
        private RecyclerView editRecyclerView;
        private PwrLetterSearchBar letterSearchBar;
        private TextView letterShow;
        private RelativeLayout selectedRl;
        private TextView selectedTv;
        private Button okBtn;

        /**
         * 适配器
         */
        private PwrAtMemberAdapter memberAdapter;
        private PwrMemberEditAdapter editAdapter;

        /**
         * letters keeps the distinct index letters in the order they first appear among ordinary
         * members; indexMap maps each letter to the position of its header row in dataList.
         */
        private List<String> letters = new ArrayList<>();
        private HashMap<String, Integer> indexMap = new HashMap<>();

        /**
         * 模式，多选模式、单选模式
         */
        private boolean isMultiMode;

        /**
         * 是否是编辑模式
         */
        private boolean isEditMember;

        private final List<PwrGroupMember> dataList = new ArrayList<>();

        /**
         * 已选列表
         */
        private final List<PwrGroupMember> selectedList = new ArrayList<>();

        /**
         * 群主、管理员的固定提示
         */
        private PwrGroupMember adminTipItem;

        /**
         * @所有人 item
         */
        private PwrGroupMember atAllItem;


        /**
         * Views must be looked up before refreshData and initEvent use them; refreshView then
         * draws the current state, which may still be empty if the member request has not yet
         * returned.
         */
        public Dialog create() {
            //获取LayoutInflater对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new Dialog(context, R.style.pwr_dialog);
            // Inflated without a parent; the dialog window decides the root's size.
            View layout = inflater.inflate(R.layout.pwr_at_member_layout, null);

            recyclerViewRl = layout.findViewById(R.id.recyclerViewRl);
            cancelLl = layout.findViewById(R.id.cancelLl);
            rightOptLl = layout.findViewById(R.id.rightOptLl);
            rightTv = layout.findViewById(R.id.rightTv);
            showRecyclerView = layout.findViewById(R.id.showRecyclerView);
            editRecyclerView = layout.findViewById(R.id.editRecyclerView);
            selectedRl = layout.findViewById(R.id.selectedRl);
            selectedTv = layout.findViewById(R.id.selectedTv);
            okBtn = layout.findViewById(R.id.okBtn);
            letterShow = layout.findViewById(R.id.letterShow);

            //刷新数据
            refreshData();

            initEvent();

            refreshView();

            //将布局设置给Dialog
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * 初始化事件
         */
        private void initEvent() {
            //取消
            cancelLl.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Cancel first backs out of the selection editor and only closes the dialog
                    // from the browse list.
                    if(isEditMember){
                        isEditMember = false;
                        refreshView();
                    }else{
                        dialog.dismiss();
                    }
                }
            });

            //右上角按钮：多选/取消多选
            rightOptLl.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(isEditMember){
                        isEditMember = false;
                        refreshView();
                    }else{
                        // Toggling discards the current selection, e.g. picking three members and
                        // switching back to single mode leaves selectedList empty.
                        isMultiMode = !isMultiMode;
                        selectedList.clear();

                        //切换，删除/添加@所有人
                        createAtAllItem();
                        if (isMultiMode) {
                            // Removing the @all row shifts every later row up by one, so the
                            // letter index has to be rebuilt.
                            dataList.remove(atAllItem);
                            initLetterIndex(dataList);
                        } else {
                            // Reinserting @all on top shifts every row down by one, hence the
                            // rebuild of the index.
                            dataList.add(0, atAllItem);
                            initLetterIndex(dataList);
                        }

                        refreshView();
                    }
                }
            });

            //确认按钮
            okBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Passing false makes confirm send the explicit selection rather than @all.
                    confirm(false);
                }
            });

            //已选择区域
            selectedRl.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Tapping the selected-count area opens the editor over the current
                    // selectedList.
                    isEditMember = true;
                    refreshView();
                }
            });

        }

        /**
         * 刷新视图
         */
        private void refreshView() {
            //更新右上角按钮
            refreshRightBtnText();

            if(isEditMember){
                //编辑模式
                showRecyclerView.setVisibility(View.GONE);
                selectedRl.setVisibility(View.GONE);
                // letterSearchBar is null until initLetterBar's posted runnable has run and again
                // after clearLetters, so both branches check it.
                if(letterSearchBar != null){
                    letterSearchBar.setVisibility(View.GONE);
                }

                editRecyclerView.setVisibility(View.VISIBLE);
                refreshEditRecyclerView();
            }else{
                //非编辑模式
                showRecyclerView.setVisibility(View.VISIBLE);
                editRecyclerView.setVisibility(View.GONE);

                if(letterSearchBar != null){
                    letterSearchBar.setVisibility(View.VISIBLE);
                }

                //判断是否显示多选区域
                refreshSelectedArea();
                refreshShowRecyclerView();
            }
        }

        /**
         * 创建群主/管理员提示信息
         */
        private void createAdminTipItem() {
            if (adminTipItem != null) {
                return;
            }

            adminTipItem = new PwrGroupMember();
            // Type 3 marks the fixed heading row shown above owners and managers.
            adminTipItem.setType(3);
            adminTipItem.setName("群主、管理员");
        }

        /**
         * 创建字母 item
         *
         * @param letter 字母
         * @return 字母 item
         */
        private PwrGroupMember createLetterItem(String letter) {
            PwrGroupMember member = new PwrGroupMember();
            // Type 1 marks a letter header; initLetterIndex records the positions of these rows.
            member.setType(1);
            member.setName(letter);
            return member;
        }

        /**
         * 创建 @所有人 item
         */
        private void createAtAllItem() {

            if (atAllItem == null) {
                atAllItem = new PwrGroupMember();
                // Type 2 is the only type the item listener accepts, and the user id "all" is how
                // it recognises an @all pick.
                atAllItem.setType(2);
                atAllItem.setName("所有人");
                atAllItem.setUserId("all");
            }
        }

        /**
         * 构建字母索引
         */
        private void initLetterIndex(List<PwrGroupMember> itemList) {
            // Clears first so positions from an earlier list never remain; null rows get type -1
            // and are skipped. E.g. for rows [@all, heading, owner, A, m1, B, m2] the map becomes
            // A→3, B→5.
            indexMap.clear();

            if (itemList != null) {
                int size = itemList.size();
                for (int i = 0; i < size; i++) {
                    PwrGroupMember memberShowModel = itemList.get(i);
                    int type = memberShowModel != null ? memberShowModel.getItemType() : -1;
                    if (1 == type) {
                        indexMap.put(memberShowModel.getName(), i);
                    }
                }
            }
        }

        /**
         * 清除字母栏
         */
        private void clearLetters(){
            if (letterSearchBar != null) {
                // The bar is detached and dropped so that a reload builds a new one for the new
                // letters.
                recyclerViewRl.removeView(letterSearchBar);
                letterSearchBar = null;
            }
            letters.clear();
        }

        /**
         * 初始化字母导航栏
         */
        private void initLetterBar() {
            if (!PwrValidateUtil.isEmpty(letters)) {
                // Posting waits until layout has run, so recyclerViewRl.getHeight() returns the
                // measured height rather than 0.
                recyclerViewRl.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = recyclerViewRl.getHeight();
                        // The bar is built from the current letters and that height; 25 is passed
                        // unchanged to its constructor.
                        letterSearchBar = new PwrLetterSearchBar(dialog.getContext(), height, letters.toArray(new String[0]), 25);

                        // 13dp wide, aligned to the right edge with a 12dp right margin, and
                        // centred vertically.
                        int width = PWRUiUtil.dp2px(13);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.setMargins(0, 0, PWRUiUtil.dp2px(12), 0);
                        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        letterSearchBar.setLayoutParams(params);

                        recyclerViewRl.addView(letterSearchBar);
                        setLetterBar(letterSearchBar);

                        // The runnable may run after the user has opened the editor, so visibility
                        // follows isEditMember at that moment.
                        letterSearchBar.setVisibility(isEditMember?View.GONE:View.VISIBLE);
                    }
                });
            }
        }

        /**
         * 设置字母导航栏
         *
         * @param letterBar 字母导航栏
         */
        private void setLetterBar(PwrLetterSearchBar letterBar) {

            letterBar.setOnLetterChange(new PwrLetterSearchBar.OnLetterChange() {
                @Override
                public void letterChange(String letter) {
                    // The bubble shows the touched letter even when it has no header; only
                    // scrolling is skipped then. A letter mapped to 5 scrolls row 5 into view.
                    Integer index = indexMap.get(letter);

                    letterShow.setVisibility(View.VISIBLE);
                    letterShow.setText(letter);

                    if(index == null){
                        return;
                    }
                    int scrollToPosition = index;
                    showRecyclerView.scrollToPosition(scrollToPosition);
                }
            });

            letterBar.setDismissLetterShow(new PwrLetterSearchBar.DismissLetterShow() {
                @Override
                public void dismiss() {
                    // Hides the bubble when the bar signals the touch is over.
                    letterShow.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 获取群成员，刷新
         */
        private void refreshData() {
            // Without a logged-in user an empty cookie is sent and the own id is empty, so no
            // member is filtered out as oneself.
            PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(null);
            String mobileCookie = loginedUser != null ? loginedUser.getMobileCookie() : "";

            // Success rebuilds dataList and letters from scratch; failure leaves the current rows
            // and letters as they were.
            PwrGroupHelper.getMembers(groupId, mobileCookie, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults pwrObj) {
                    // Letters and the bar are cleared before rebuilding so repeated loads never
                    // duplicate headers.
                    clearLetters();
                    dataList.clear();
                    //去除自己
                    String myId = loginedUser != null ? loginedUser.getUserId() : "";

                    // The result object is cast without a check to a list of members.
                    List<PwrGroupMember> groupMembers = (List<PwrGroupMember>) pwrObj.getObject();

                    if (!PwrValidateUtil.isEmpty(groupMembers)) {
                        List<PwrGroupMember> ownerList = new ArrayList<>();
                        List<PwrGroupMember> managerList = new ArrayList<>();
                        List<PwrGroupMember> memberList = new ArrayList<>();

                        boolean isAdmin = false;

                        //1.分类
                        for (PwrGroupMember member : groupMembers) {
                            if (member == null) {
                                continue;
                            }

                            String userId = member.getUserId();
                            // Skips the current user so they never appear in their own mention
                            // list.
                            if (userId != null && userId.equals(myId)) {
                                // 忽略自己
                                continue;
                            }

                            // Real members become type 2 so taps on them are accepted; roles other
                            // than 1, 2 and 3 are left out of the list.
                            member.setType(2);
                            int roleType = member.getRoleType();
                            if (1 == roleType) {
                                ownerList.add(member);
                                // isAdmin only records that at least one owner or manager exists,
                                // which triggers the heading row.
                                isAdmin = true;
                            } else if (2 == roleType) {
                                managerList.add(member);
                                isAdmin = true;
                            } else if (3 == roleType) {
                                memberList.add(member);
                            }
                        }

                        //2.群主/管理员
                        if (isAdmin) {
                            //有群主/管理员时需要添加提示
                            createAdminTipItem();
                            dataList.add(adminTipItem);
                        }

                        if (!PwrValidateUtil.isEmpty(ownerList)) {
                            dataList.addAll(ownerList);
                        }

                        if (!PwrValidateUtil.isEmpty(managerList)) {
                            dataList.addAll(managerList);
                        }

                        //3.普通成员（需要带字母）
                        for (PwrGroupMember member : memberList) {
                            //根据拼音首字母获得所属的字母栏
                            String sort = PwrStringUtils.getLetterBar(PwrStringUtils.getFirstLetter(member.getPinYin()));

                            //记录新出现的字母
                            if (!PwrValidateUtil.isBlank(sort) && !letters.contains(sort)) {
                                letters.add(sort);

                                // 添加 letter Item
                                PwrGroupMember letterItem = createLetterItem(sort);
                                dataList.add(letterItem);
                            }

                            dataList.add(member);
                        }

                        // The bar is built later in a posted runnable, so it appears after this
                        // callback has returned.
                        initLetterBar();

                        //重新构建首字母索引
                        initLetterIndex(dataList);
                    }

                    //1 非编辑模式
                    //2 非多选模式
                    if(!isEditMember & !isMultiMode){
                        //添加所有人
                        createAtAllItem();
                        dataList.add(0, atAllItem);
                        initLetterIndex(dataList);
                    }

                    //通知列表数据发生变化
                    refreshView();
                }

                @Override
                public void onFailed(PwrResults pwrObj) {

                }
            });

        }

        /**
         * 刷新右上角按钮文本
         */
        private void refreshRightBtnText() {
            // In the editor the button reads "确定" and returns to the list; otherwise it toggles
            // multi-select.
            String text = isEditMember ? "确定" : (isMultiMode?"取消多选":"多选");
            rightTv.setText(text);

            int color = isEditMember ? context.getResources().getColor(R.color.pwr_main):  context.getResources().getColor(R.color.pwr_color_222222);
            rightTv.setTextColor(color);
        }

        /**
         * 刷新已选区域
         */
        private void refreshSelectedArea(){
            // Outside multi-select the area is hidden and its contents are not updated.
            selectedRl.setVisibility(isMultiMode?View.VISIBLE:View.GONE);
            if(!isMultiMode){
                return;
            }

            int okColor = context.getResources().getColor(R.color.pwr_main);
            int okDisableColor = context.getResources().getColor(R.color.pwr_main_disable);

            // 22dp corner radius converted to pixels.
            int radius = (int) PwrDisplayUtils.getPxByDp(context, 22);
            // With nothing selected the ok button is disabled and drawn in the disabled colour,
            // and the count and arrow icon are cleared.
            if(PwrValidateUtil.isEmpty(selectedList)){
                okBtn.setEnabled(false);
                PwrShapeUtils.setRectangleShape(okBtn, okDisableColor, radius);

                selectedTv.setText("已选择：");
                selectedTv.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
            }else{
                okBtn.setEnabled(true);
                PwrShapeUtils.setRectangleShape(okBtn, okColor, radius);

                // E.g. three picks show "已选择：3人".
                String tips = "已选择：" + selectedList.size() + "人";
                selectedTv.setText(tips);

                //图标
                Drawable iconDrawable = context==null?null:context.getResources().getDrawable(R.mipmap.pwr_icon_arrow_up_blue);

                selectedTv.setCompoundDrawablesWithIntrinsicBounds(null, null,iconDrawable, null);
            }
        }

        /**
         * 刷新编辑区域列表
         */
        private void refreshEditRecyclerView(){

            // 初始化列表
            if (editAdapter == null) {
                // The adapter is created once with selectedList; later calls reuse it and pass it
                // the current list.
                editAdapter = new PwrMemberEditAdapter(selectedList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(editRecyclerView.getContext());
                editRecyclerView.setAdapter(editAdapter);
                editRecyclerView.setLayoutManager(layoutManager);
            }else{
                editAdapter.setList(selectedList);
            }

        }

        /**
         * 刷新列表
         */
        private void refreshShowRecyclerView() {
            // 初始化列表
            if (memberAdapter == null) {
                // Created on the first refresh with the mode at that time; later refreshes push
                // the mode, selection and rows into the same adapter.
                memberAdapter = new PwrAtMemberAdapter(dataList,selectedList, isMultiMode, maxSelectNum,new PwrAtMemberAdapter.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(boolean isSelect, PwrGroupMember item) {
                        int itemType = item.getItemType();

                        // Only type 2 rows, members and @all, react; headers and the admin heading
                        // are ignored.
                        if(2 != itemType){
                            return;
                        }

                        if (isMultiMode) {
                            //多选
                            if (selectedList.contains(item)) {
                                selectedList.remove(item);
                            } else {
                                selectedList.add(item);
                            }

                            refreshSelectedArea();
                            memberAdapter.setSelectedList(selectedList, false);
                        } else {
                            //确认，退出
                            boolean isAtAll = "all".equals(item.getUserId());

                            //添加该@人员
                            if(!selectedList.contains(item)){
                                selectedList.add(item);
                            }
                            confirm(isAtAll);
                        }

                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(showRecyclerView.getContext());
                showRecyclerView.setAdapter(memberAdapter);
                showRecyclerView.setLayoutManager(layoutManager);
            } else {
                // The reused adapter receives the current mode, selection and rows on every
                // refresh.
                memberAdapter.refreshMode(isMultiMode, false);
                memberAdapter.setSelectedList(selectedList, false);

                memberAdapter.setList(dataList);
            }

        }

        /**
         * 确认选择结果
         *
         * @param isAtAll 是否@所有人
         */
        private void confirm(boolean isAtAll){
            // Without a callback nothing is reported and the dialog stays open.
            if(callback == null){
                return;
            }

            //选择的结果
            JSONObject result = new JSONObject();
            result.put("isAtAll", isAtAll);

            // For @all only isAtAll is sent, even though the @all item was added to selectedList.
            if(!isAtAll && selectedList != null){
                //id集合
                List<String> ids = new ArrayList<>();

                //拼接成员名称
                StringBuilder builder = new StringBuilder();
                // Null entries are skipped; each member adds its id and "@name ", so two picks
                // named A and B give "@A @B " with a trailing space.
                for (PwrGroupMember member : selectedList) {
                    if(member == null){
                        continue;
                    }
                    String userId = member.getUserId();
                    String memberName = member.getName();

                    ids.add(userId);

                    builder.append("@");
                    builder.append(memberName);
                    builder.append(" ");
                }

                result.put("selectedMemberIds", ids);
                result.put("selectedMemberNames", builder.toString());
            }

            callback.onConfirm(result);
            // The dialog is dismissed only after the callback has returned.
            dialog.dismiss();
        }
    }
}

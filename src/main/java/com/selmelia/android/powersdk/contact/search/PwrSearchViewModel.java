/*
 * Holds the state of a search screen: which result categories are enabled, the typed keyword,
 * visibility flags bound to the layout, and the result list for each tab. The category setters
 * recompute canSearchNothing and onlyOneType. initTabTitle then builds tab titles from those
 * flags, and initPageList maps each title to a type and an empty page list, so the two must run in
 * that order after the flags are set. A text-change command triggers search, which queries only
 * contacts through PwrSearchModel, stores the results in dataMap by type and notifies the
 * callback. loadData(position) then fills that tab's page list from dataMap.
 */
package com.selmelia.android.powersdk.contact.search;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ObservableField;

import com.alibaba.fastjson.JSON;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrSplitMenuDto;
import com.selmelia.android.powersdk.base.binding.PWRBindingCommand;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.bean.PwrSearchContactDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页的viewModel
 */
public class PwrSearchViewModel extends PWRBaseViewModel {
    private static final String TAG = PwrSearchViewModel.class.getSimpleName();

    /**
     * Notified when a search with a non-blank keyword ends: after a successful or failed contact
     * query, or at once when contacts are disabled and no query runs.
     */
    public interface SearchCallback {
        /**
         * 查询完成了
         */
        void onSearchComplete();
    }

    //是否可以在联系人内搜索
    private ObservableField<Boolean> canSearchContact;
    //是否可以在群组内搜索
    private ObservableField<Boolean> canSearchGroup;
    //是否可以在聊天记录内搜索
    private ObservableField<Boolean> canSearchChatRecord;
    //是否可以在文件内搜索
    private ObservableField<Boolean> canSearchFile;
    // 是否可以在班级内搜索
    private ObservableField<Boolean> canSearchClazz;
    //输入关键字
    private ObservableField<String> keyWord;
    //是否有最下方提示
    public ObservableField<Boolean> tipVisible;
    //是否显示删除图标
    public ObservableField<Boolean> deleteIconVisible;
    //只能搜索一种类型，就隐藏tip
    private boolean onlyOneType;
    //默认false，过滤条件包括搜索联系人、群组、聊天记录、文件都为false时，true。
    private boolean canSearchNothing;

    //是否显示tab和viewPager
    public ObservableField<Boolean> tabViewPagerVisible;

    private PWRBindingCommand<CharSequence> afterTextChanged;

    //tab标题的list
    private List<String> tabTitleList;

    //tab类型的list
    private List<Integer> typeList;

    //每个分页的list
    private List<List<PwrEmptyDto>> dataList;
    //每种类型的数据
    private Map<Integer, List<PwrEmptyDto>> dataMap;

    /**
     * Type codes shared by typeList, the dataMap keys and the type set on result items; TYPE_ALL
     * is only a tab type and never a dataMap key.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_CHAT_MSG = 3;
    public static final int TYPE_FILE = 4;

    /**
     * Stays empty when the constructor finds no logged-in user; it is passed to the contact query.
     */
    private String userId = "";
    private SearchCallback searchCallback;
    private PwrSearchModel searchModel;

    public PwrSearchViewModel(Application application) {
        super(application);
        canSearchContact = new ObservableField<>(false);
        canSearchGroup = new ObservableField<>(false);
        canSearchChatRecord = new ObservableField<>(false);
        canSearchFile = new ObservableField<>(false);
        canSearchClazz = new ObservableField<>(false);
        keyWord = new ObservableField<>("");
        canSearchNothing = false;
        onlyOneType = false;
        tipVisible = new ObservableField<>(true);
        tabViewPagerVisible = new ObservableField<>(false);
        deleteIconVisible = new ObservableField<>(false);
        tabTitleList = new ArrayList<>();
        typeList = new ArrayList<>();
        dataList = new ArrayList<>();
        dataMap = new HashMap<>();

        afterTextChanged = new PWRBindingCommand<CharSequence>() {
            @Override
            public void call(View view, CharSequence charSequence) {
                // Searches only when the event comes from an EditText; search reads the keyWord
                // field, not charSequence, so keyWord must already hold the new text when this
                // fires.
                if (view instanceof EditText) {
                    PWRLogUtil.debug("afterTextChanged---keyWord：" + keyWord.get());
                    search();
                }
            }
        };

        searchModel = new PwrSearchModel();

        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(application.getApplicationContext());
        if (null != loginedUser) {
            this.userId = loginedUser.getUserId();
        }
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * 初始化tab标题
     */
    public void initTabTitle() {
        // Cleared first so repeated calls rebuild the list instead of appending; when nothing is
        // searchable it stays empty and initPageList then creates no pages.
        tabTitleList.clear();

        if (canSearchNothing) {
            return;
        }

        // The 全部 tab is added only when two or more categories are enabled: contacts and groups
        // give 全部, 联系人, 群聊, while files alone gives just 文件. Class search never gets a tab.
        if (!onlyOneType) {
            tabTitleList.add("全部");
        }

        if (getCanSearchContact()) {
            tabTitleList.add("联系人");
        }

        if (getCanSearchGroup()) {
            tabTitleList.add("群聊");
        }

        if (getCanSearchChatRecord()) {
            tabTitleList.add("聊天记录");
        }

        if (getCanSearchFile()) {
            tabTitleList.add("文件");
        }
    }

    /**
     * 初始化分页数据
     */
    public void initPageList() {
        typeList.clear();
        dataList.clear();

        // Each title adds one entry to typeList and one to dataList, so with titles from
        // initTabTitle a tab position indexes all three lists.
        for (String title : tabTitleList) {
            if ("全部".equals(title)) {
                typeList.add(TYPE_ALL);
            } else if ("联系人".equals(title)) {
                typeList.add(TYPE_CONTACT);
            } else if ("群聊".equals(title)) {
                typeList.add(TYPE_GROUP);
            } else if ("聊天记录".equals(title)) {
                typeList.add(TYPE_CHAT_MSG);
            } else if ("文件".equals(title)) {
                typeList.add(TYPE_FILE);
            }

            dataList.add(new ArrayList<PwrEmptyDto>());
        }
    }

    /**
     * 开始查询
     */
    public void search() {
        // The delete icon shows whenever the keyword is not blank, even when nothing is
        // searchable.
        deleteIconVisible.set(!PwrValidateUtil.isBlank(getKeyWord()));

        if (PwrValidateUtil.isBlank(getKeyWord()) || canSearchNothing) {
            // With a blank keyword, the bottom tip shows unless nothing is searchable or only one
            // category is enabled, and the tabs are hidden.
            tipVisible.set(!canSearchNothing && !onlyOneType);
            tabViewPagerVisible.set(false);
            return;
        }

        tipVisible.set(false);
        tabViewPagerVisible.set(true);
        // With contacts disabled, the callback fires without any query and dataMap is not cleared.
        if (!getCanSearchContact()) { //只是提供了回调因为其他的目前还没做
            if (null != searchCallback) {
                searchCallback.onSearchComplete();
            }
            return;
        }

        //清空上次数据
        dataMap.clear();

        //联系人查询
        searchModel.searchUser(userId, getKeyWord(), new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults pwrResults) {
                List<PwrEmptyDto> appendList = new ArrayList<>();
                // The result object is cast to a list of contact DTOs; a null or empty list still
                // stores an empty list under TYPE_CONTACT.
                List<PwrSearchContactDto> contactList = (List<PwrSearchContactDto>) pwrResults.getObject();
                if (!PwrValidateUtil.isEmpty(contactList)){
                    for (PwrSearchContactDto pwrSearchContactDto : contactList) {
                        // Type 1 matches TYPE_CONTACT, so each item is tagged with its category.
                        pwrSearchContactDto.setType(1);
                        appendList.add(pwrSearchContactDto);
                    }
                }
                // This runs asynchronously and loadData reads dataMap, so pages should be loaded
                // after onSearchComplete.
                dataMap.put(TYPE_CONTACT, appendList);
                if (null != searchCallback) {
                    searchCallback.onSearchComplete();
                }
            }

            @Override
            public void onFailed(PwrResults pwrResults) {
                //失败时也回调，让页面刷新
                if (null != searchCallback) {
                    // dataMap was cleared before the query, so pages loaded after a failure come
                    // up empty.
                    searchCallback.onSearchComplete();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData(int position) {
        // Out-of-range positions are ignored, including every position when dataList is empty.
        if (position < 0 || position > (dataList.size() - 1)) {
            return;
        }

        // The existing page list object is reused and cleared in place, so any holder of that same
        // list sees the new content.
        List<PwrEmptyDto> tempList = dataList.get(position);
        if (null == tempList) {
            tempList = new ArrayList<>();
        }
        tempList.clear();

        int type = typeList.get(position);
        List<PwrEmptyDto> contactList = null;
        List<PwrEmptyDto> groupList = null;
        List<PwrEmptyDto> chatList = null;
        List<PwrEmptyDto> fileList = null;

        // The all tab takes every category with a header and at most three items, in the order
        // contacts, groups, chat records, files. A single-type tab takes that category's full list
        // with no header.
        if (type == TYPE_ALL) {
            //查询、获取数据
            contactList = addDtoList(TYPE_CONTACT, true);
            groupList = addDtoList(TYPE_GROUP, true);
            chatList = addDtoList(TYPE_CHAT_MSG, true);
            fileList = addDtoList(TYPE_FILE, true);
        } else if (TYPE_CONTACT == type) {
            contactList = addDtoList(TYPE_CONTACT, false);
        } else if (TYPE_GROUP == type) {
            groupList = addDtoList(TYPE_GROUP, false);
        } else if (TYPE_CHAT_MSG == type) {
            chatList = addDtoList(TYPE_CHAT_MSG, false);
        } else if (TYPE_FILE == type) {
            fileList = addDtoList(TYPE_FILE, false);
        }

        // Empty categories add nothing, so they leave no header either.
        if (!PwrValidateUtil.isEmpty(contactList)) {
            tempList.addAll(contactList);
        }

        if (!PwrValidateUtil.isEmpty(groupList)) {
            tempList.addAll(groupList);
        }

        if (!PwrValidateUtil.isEmpty(chatList)) {
            tempList.addAll(chatList);
        }

        if (!PwrValidateUtil.isEmpty(fileList)) {
            tempList.addAll(fileList);
        }

        // Serializes the whole page to JSON for the log on every load.
        PWRLogUtil.info(TAG, "loadData----" + JSON.toJSONString(tempList));

        //放入到总list中
        dataList.set(position, tempList);
    }

    /**
     * 添加一种类型的数据
     */
    public List<PwrEmptyDto> addDtoList(int type, boolean allFlag) {
        // Returns a new list and never null. It is empty when dataMap has no entry for the type or
        // an empty one.
        List<PwrEmptyDto> tempList = new ArrayList<>();

        List<PwrEmptyDto> dtoList = dataMap.get(type);
        // The header is added only in all mode and only when the category has data.
        if (allFlag && !PwrValidateUtil.isEmpty(dtoList)) {
            String title = "";
            if (TYPE_CONTACT == type) {
                title = "联系人";
            } else if (TYPE_GROUP == type) {
                title = "群聊";
            } else if (TYPE_CHAT_MSG == type) {
                title = "聊天记录";
            } else if (TYPE_FILE == type) {
                title = "文件";
            }
            //数据大于3说明上限为3条都具备展开更多功能
            PwrSplitMenuDto separatorTitleBean = new PwrSplitMenuDto(title);
            separatorTitleBean.setType(type);
            // Example: five contacts give a header with showMore true followed by the first three
            // contacts; exactly three give showMore false and all three.
            separatorTitleBean.setShowMore(dtoList.size() > 3);
            tempList.add(separatorTitleBean);
        }

        if (!PwrValidateUtil.isEmpty(dtoList)) {
            // In both branches addAll copies the element references into tempList, so the returned
            // list shares no structure with the list stored in dataMap.
            tempList.addAll(allFlag && dtoList.size() > 3 ? dtoList.subList(0, 3) : new ArrayList<>(dtoList));
        }

        return tempList;
    }

    /**
     * Unboxes the observable value, which the constructor sets to false.
     */
    public boolean getCanSearchContact() {
        return canSearchContact.get();
    }

    /**
     * The contact, group, chat-record and file setters each recompute canSearchNothing and
     * onlyOneType. initTabTitle must run again for a change to appear in the tabs.
     */
    public void setCanSearchContact(boolean canSearchContact) {
        this.canSearchContact.set(canSearchContact);
        setCanSearchNothing();
        setOnlyOneType();
    }

    public boolean getCanSearchGroup() {
        return canSearchGroup.get();
    }

    public void setCanSearchGroup(boolean canSearchGroup) {
        this.canSearchGroup.set(canSearchGroup);
        setCanSearchNothing();
        setOnlyOneType();
    }

    public boolean getCanSearchChatRecord() {
        return canSearchChatRecord.get();
    }

    public void setCanSearchChatRecord(boolean canSearchChatRecord) {
        this.canSearchChatRecord.set(canSearchChatRecord);
        setCanSearchNothing();
        setOnlyOneType();
    }

    public boolean getCanSearchFile() {
        return canSearchFile.get();
    }

    public void setCanSearchFile(boolean canSearchFile) {
        this.canSearchFile.set(canSearchFile);
        setCanSearchNothing();
        setOnlyOneType();
    }

    public boolean getCanSearchClazz() {
        return canSearchClazz.get();
    }

    /**
     * Unlike the other category setters, this one updates neither canSearchNothing nor
     * onlyOneType.
     */
    public void setCanSearchClazz(boolean canSearchClazz) {
        this.canSearchClazz.set(canSearchClazz);
    }

    public String getKeyWord() {
        return keyWord.get();
    }

    /**
     * Setting the keyword does not start a search; search runs from afterTextChanged or a direct
     * call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord.set(keyWord);
    }

    public PWRBindingCommand<CharSequence> getAfterTextChanged() {
        return afterTextChanged;
    }

    public void setAfterTextChanged(PWRBindingCommand<CharSequence> afterTextChanged) {
        this.afterTextChanged = afterTextChanged;
    }

    public void setCanSearchNothing() {
        // True only when contacts, groups, chat records and files are all disabled; class search
        // is not counted.
        this.canSearchNothing = !canSearchContact.get() && !canSearchGroup.get() && !canSearchChatRecord.get() && !canSearchFile.get();
    }

    public boolean getCanSearchNothing() {
        return canSearchNothing;
    }

    public void setOnlyOneType() {
        int count = 0;
        if (canSearchContact.get()) {
            count++;
        }
        if (canSearchGroup.get()) {
            count++;
        }
        if (canSearchChatRecord.get()) {
            count++;
        }
        if (canSearchFile.get()) {
            count++;
        }

        // True for exactly one enabled category; with zero it is false, a case canSearchNothing
        // covers.
        this.onlyOneType = count == 1;
    }

    public boolean isOnlyOneType() {
        return onlyOneType;
    }

    /**
     * These getters return the live lists, so changes a caller makes alter this view model's
     * state.
     */
    public List<String> getTabTitleList() {
        return tabTitleList;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public List<List<PwrEmptyDto>> getDataList() {
        return dataList;
    }

    /**
     * Holds the raw results of the last search, keyed by type code.
     */
    public Map<Integer, List<PwrEmptyDto>> getDataMap() {
        return dataMap;
    }
}

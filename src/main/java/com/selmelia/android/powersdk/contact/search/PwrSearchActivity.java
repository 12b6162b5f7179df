/*
 * Search screen for the "/contact/search" route that shows one tab per enabled search category and
 * loads results only for the tab in view. The injected flags go to the view model in initView,
 * which then builds tab titles and pages before the pager and click handlers are set up. initData
 * starts the search; when it finishes, onSearchComplete reloads whichever tab is current. curIndex
 * records the tab whose data was last loaded, and setSelect uses it to skip repeat loads. Tapping
 * a contact result opens the user detail route.
 */
package com.selmelia.android.powersdk.contact.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.enums.PwrOwnerType;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRAppUtil;
import com.selmelia.android.powersdk.component.widget.PwrTabViewPager;
import com.selmelia.android.powersdk.contact.BR;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.R2;
import com.selmelia.android.powersdk.contact.databinding.PwrAcSearchBinding;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

@Route(path = "/contact/search")
public class PwrSearchActivity extends PWRBaseActivity<PwrAcSearchBinding, PwrSearchViewModel> implements PwrSearchViewModel.SearchCallback {

    private static final String TAG = PwrSearchActivity.class.getSimpleName();

    /**
     * Set from the Intent extra of the same name by the generated injector.
     */
    @Autowired
    boolean canSearchContact;

    @Autowired
    boolean canSearchGroup;

    @Autowired
    boolean canSearchChatRecord;

    @Autowired
    boolean canSearchFile;

    @Autowired
    boolean canSearchClazz;

    @BindView(R2.id.cancelText)
    TextView cancelBtn;
    @BindView(R2.id.searchEdText)
    EditText searchEdText;
    @BindView(R2.id.cancelImg)
    ImageView cancelImg;
    @BindView(R2.id.tabViewPager)
    PwrTabViewPager tabViewPager;
    @BindView(R2.id.tipLayout)
    LinearLayout tipLayout;

    private PwrSearchPagerAdapter searchPagerAdapter;
    /**
     * -1 means no tab loaded yet, so the first selection always passes the equality check in
     * setSelect.
     */
    private int curIndex = -1;
    /**
     * Tab that is shown and loaded once the adapter reports it has finished loading.
     */
    private int defaultIndex = 0;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_search;
    }

    @Override
    protected int initVariableId() {
        return BR.searchViewModel;
    }

    @Override
    public void initView() {
        super.initView();

        // The flags are handed over before the tabs and pages are built and before initViewPager,
        // which consults getCanSearchNothing.
        viewModel.setCanSearchContact(canSearchContact);
        viewModel.setCanSearchGroup(canSearchGroup);
        viewModel.setCanSearchChatRecord(canSearchChatRecord);
        viewModel.setCanSearchFile(canSearchFile);
        viewModel.setCanSearchClazz(canSearchClazz);

        // Registers this activity so the view model can call onSearchComplete.
        viewModel.setSearchCallback(this);
        viewModel.initTabTitle();
        viewModel.initPageList();

        initViewPager();

        initEvent();
    }

    @Override
    protected void onBackPress() {
        // The soft keyboard is hidden first so it does not stay open after the screen closes.
        PWRAppUtil.setSoftInputStatus(searchEdText, false);
        finish();
    }

    @Override
    public void initData() {
        super.initData();

        // If the search finishes before any tab is selected, onSearchComplete calls loadData(-1),
        // which returns at its range check.
        viewModel.search();
    }

    private void initEvent() {
        cancelBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onBackPress();
            }
        });
        cancelImg.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                searchEdText.setText("");
            }
        });
    }

    private void initViewPager() {

        // With no category enabled no adapter is created, so searchPagerAdapter stays null and
        // loadData skips the adapter refresh.
        if (viewModel.getCanSearchNothing()) {
            return;
        }
        // ViewPager
        if (searchPagerAdapter == null) {

            searchPagerAdapter = new PwrSearchPagerAdapter(this, viewModel.getDataList(), getLoginedUser(), new PwrTabViewPager.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete() {
                    // setSelect is called as well as setCurrentItem; if onPageSelected also fires
                    // for the same position, the curIndex check stops a second load.
                    tabViewPager.setCurrentItem(defaultIndex);
                    setSelect(defaultIndex);
                }
            }, new PwrSearchPagerAdapter.ClickListener() {
                @Override
                public void splitClick(int type) {
                    if(viewModel.getCanSearchNothing()){
                        return;
                    }
                    // Maps a category type to its tab position through the type list; a type that
                    // has no tab (index -1) is ignored.
                    int index = viewModel.getTypeList().indexOf(type);
                    if(index < 0){
                        return ;
                    }
                    tabViewPager.setCurrentItem(index);
                }

                @Override
                public void itemClick(int type, Object dataInfoBean, boolean isTag) {
                    if(dataInfoBean == null){
                        return ;
                    }
                    // Only type 1 results open a detail page; for example a contact with bookType
                    // TEACHER or USER is sent with userType TEACHER, any other bookType with
                    // PARENT.
                    if(1 == type){
                        PwrContact contact = ((PwrContact)dataInfoBean);
                        int userType = PwrOwnerType.PARENT.getValue();
                        if(PwrBookTypeEnum.TEACHER.getValue() == contact.getBookType() || PwrBookTypeEnum.USER.getValue() == contact.getBookType()){
                            userType = PwrOwnerType.TEACHER.getValue();
                        }
                        ARouter.getInstance().build("/contact/userDetail")
                                .withString("baseUserId", contact.getBookId())
                                .withString("userId", contact.getUserId())
                                .withInt("userType", userType)
                                .navigation(PwrSearchActivity.this);
                    }

                }
            });
            tabViewPager.setPagerAdapter(searchPagerAdapter)
                    .setTabTitleList(viewModel.getTabTitleList())
                    .setPageChangeListener(new PwrTabViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position, boolean tag) {

                            // tag is the repeat-click flag and is only logged; the decision below
                            // uses curIndex alone.
                            PWRLogUtil.debug(TAG, "onPageSelected---isRepeatClick：" + tag + "，position：" + position + "，curIndex：" + curIndex);
                            if (curIndex == position) {
                                return;
                            }
                            setSelect(position);
                        }
                    })
                    .initViewPager();

            // With a single category the tab indicator and its line are hidden, since there is
            // nothing to switch between.
            if(viewModel.isOnlyOneType()){
                tabViewPager.getMagicIndicator().setVisibility(View.GONE);
                tabViewPager.getLine().setVisibility(View.GONE);
            } else {
                tabViewPager.getMagicIndicator().setVisibility(View.VISIBLE);
                tabViewPager.getLine().setVisibility(View.VISIBLE);
            }
        }
    }

    private void setSelect(int position) {
        if (viewModel.getCanSearchNothing()) {
            return;
        }
        // Re-selecting the tab that is already loaded does nothing, so swipes and clicks on the
        // same tab do not reload it.
        if (curIndex == position) {
            return;
        }
        curIndex = position;
        loadData(position);
    }

    private void loadData(int position) {

        // Accepts only valid page positions; with three pages, 0 to 2 pass while -1 or 3 return
        // early.
        if (position < 0 || position > viewModel.getDataList().size() - 1 ) {
            return;
        }

        // The view model loads first, then the adapter receives the whole data list and redraws
        // just the page at this position.
        viewModel.loadData(position);

        if (searchPagerAdapter != null) {
            searchPagerAdapter.updateDataList(viewModel.getDataList());
            searchPagerAdapter.refreshData(position, false);
        }
    }

    @Override
    public void onSearchComplete() {
        // Reloads the tab that is currently selected so it shows the new results.
        loadData(curIndex);
    }
}

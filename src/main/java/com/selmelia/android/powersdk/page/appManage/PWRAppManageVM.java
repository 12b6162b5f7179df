/*
 * Loads the app groups for the manage page and saves the favourites. getMyAppGroup sets
 * loadingStatus to 0 and fetches the groups. It then publishes a list whose first entry is a
 * favourites group built here and whose other entries are the server's groups, and it seeds
 * AppsInCommon from the favourites. saveAction sets loadingStatus the same way, 0 and then 2 or 3,
 * around the save request. getLoadingStatus and getGroupBeans must be called before either action,
 * because both actions use the fields those getters create without a null check.
 */
package com.selmelia.android.powersdk.page.appManage;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bus.event.PwrLiveDataBus;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrWarnUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;
import com.selmelia.android.powersdk.page.bean.PwrAppListBean;
import com.selmelia.android.powersdk.page.table.WorkTableModel;

import java.util.ArrayList;
import java.util.List;

public class PWRAppManageVM extends PWRBaseViewModel {

    private MutableLiveData<Integer> loadingStatus;
    private MutableLiveData<List<PwrAppGroupBean>> groupBeans;
    /**
     * Backing list for groupBeans; getGroupBeans seeds the LiveData with this same instance, and
     * later loads edit it in place.
     */
    private List<PwrAppGroupBean> groupBeanList = new ArrayList<>();

    public MutableLiveData<Integer> getLoadingStatus() {
        if (loadingStatus == null) {
            loadingStatus = new MutableLiveData<>();
        }
        return loadingStatus;
    }

    public MutableLiveData<List<PwrAppGroupBean>> getGroupBeans() {
        if (groupBeans == null) {
            groupBeans = new MutableLiveData<>();
            groupBeans.setValue(groupBeanList);
        }
        return groupBeans;
    }

    public PWRAppManageVM(Application application) {
        super(application);
    }

    public void getMyAppGroup(String owerType){
        loadingStatus.setValue(0);

        WorkTableModel.getMyAppGroup(owerType, new PWRBaseApiListener<PwrAppListBean>() {
            @Override
            public void onSuccess(PwrAppListBean object) {
                loadingStatus.setValue(2);

                PwrAppGroupBean myAppFavourite = new PwrAppGroupBean();
                // A missing or empty favourites list still yields an empty, mutable group and
                // clears AppsInCommon, so adding from another group has a list to append to.
                if(!PwrValidateUtil.isEmpty(object.getWbFavoriteAppList())){
                    myAppFavourite.setAppVoList(object.getWbFavoriteAppList());
                    AppsInCommon.getInstance().updateAppsInCommon(object.getWbFavoriteAppList());
                }else{
                    myAppFavourite.setAppVoList(new ArrayList<>());
                    AppsInCommon.getInstance().updateAppsInCommon(null);
                }
                myAppFavourite.setCanDrag(true);
                myAppFavourite.setGroupName("我常用的");
                myAppFavourite.setGroupIntroduce("常用应用可长按拖动调整顺序");
                // Within this method the favourites group is added first and marked draggable; the
                // adapter relies on index 0 being this group.
                myAppFavourite.setGroupId("appcommonuse");

                // The existing list is cleared and refilled rather than replaced.
                groupBeanList.clear();
                groupBeanList.add(myAppFavourite);

                if(!PwrValidateUtil.isEmpty(object.getWbGroupFrontVoList())){
                    for (PwrAppGroupBean item : object.getWbGroupFrontVoList()) {
                        groupBeanList.add(item);
                    }
                }

                groupBeans.setValue(groupBeanList);
            }
            @Override
            public void onFail(String msg) {
                loadingStatus.setValue(3);
                PWRLogUtil.error(msg);
            }
        });
    }


    /**
     * 保存操作，批量（更新为"我常用的"）
     */
    public void saveAction(String appIds) {
        loadingStatus.setValue(0);
        ManageItemModel.addWbFavoriteApps(appIds, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                loadingStatus.setValue(2);
                PwrWarnUtil.showSuccess(getApplication(), "保存成功");
                // On success the event "event_manage_app" is posted with an empty payload before
                // finish(); on failure only loadingStatus changes and no message is shown.
                PwrLiveDataBus.get().post("event_manage_app", "");
                finish();
            }

            @Override
            public void onFail(String msg) {
                loadingStatus.setValue(3);
            }
        });
    }

}

/*
 * A thin view model that hands getBaseUsers straight to its own PwrUserDetailModel, so callbacks
 * reach the activity exactly as the model issues them.
 */
package com.selmelia.android.powersdk.contact.userInfo

import android.app.Application

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack

class PwrUserDetailViewModel(application: Application) : PWRBaseViewModel(application) {

    /**
     * One model per view model instance.
     */
    private val userDetailModel: PwrUserDetailModel = PwrUserDetailModel()

    fun getBaseUsers(authorization: String?, baseUserIdList: List<String>?, callBack: PwrCommonCallBack?) {
        userDetailModel.getBaseUsers(authorization, baseUserIdList, callBack)
    }

}

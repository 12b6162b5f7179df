/*
 * Loads users by id through PwrBaseUserManager and turns them into PwrUserDetail objects for the
 * view model. getBaseUsers rejects an empty id list at once through onFailed without a server
 * call. Otherwise it forwards server failures unchanged. On success it wraps dealUserList's list
 * in a new PwrResults marked successful with an empty message.
 */
package com.selmelia.android.powersdk.contact.userInfo

import com.alibaba.fastjson.JSONException
import com.selmelia.android.powersdk.base.PwrBaseUserManager
import com.selmelia.android.powersdk.base.activity.PWRBaseModel
import com.selmelia.android.powersdk.base.bean.PwrBaseUser
import com.selmelia.android.powersdk.base.bean.PwrResults
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack
import com.selmelia.android.powersdk.component.util.PwrValidateUtil
import com.selmelia.android.powersdk.contact.bean.PwrUserDetail

/**
 * 用户详情
 */
class PwrUserDetailModel : PWRBaseModel() {

    fun getBaseUsers(authorization: String?, baseUserIdList: List<String>?, callBack: PwrCommonCallBack?) {
        // A null or empty id list fails at once with this module's own message.
        if (PwrValidateUtil.isEmpty(baseUserIdList)) {
            if (callBack != null) {
                callBack.onFailed(PwrResults(false, "baseUserIds为空"))
            }
            return
        }
        PwrBaseUserManager.getUsersFromServer(authorization, baseUserIdList,
            object : PwrCommonCallBack {
                override fun onFailed(result: PwrResults) {
                    callBack?.onFailed(result)
                }

                override fun onSuccess(result: PwrResults) {
                    var baseUserList: List<PwrBaseUser?>? = null
                    // A null server object is passed on as null, which dealUserList turns into a
                    // null list.
                    if (result.getObject() != null) {
                        baseUserList = result.getObject() as List<PwrBaseUser?>
                    }

                    // May be null, and onSuccess is still called; the activity treats a null list
                    // as nothing to show.
                    val userList = dealUserList(baseUserList)

                    callBack?.onSuccess(PwrResults(true, "", userList))
                }
            })
    }

    @Throws(JSONException::class)
    private fun dealUserList(baseUserList: List<PwrBaseUser?>?): MutableList<PwrUserDetail>? {
        // Returns null, not an empty list, for null or empty input.
        if (PwrValidateUtil.isEmpty(baseUserList)) {
            return null
        }
        var userList = ArrayList<PwrUserDetail>()
        baseUserList!!.forEach {
            // Each entry's fields are copied one to one into a new PwrUserDetail. Server order is
            // kept, so the activity's first element is the first server entry.
            var userDetail = PwrUserDetail()
            userDetail.baseUserId = it!!.baseUserId
            userDetail.name = it.name
            //图标地址
            userDetail.icon = it.icon

            //得到 部门 单位 班级 学生
            userDetail.unitName = it.unitName
            userDetail.deptName = it.deptName
            userDetail.className = it.className
            userDetail.studentName = it.studentName
            userDetail.dutyName = it.dutyName

            userList.add(userDetail)
        }
        return userList
    }

}

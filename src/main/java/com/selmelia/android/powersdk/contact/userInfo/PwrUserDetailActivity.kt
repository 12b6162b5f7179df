/*
 * Shows one user's details: a header with avatar and name above a list of label/value rows, and a
 * bottom button that opens a chat with that user. initView styles the button, inflates the header,
 * fills it from the still-empty userDetail and creates the adapter. initData then asks the view
 * model for the user with baseUserId, copies the first result into userDetail, rebuilds dataList
 * according to userType, and refreshes both the header and the list. The header and the adapter
 * share state with the activity: headView is reused on every refresh, and the adapter is created
 * once around dataList.
 */
package com.selmelia.android.powersdk.contact.userInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.selmelia.android.powersdk.base.PwrEnvConfigManager
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity
import com.selmelia.android.powersdk.base.bean.PwrResults
import com.selmelia.android.powersdk.base.enums.PwrOwnerType
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService
import com.selmelia.android.powersdk.base.util.PwrIconUtil
import com.selmelia.android.powersdk.base.util.PwrShapeUtils
import com.selmelia.android.powersdk.component.toast.PWRToastUtil
import com.selmelia.android.powersdk.component.util.PWRUiUtil
import com.selmelia.android.powersdk.component.util.PwrValidateUtil
import com.selmelia.android.powersdk.contact.R
import com.selmelia.android.powersdk.contact.R2
import com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto
import com.selmelia.android.powersdk.contact.bean.PwrUserDetail
import com.selmelia.android.powersdk.contact.databinding.PwrAcUserDetailBinding

/**
 * 用户详情界面
 */
class PwrUserDetailActivity : PWRBaseActivity<PwrAcUserDetailBinding, PwrUserDetailViewModel>() {


    //recyclerView
    @BindView(R2.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    //bottomLayout 发信息按钮布局
    @BindView(R2.id.bottomLayout)
    lateinit var bottomLayout: LinearLayout

    //发送消息
    @BindView(R2.id.sendBtn)
    lateinit var sendBtn: Button

    //头部View
    private lateinit var headView: View
    /**
     * Created on the first initRecyclerView call and reused after that, so later loads only
     * replace its list.
     */
    private var userDetailAdapter: PwrUserDetailAdapter? = null
    /**
     * A single instance that is filled in place by copy, so the header and sendMsg always read
     * this same object.
     */
    private val userDetail = PwrUserDetail()
    /**
     * Passed to the adapter constructor and later to setList; it is cleared and refilled on each
     * successful load.
     */
    private val dataList = ArrayList<PwrKeyValueDto>()

    //传递参数
    var baseUserId: String? = null
    var userId: String? = null
    /**
     * Compared with PwrOwnerType.TEACHER.value when the rows are chosen; any other value gets the
     * student rows.
     */
    var userType: Int = 0

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.pwr_ac_user_detail
    }

    /**
     * Order matters: headView is lateinit, so getHeaderView must run before refreshHeaderView and
     * initRecyclerView read it.
     */
    override fun initView() {
        super.initView()
        initResource()
        getHeaderView()
        refreshHeaderView()
        initRecyclerView()
    }

    private fun initResource() {
        // The 4dp corner radius is converted to pixels before it is passed to the shape helper.
        val radius = PWRUiUtil.dp2px(4f)
        val pwrMainColor = resources.getColor(R.color.pwr_main)
        PwrShapeUtils.setRectangleShape(
            sendBtn,
            pwrMainColor,
            radius
        )
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initData() {
        super.initData()

        // The list holds at most one id. With a null baseUserId it stays empty, so the model calls
        // onFailed with its own message, which is shown as a toast.
        val baseUserIdList: MutableList<String> = ArrayList()
        baseUserId?.let { baseUserIdList.add(it) }
        viewModel.getBaseUsers(
            getLoginedUser().mobileCookie,
            baseUserIdList,
            object : PwrCommonCallBack {
                override fun onFailed(result: PwrResults) {
                    // A failure with a blank message changes nothing on screen.
                    if (!PwrValidateUtil.isBlank(result.message)) {
                        PWRToastUtil.showToastLong(this@PwrUserDetailActivity, result.message)
                    }
                }

                override fun onSuccess(result: PwrResults) {
                    // The object is the list built by the model's dealUserList. It is null when
                    // the server returned no users.
                    val userList: List<PwrUserDetail?>? = result.getObject() as List<PwrUserDetail?>?
                    if (PwrValidateUtil.isEmpty(userList)) {
                        return
                    }
                    // Only the first user is shown. A null first entry skips the header, the rows
                    // and the button visibility.
                    userList!![0]?.let {
                        userDetail.copy(it)
                        refreshHeaderView()

                        dataList.clear()
                        var userType = userType
                        // Teachers get two rows (unit, department); every other type gets three
                        // (unit, class, student name). Missing values become empty strings.
                        if (PwrOwnerType.TEACHER.value == userType) {
                            dataList.add(PwrKeyValueDto("单位", it.unitName ?: ""))//老师
                            dataList.add(PwrKeyValueDto("部门", it.deptName ?: ""))//老师
                        } else {
                            dataList.add(PwrKeyValueDto("单位", it.unitName ?: ""))//学生
                            dataList.add(PwrKeyValueDto("班级", it.className ?: ""))//学生
                            dataList.add(PwrKeyValueDto("学生姓名", it.studentName ?: ""))//学生
                        }
                        // The adapter already exists from initView, so this call takes the setList
                        // branch and shows the new dataList.
                        initRecyclerView()

                        val pwrEnvConfigManager = PwrEnvConfigManager.getInstance()
                        // The send button's visibility is decided only here, after a successful
                        // load, from the environment config.
                        if (!pwrEnvConfigManager.isIncludeMsgModule) {
                            //不包含消息模块,就不显示底部的发消息按钮
                            bottomLayout.visibility = View.GONE
                        } else {
                            bottomLayout.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }


    @OnClick(R2.id.sendBtn)
    fun sendMsg(view: View) {
        // The chat route service is looked up by path. If navigation returns null, the click does
        // nothing.
        var routeImpl =
            ARouter.getInstance().build("/im/chat/jump")
                .navigation() as PwrRouteService?

        routeImpl?.let {
            val jsonObject = JSONObject()
            jsonObject.put(
                "sessionType", SessionTypeEnum.SINGLE.value
            )
            jsonObject.put("sessionId", userId)
            jsonObject.put("channelId", "")

            // Name and avatar come from the loaded userDetail. Before a load they hold whatever a
            // fresh PwrUserDetail holds.
            jsonObject.put("name", if (userDetail != null) userDetail.name else "")
            jsonObject.put("avatar", if (userDetail != null) userDetail.icon else "")

            // The remaining keys are fixed values passed through to the route service unchanged.
            jsonObject.put("goBack", true)
            jsonObject.put("isFromList", false)
            jsonObject.put("unreadNum", 0)
            jsonObject.put("showPop", false)

            it.run(this, "", jsonObject, null)
        }
    }

    /**
     * 加载头部View
     */
    private fun getHeaderView() {
        // Inflated without a parent; initRecyclerView attaches it to the list as the adapter's
        // header.
        headView = LayoutInflater.from(this).inflate(R.layout.pwr_user_detail_head, null)
    }

    /**
     * 刷新头部
     */
    private fun refreshHeaderView() {
        if (userDetail == null) {
            return
        }
        // The avatar gets a 60dp size in pixels, the env config's iconShowType, the icon and name,
        // 8f and a default drawable.
        headView.findViewById<ImageView>(R.id.iconIv)
            .let {
                val pwrEnvConfigManager = PwrEnvConfigManager.getInstance()
                val iconShowType = pwrEnvConfigManager.iconShowType
                PwrIconUtil.setUserIconImage(
                    this,
                    it,
                    PWRUiUtil.dp2px(60f),
                    iconShowType,
                    userDetail.icon,
                    userDetail.name,
                    8f,
                    R.mipmap.pwr_img_list_user_default
                )
            }

        headView.findViewById<TextView>(R.id.nameTv)
            .let {
                it.text = userDetail.name
            }
    }


    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        // The first call (from initView) sets the layout manager, header and adapter. Later calls
        // only push dataList.
        if (userDetailAdapter == null) {
            userDetailAdapter = PwrUserDetailAdapter(dataList)
            recyclerView.layoutManager = LinearLayoutManager(this)
            userDetailAdapter!!.setHeaderView(headView)
            recyclerView.adapter = userDetailAdapter
        } else {
            userDetailAdapter!!.setList(dataList)
        }
    }
}

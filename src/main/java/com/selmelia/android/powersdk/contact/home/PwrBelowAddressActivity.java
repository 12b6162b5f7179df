/*
 * Shows a contact tree one level per fragment. Each tapped unit or department pushes a new
 * PwrContactFragment onto the back stack, a tapped person opens the user-detail route, and Back
 * pops fragments until one is left. In select mode a bottom bar summarises picks held in
 * PwrLaunchGroupChatActivity's static lists. Fragments report picks through callByFragment, and
 * refreshSelectData updates those lists. The OK button runs createGroup, which expands departments
 * to users via filterDatas and then either opens a single chat or posts a PwrChooseMemberMsg on
 * EventBus and closes the screens.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrCatalog;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEventMessage;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.enums.PwrOwnerType;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.event.PwrChooseMemberMsg;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.crumb.PwrCrumbView;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.R2;
import com.selmelia.android.powersdk.contact.databinding.PwrBelowAddressBookBinding;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有下级  1 层级
 *
 */
@Route(path = "/contact/below")
public class PwrBelowAddressActivity extends PWRBaseActivity<PwrBelowAddressBookBinding, PwrBelowAddressViewModel> {
	private static final String TAG = PwrBelowAddressActivity.class.getSimpleName();
	@BindView(R2.id.header)
	PwrPageHeaderView header;

	@BindView(R2.id.address_layout)
	RelativeLayout addressLayout;

	@BindView(R2.id.frag_container)
	LinearLayout fragContainer;

	@BindView(R2.id.crumb_view)
	PwrCrumbView crumbView;

	@BindView(R2.id.selectedRl)
	RelativeLayout selectedRl;
	@BindView(R2.id.selectedTv)
	TextView selectedTv;
	@BindView(R2.id.okBtn)
	Button okBtn;

	/**
	 * Filled from same-named intent extras by the ARouter injector. isOwned triggers the
	 * stored-path expansion in initThisData, isSelectMode shows the selection bar, and a non-blank
	 * roomId makes OK add members to that room instead of creating a group.
	 */
	@Autowired
	boolean isOwned;
	@Autowired
	boolean isOtherOrg;
	@Autowired
	boolean isSelectMode;
	@Autowired
	String roomName;
	@Autowired
	String roomId;

	@Autowired
	PwrContact topDept;
	/**
	 * Passed to createGroup, where 0 together with exactly one resolved member opens a single chat
	 * instead of a group.
	 */
	@Autowired
	int type;

	private FragmentManager manager;
	private String titleStr;//其他组织企业标题
	/**
	 * Starts as topDept's unit id, or "" without topDept, and may be replaced by a command-3
	 * report in other-org mode. It scopes the department lookups in filterDatas.
	 */
	private String unitId;//其他组织企业的unitId

	@Override
	protected int initContentView(Bundle bundle) {
		return R.layout.pwr_below_address_book;
	}

	@Override
	protected int initVariableId() {
		return 0;
	}

	@Override
	public void initView() {
		super.initView();
		initResource();
		getIntentData();
		initTitle();
		initThisData(topDept, isOtherOrg);
		initEvent();
	}

	private void initEvent() {
		okBtn.setOnClickListener(new PwrSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Reads unitId at click time, so a unit reported later through callByFragment is
				// the one used.
				createGroup(PwrBelowAddressActivity.this, getLoginedUser(), unitId, type, roomName, roomId);
			}
		});
	}

	/**
	 * Each call replaces the container content and records a back-stack entry, so onBackPress can
	 * step back one level per call; the transaction's breadcrumb title is the contact's book name.
	 * commitAllowingStateLoss lets the commit go through even after the activity state is saved.
	 */
	private void addFrag(PwrContact contact, boolean isOtherOrg) {
		FragmentTransaction transaction = manager.beginTransaction();

		PwrContactFragment pwrContactFragment = PwrContactFragment.getInstance(contact, isSelectMode, isOtherOrg);
		transaction.setBreadCrumbTitle(contact.getBookName());
		transaction.replace(R.id.frag_container, pwrContactFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		pwrContactFragment.setOnItemClickedListener(contactSelected -> {
			// Units, other units and departments drill one level deeper through initThisData,
			// which pushes another fragment. Any other book type is treated as a person and routed
			// to the user detail page with the TEACHER user type.
			if (contactSelected.getBookType() == PwrBookTypeEnum.UNIT.getValue()
					|| contactSelected.getBookType() == PwrBookTypeEnum.OTHER_UNIT.getValue()
					|| contactSelected.getBookType() == PwrBookTypeEnum.DEPT.getValue()) {
				initThisData(contactSelected, isOtherOrg);
			} else {
				ARouter.getInstance().build("/contact/userDetail").withString("baseUserId", contactSelected.getBookId())
						.withString("userId", contactSelected.getUserId())
						.withInt("userType", PwrOwnerType.TEACHER.getValue())
						.navigation(PwrBelowAddressActivity.this);
			}
		});
	}

	private void initResource() {
		manager = getSupportFragmentManager();
	}

	private void getIntentData() {
		unitId = topDept != null ? topDept.getUnitId() : "";

		selectedRl.setVisibility(View.GONE);
		// The container's bottom margin is reset to 0, then set to 55 dp only in select mode,
		// which reserves space while the selection bar is visible.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragContainer.getLayoutParams();
		lp.bottomMargin = 0;
		if (isSelectMode) {
			selectedRl.setVisibility(View.VISIBLE);
			lp.bottomMargin = (int) PwrDisplayUtils.getPxByDp(this, 55);

			// Draws the bar from the static selections as they stand, so picks made on earlier
			// screens show immediately.
			refreshSelectedArea(this, okBtn, selectedTv);
		}

	}

	private void initTitle() {
		// The header title is set only when topDept has a non-blank unit name; otherwise the
		// header keeps its default.
		if (topDept != null && !PwrValidateUtil.isBlank(topDept.getUnitName())) {
			header.createTitle(topDept.getUnitName());
		}

		crumbView.setActivity(this, manager);
		addressLayout.setOnClickListener(new PwrSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				finish();
			}
		});

		manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
				super.onFragmentCreated(fm, fragment, savedInstanceState);
			}
		}, false);
	}

	/**
	 * In owned mode, one fragment is pushed per stored catalog entry, so Back walks up that path,
	 * or one for the contact itself when none is stored. isOwned is then cleared, so later
	 * drill-downs take the plain branch.
	 */
	private void initThisData(PwrContact contact, boolean isOtherOrg) {
		if (contact != null) {
			if (isOwned) {
				// The catalog string is looked up by the logged-in user, book id, book type and
				// unit class, then parsed by getCatalogListDto.
				contact.setCatalogList(PwrContactDb.getInstance().getCatalogStrByOwnerIdBookId(getLoginedUser().getUserId(), contact.getBookId(),
						contact.getBookType(), contact.getUnitClass()));
				List<PwrCatalog> list = contact.getCatalogListDto(true);

				if (!PwrValidateUtil.isEmpty(list)) {
					// Example: a catalog with 3 entries pushes 3 fragments, leaving a back-stack
					// count of 3, so Back pops twice before the activity finishes. Each synthetic
					// contact carries only a name, an id and the original book type.
					for (PwrCatalog pwrCatalog : list) {
						PwrContact newContact = new PwrContact();
						newContact.setBookName(pwrCatalog.getName());
						newContact.setBookId(pwrCatalog.getId());
						newContact.setBookType(contact.getBookType());
						addFrag(newContact, isOtherOrg);
					}
				} else {
					addFrag(contact, isOtherOrg);
				}
				isOwned = false;
			} else {
				addFrag(contact, isOtherOrg);
			}
		}
	}

	/**
	 * Static and parameterised on context and views, reading only the shared selection lists, so
	 * it can be called from any screen that has such a bar.
	 */
	public static void refreshSelectedArea(Context context, Button okBtn, TextView selectedTv) {
		int mainColor = context.getResources().getColor(R.color.pwr_main);
		int disableColor = context.getResources().getColor(R.color.pwr_main_disable);
		int radius = (int) PwrDisplayUtils.getPxByDp(context, 22);

		// With nothing selected in any of the three lists, the button is disabled and drawn in the
		// disabled colour, and the label shows no counts and no arrow.
		if (PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedUserList) && PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedDeptList)
				&& PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedGroupList)) {
			okBtn.setEnabled(false);
			PwrShapeUtils.setRectangleShape(okBtn, disableColor, radius);
			selectedTv.setText("已选择：");
			selectedTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			okBtn.setEnabled(true);
			PwrShapeUtils.setRectangleShape(okBtn, mainColor, radius);

			String selectedStr = "已选择：";
			if (!PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedUserList)) {
				selectedStr += PwrLaunchGroupChatActivity.selectedUserList.size() + "人，";
			}

			if (!PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedDeptList)) {
				selectedStr += PwrLaunchGroupChatActivity.selectedDeptList.size() + "部门，";
			}

			if (!PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedGroupList)) {
				selectedStr += PwrLaunchGroupChatActivity.selectedGroupList.size() + "个群聊，";
			}

			// Each non-empty list appends its count plus "，". Example: 3 users, 1 department and
			// no groups give "已选择：3人，1部门，", and removing the last character leaves "已选择：3人，1部门".
			selectedTv.setText(selectedStr.substring(0, selectedStr.length() - 1));
			selectedTv.setCompoundDrawablesWithIntrinsicBounds(null, null, context == null ? null : context.getResources().getDrawable(R.mipmap.pwr_icon_arrow_up_blue), null);
		}
	}

	/**
	 * 确定后，建群/加群等操作
	 *
	 * @param context
	 * @param loginedUser
	 * @param unitId
	 * @param type
	 * @param roomName    群名称
	 * @param roomId      群聊id，如果此id有值，则是加群操作
	 */
	public static void createGroup(Context context, PwrLoginedUser loginedUser, String unitId, int type, String roomName, String roomId) {
		// filterDatas rebuilds resultMemberList from the current selections before anything below
		// reads it.
		filterDatas(loginedUser, unitId, type);

		// The result can be empty even after picks were made, for example when every picked user
		// is already an initial member. In that case only a toast is shown and nothing is closed.
		if (PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.resultMemberList)) {
			PWRLogUtil.debug(TAG, "没选任何人，不处理");
			PWRToastUtil.showToastShort(context, "所选群成员重复");
			return;
		}

		// 只选了一个人时，直接进入单聊
		if (type == 0 && PwrLaunchGroupChatActivity.resultMemberList.size() == 1) {
			PwrContact contact = new ArrayList<>(PwrLaunchGroupChatActivity.resultMemberList).get(0);
			if (contact == null) {
				return;
			}

			// The chat opens only if the "/im/chat/jump" route resolves to a service; the screens
			// close either way.
			PwrRouteService im = (PwrRouteService) ARouter.getInstance().build("/im/chat/jump").navigation();
			if (im != null) {
				JSONObject chatData = new JSONObject();
				chatData.put("sessionType", SessionTypeEnum.SINGLE.getValue());
				chatData.put("sessionId", contact.getUserId());
				chatData.put("channelId", "");
				chatData.put("name", contact.getBookName());
				chatData.put("avatar", contact.getHeadUrl());

				chatData.put("goBack", true);
				chatData.put("isFromList", false);
				chatData.put("unreadNum", 0);
				chatData.put("showPop", false);
				im.run(context, "", chatData, null);
			}

			closeAllActivity();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			return;
		}
		List<String> userIds = new ArrayList<>();
		// Builds the name from the logged-in user's real name plus up to two non-blank member
		// names, each followed by "、". Example: user A with members B, C and D gives "A、B、C、", and
		// the trailing separator is removed below. Every member's id is collected regardless.
		StringBuilder groupName = new StringBuilder(loginedUser.getRealName());
		groupName.append("、");

		int index = 0;
		for (PwrContact contact : PwrLaunchGroupChatActivity.resultMemberList) {
			userIds.add(contact.getUserId());

			String bookName = contact.getBookName();
			if (!PwrValidateUtil.isBlank(bookName) && index < 2) {
				groupName.append(bookName);
				groupName.append("、");
				index++;
			}
		}
		if (groupName.length() > 0) {
			groupName.deleteCharAt(groupName.length() - 1);
		}

		// A blank roomId posts a new-group message carrying the composed name. Otherwise an
		// add-to-group message carries roomId and roomName, and the composed name is not used.
		if (PwrValidateUtil.isBlank(roomId)) {
			EventBus.getDefault().post(new PwrChooseMemberMsg(groupName.toString(), userIds));
		} else {
			EventBus.getDefault().post(new PwrChooseMemberMsg(roomId, roomName, userIds));
		}

		closeAllActivity();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	protected void onBackPress() {
		// More than one entry pops a level; at one or zero the activity finishes instead of
		// leaving an empty container.
		if (manager.getBackStackEntryCount() > 1) {
			manager.popBackStack();
		} else {
			finish();
		}
	}

	@Override
	public void callByFragment(int view, Object... obj) {
		PWRLogUtil.debug(TAG, "command = " + view);
		if (2 == view) {
			if (obj == null) {
				PWRLogUtil.debug(TAG, "data为空，不做处理");
				return;
			}

			PwrEventMessage pwrEventMessage = (PwrEventMessage) obj[0];
			if (pwrEventMessage == null) {
				PWRLogUtil.debug(TAG, "callByFragment--message为空，不做处理");
				return;
			}

			PWRLogUtil.debug(TAG, "callByFragment--数据:" + pwrEventMessage.getJson());

			refreshSelectData(pwrEventMessage);
			// The shared lists are updated first, then an empty PwrEventMessage is posted on
			// EventBus, and finally this screen's bar is redrawn from the updated lists.
			EventBus.getDefault().post(new PwrEventMessage());

			refreshSelectedArea(this, okBtn, selectedTv);
		}

		if (3 == view) {
			if (obj == null) {
				PWRLogUtil.debug(TAG, "data为空，不做处理");
				return;
			}

			if (isOtherOrg) {
				PwrContact dto = (PwrContact) obj[0];

				// Title and unitId change only when the reported contact's unit id equals its book
				// id, or when both are blank, in which case unitId becomes blank too.
				if (!PwrValidateUtil.isBlank(dto.getUnitId()) && !PwrValidateUtil.isBlank(dto.getBookId()) && dto.getUnitId().equals(dto.getBookId())) {
					titleStr = dto.getBookName();
					unitId = dto.getUnitId();
					header.createTitle(titleStr);
				} else if (PwrValidateUtil.isBlank(dto.getBookId()) && PwrValidateUtil.isBlank(dto.getUnitId())) {
					titleStr = dto.getBookName();
					unitId = dto.getUnitId();
					header.createTitle(titleStr);
				}
			}
		}
	}

	/**
	 * 刷新选择的数据
	 *
	 * @param pwrEventMessage
	 */
	public static void refreshSelectData(PwrEventMessage pwrEventMessage) {
		PWRLogUtil.debug(TAG, "准备刷新选择的数据");
		if (pwrEventMessage == null) {
			PWRLogUtil.debug(TAG, "对象为空，不处理");
			return;
		}

		PWRLogUtil.debug(TAG, "数据：" + pwrEventMessage.getJson());

		// 获取原来传递过来的值
		JSONObject jsonObject = JSON.parseObject(pwrEventMessage.getJson());
		if (jsonObject == null) {
			PWRLogUtil.debug(TAG, "收到的数据为空，不处理");
			return;
		}

		// fastjson's getBooleanValue yields false when the key is missing, so a message without
		// "isAdd" removes ids.
		boolean isAdd = jsonObject.getBooleanValue("isAdd");
		JSONArray jsonArray = jsonObject.getJSONArray("selectedUserList");

		List<String> userIdList = null;
		if (!PwrValidateUtil.isEmpty(jsonArray)) {
			userIdList = JSON.parseArray(jsonArray.toJSONString(), String.class);
		}

		jsonArray = jsonObject.getJSONArray("selectedDeptList");
		List<String> deptIdList = null;
		if (!PwrValidateUtil.isEmpty(jsonArray)) {
			deptIdList = JSON.parseArray(jsonArray.toJSONString(), String.class);
		}

		jsonArray = jsonObject.getJSONArray("selectedGroupList");
		List<String> groupIdList = null;
		if (!PwrValidateUtil.isEmpty(jsonArray)) {
			groupIdList = JSON.parseArray(jsonArray.toJSONString(), String.class);
		}

		if (PwrValidateUtil.isEmpty(userIdList) && PwrValidateUtil.isEmpty(deptIdList) && PwrValidateUtil.isEmpty(groupIdList)) {
			PWRLogUtil.debug(TAG, "人、部门和群聊数据为空，不处理");
			return;
		}

		if (isAdd) {
			if (!PwrValidateUtil.isEmpty(userIdList)) {
				// Removing before adding keeps each id once. Example: [a, b] with add [b, c]
				// becomes [a] and then [a, b, c].
				PwrLaunchGroupChatActivity.selectedUserList.removeAll(userIdList);
				PwrLaunchGroupChatActivity.selectedUserList.addAll(userIdList);
			}
			if (!PwrValidateUtil.isEmpty(deptIdList)) {
				PwrLaunchGroupChatActivity.selectedDeptList.removeAll(deptIdList);
				PwrLaunchGroupChatActivity.selectedDeptList.addAll(deptIdList);
			}
			if (!PwrValidateUtil.isEmpty(groupIdList)) {
				PwrLaunchGroupChatActivity.selectedGroupList.removeAll(groupIdList);
				PwrLaunchGroupChatActivity.selectedGroupList.addAll(groupIdList);
			}
		} else {
			if (!PwrValidateUtil.isEmpty(userIdList)) {
				PwrLaunchGroupChatActivity.selectedUserList.removeAll(userIdList);
			}
			if (!PwrValidateUtil.isEmpty(deptIdList)) {
				PwrLaunchGroupChatActivity.selectedDeptList.removeAll(deptIdList);
			}
			if (!PwrValidateUtil.isEmpty(groupIdList)) {
				PwrLaunchGroupChatActivity.selectedGroupList.removeAll(groupIdList);
			}
		}

	}

	/**
	 * 过滤数据
	 *
	 * @param loginedUser
	 * @param unitId
	 * @param type
	 */
	public static void filterDatas(PwrLoginedUser loginedUser, String unitId, int type) {
		String userId = loginedUser.getUserId();
		// The result is cleared first, so repeated OK presses do not accumulate members.
		PwrLaunchGroupChatActivity.resultMemberList.clear();

		// 获取所有选的部门下的人员ids
		Set<String> userIdSet = new HashSet<>();
		if (!PwrValidateUtil.isEmpty(PwrLaunchGroupChatActivity.selectedDeptList)) {
			for (String deptId : PwrLaunchGroupChatActivity.selectedDeptList) {
				// Each selected department is expanded to its users, scoped by the logged-in user
				// as owner and by unitId.
				List<PwrContact> allPeoples = PwrContactDb.getInstance().getAllUserIdsByDeptIdAndUnitId(userId, deptId, unitId);
				List<String> allUserIds = new ArrayList<>();
				if (!PwrValidateUtil.isEmpty(allPeoples)) {
					for (PwrContact contactDb : allPeoples) {
						if (contactDb == null) {
							continue;
						}
						allUserIds.add(contactDb.getUserId());
					}
				}
				if (!PwrValidateUtil.isEmpty(allUserIds)) {
					userIdSet.addAll(allUserIds);
				}
			}
		}
		PWRLogUtil.debug(TAG, "所有部门下的人员ids：" + JSON.toJSONString(userIdSet));

		// 合并“所有选的部门下的人员ids”和“选的人员ids”，去掉初始成员ids
		userIdSet.addAll(PwrLaunchGroupChatActivity.selectedUserList);
		PWRLogUtil.debug(TAG, "部门下的人+所选人的所有ids：" + JSON.toJSONString(userIdSet));
		// Example: department d holds u1 and u2, the selected users are u2 and u3, and u1 is an
		// initial member. The set goes {u1, u2}, then {u1, u2, u3}, then {u2, u3}, and the lookup
		// below resolves those two ids to contacts.
		userIdSet.removeAll(PwrLaunchGroupChatActivity.initMemberIdList);

		// 将以上的ids 查出来（最终选的人员）
		Set<PwrContact> newResultContacts = new HashSet<>();
		List<PwrContact> newResultDb = new ArrayList<>();

		if (!PwrValidateUtil.isEmpty(userIdSet)) {
			// Only ids that resolve to USER-type contacts owned by the logged-in user reach the
			// result; unknown ids are dropped.
			newResultDb = PwrContactDb.getInstance().getContactsByOwnerIdUserIds(userId, userIdSet, PwrBookTypeEnum.USER.getValue());
			if (!PwrValidateUtil.isEmpty(newResultDb)) {
				newResultContacts.addAll(newResultDb);
			}
		}
		PWRLogUtil.debug(TAG, "所选人员：" + JSON.toJSONString(newResultContacts));

		// 合并最终选的人员
		if (!PwrValidateUtil.isEmpty(newResultContacts)) {
			PwrLaunchGroupChatActivity.resultMemberList.addAll(newResultContacts);
		}

		PWRLogUtil.debug(TAG, "总共选择的数据：" + JSON.toJSONString(PwrLaunchGroupChatActivity.resultMemberList));
	}

	/**
	 * 关闭所有的activity
	 */
	public static void closeAllActivity() {
		PwrBaseGroupActivity.finishAllActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Copies launch-intent extras into the route fields of PwrBelowAddressActivity, one extra per
 * field under the field's own name. Each boolean, string and int field keeps its current value as
 * the default when its extra is absent.
 */
package com.selmelia.android.powersdk.contact.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.bean.PwrContact;

public class PwrBelowAddressActivity$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;

	@Override
	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		PwrBelowAddressActivity substitute = (PwrBelowAddressActivity) target;
		substitute.isOwned = substitute.getIntent().getBooleanExtra("isOwned", substitute.isOwned);
		substitute.isOtherOrg = substitute.getIntent().getBooleanExtra("isOtherOrg", substitute.isOtherOrg);
		substitute.isSelectMode = substitute.getIntent().getBooleanExtra("isSelectMode", substitute.isSelectMode);
		// Bundle.getString is reached only when the extras bundle exists, so an intent with no
		// extras leaves roomName unchanged; roomId below follows the same rule.
		substitute.roomName = substitute.getIntent().getExtras() == null ? substitute.roomName : substitute.getIntent().getExtras().getString("roomName", substitute.roomName);
		substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
		// topDept has no default: a missing extra sets it to null, which the activity checks
		// before using it.
		substitute.topDept = (PwrContact) substitute.getIntent().getSerializableExtra("topDept");
		substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
	}
}

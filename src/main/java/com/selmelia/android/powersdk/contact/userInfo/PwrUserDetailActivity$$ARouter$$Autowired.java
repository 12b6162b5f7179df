/*
 * Copies routing extras from the launching intent into a PwrUserDetailActivity's fields when
 * inject receives that activity. For baseUserId and userId, a missing extras bundle or a missing
 * key leaves the field as it was. userType is read with getIntExtra, using the field's current
 * value as the default.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwrUserDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
          public void inject(Object target) {
            serializationService = ARouter.getInstance().navigation(SerializationService.class);
          PwrUserDetailActivity substitute = (PwrUserDetailActivity)target;
            substitute.baseUserId = substitute.getIntent().getExtras() == null ? substitute.baseUserId : substitute.getIntent().getExtras().getString("baseUserId", substitute.baseUserId);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
                }
}

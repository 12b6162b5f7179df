/*
 * Fills PWRSetPhoneActivity's type and prePhone fields from its launch intent, keeping each
 * field's current value when the extra is absent.
 */
package com.selmelia.android.powersdk.page.setPhone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRSetPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PWRSetPhoneActivity substitute = (PWRSetPhoneActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // getExtras() returns null when the intent carries no extras, so the check leaves prePhone
    // unchanged instead of reading from a null Bundle.
    substitute.prePhone = substitute.getIntent().getExtras() == null ? substitute.prePhone : substitute.getIntent().getExtras().getString("prePhone", substitute.prePhone);
  }
}

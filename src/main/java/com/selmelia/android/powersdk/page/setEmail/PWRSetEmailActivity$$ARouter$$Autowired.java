/*
 * Injects route extras into PWRSetEmailActivity, copying "email" and "preEmail" into the fields of
 * the same names. Each field keeps its current value when the intent has no extras bundle or the
 * key is absent.
 */
package com.selmelia.android.powersdk.page.setEmail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRSetEmailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a PWRSetEmailActivity; any other object makes this cast throw
    // ClassCastException.
    PWRSetEmailActivity substitute = (PWRSetEmailActivity)target;
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
    substitute.preEmail = substitute.getIntent().getExtras() == null ? substitute.preEmail : substitute.getIntent().getExtras().getString("preEmail", substitute.preEmail);
  }
}

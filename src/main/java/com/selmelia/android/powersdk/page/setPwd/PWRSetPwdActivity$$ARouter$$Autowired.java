/*
 * Copies launch-intent extras into the fields of the PWRSetPwdActivity passed to inject. When a
 * key is absent, each field keeps its current value as the default. The int and boolean fields are
 * read straight from the intent, while the string fields first check that an extras bundle exists.
 */
package com.selmelia.android.powersdk.page.setPwd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRSetPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PWRSetPwdActivity substitute = (PWRSetPwdActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // getExtras() is null when the activity was started without extras, so the check keeps the
    // field's existing value instead of calling getString on null.
    substitute.uuid = substitute.getIntent().getExtras() == null ? substitute.uuid : substitute.getIntent().getExtras().getString("uuid", substitute.uuid);
    substitute.account = substitute.getIntent().getExtras() == null ? substitute.account : substitute.getIntent().getExtras().getString("account", substitute.account);
    substitute.isPhone = substitute.getIntent().getBooleanExtra("isPhone", substitute.isPhone);
    substitute.Authorization = substitute.getIntent().getExtras() == null ? substitute.Authorization : substitute.getIntent().getExtras().getString("Authorization", substitute.Authorization);
    substitute.oldPwd = substitute.getIntent().getExtras() == null ? substitute.oldPwd : substitute.getIntent().getExtras().getString("oldPwd", substitute.oldPwd);
    substitute.hasOld = substitute.getIntent().getBooleanExtra("hasOld", substitute.hasOld);
  }
}

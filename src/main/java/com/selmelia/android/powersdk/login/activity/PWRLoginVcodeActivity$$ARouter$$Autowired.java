/*
 * Copies launch extras from the intent of a PWRLoginVcodeActivity into its fields when inject
 * receives that activity as target. Each field keeps its current value when its key is absent. The
 * string fields also keep their value when the intent carries no extras bundle at all.
 */
package com.selmelia.android.powersdk.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRLoginVcodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PWRLoginVcodeActivity substitute = (PWRLoginVcodeActivity)target;
    // String extras are read through getExtras() behind a null check, because calling getString on
    // a missing bundle would throw. getString(key, default) returns the field's current value when
    // the key is absent; for example, no "account" extra leaves account unchanged.
    substitute.account = substitute.getIntent().getExtras() == null ? substitute.account : substitute.getIntent().getExtras().getString("account", substitute.account);
    substitute.oldAccount = substitute.getIntent().getExtras() == null ? substitute.oldAccount : substitute.getIntent().getExtras().getString("oldAccount", substitute.oldAccount);
    // Int and boolean extras use Intent's typed getters. These return the given default when there
    // are no extras, so no null check is needed.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.toType = substitute.getIntent().getIntExtra("toType", substitute.toType);
    substitute.isLogin = substitute.getIntent().getBooleanExtra("isLogin", substitute.isLogin);
    substitute.Authorization = substitute.getIntent().getExtras() == null ? substitute.Authorization : substitute.getIntent().getExtras().getString("Authorization", substitute.Authorization);
    substitute.oldPwd = substitute.getIntent().getExtras() == null ? substitute.oldPwd : substitute.getIntent().getExtras().getString("oldPwd", substitute.oldPwd);
    substitute.requestLogin = substitute.getIntent().getBooleanExtra("requestLogin", substitute.requestLogin);
    substitute.tabTag = substitute.getIntent().getExtras() == null ? substitute.tabTag : substitute.getIntent().getExtras().getString("tabTag", substitute.tabTag);
  }
}

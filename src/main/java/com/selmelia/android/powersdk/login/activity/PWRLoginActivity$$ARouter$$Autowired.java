/*
 * Copies launch extras from the activity's Intent into PWRLoginActivity's fields through the
 * ISyringe inject method. Each read passes the field's current value as the default, so an extra
 * that is absent leaves that field unchanged.
 */
package com.selmelia.android.powersdk.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PWRLoginActivity substitute = (PWRLoginActivity)target;
    substitute.isTopActivity = substitute.getIntent().getBooleanExtra("isTopActivity", substitute.isTopActivity);
    substitute.requestLogin = substitute.getIntent().getBooleanExtra("requestLogin", substitute.requestLogin);
    // getBooleanExtra copes with a missing extras bundle, but string reads go through getExtras(),
    // which can return null, so both string fields are guarded and keep their current value in
    // that case.
    substitute.tabTag = substitute.getIntent().getExtras() == null ? substitute.tabTag : substitute.getIntent().getExtras().getString("tabTag", substitute.tabTag);
    substitute.showTipDialog = substitute.getIntent().getBooleanExtra("showTipDialog", substitute.showTipDialog);
    substitute.tipContent = substitute.getIntent().getExtras() == null ? substitute.tipContent : substitute.getIntent().getExtras().getString("tipContent", substitute.tipContent);
  }
}

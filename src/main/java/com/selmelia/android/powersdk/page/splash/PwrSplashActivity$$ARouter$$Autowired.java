/*
 * Copies launch extras from the activity's intent into the splash screen's fields when ARouter
 * injects it. Each field keeps its current value when its key is absent, and the string fields
 * also keep it when the intent carries no extras at all.
 */
package com.selmelia.android.powersdk.page.splash;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwrSplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrSplashActivity substitute = (PwrSplashActivity)target;
    // String extras are read through getExtras(), which returns null when the intent has no
    // extras, so each read is guarded and falls back to the field's current value.
    substitute.protocolText = substitute.getIntent().getExtras() == null ? substitute.protocolText : substitute.getIntent().getExtras().getString("protocolText", substitute.protocolText);
    substitute.appName = substitute.getIntent().getExtras() == null ? substitute.appName : substitute.getIntent().getExtras().getString("appName", substitute.appName);
    // The extra key is slogan while the field is slogen, so callers must send the value under
    // slogan.
    substitute.slogen = substitute.getIntent().getExtras() == null ? substitute.slogen : substitute.getIntent().getExtras().getString("slogan", substitute.slogen);
    // getIntExtra and getBooleanExtra already return the given default when no extras exist, so
    // these two reads need no null guard.
    substitute.layoutMode = substitute.getIntent().getIntExtra("layoutMode", substitute.layoutMode);
    substitute.startYear = substitute.getIntent().getExtras() == null ? substitute.startYear : substitute.getIntent().getExtras().getString("startYear", substitute.startYear);
    substitute.companyName = substitute.getIntent().getExtras() == null ? substitute.companyName : substitute.getIntent().getExtras().getString("companyName", substitute.companyName);
    substitute.includeMsgModule = substitute.getIntent().getBooleanExtra("includeMsgModule", substitute.includeMsgModule);
    substitute.connectTimeoutSuffix = substitute.getIntent().getExtras() == null ? substitute.connectTimeoutSuffix : substitute.getIntent().getExtras().getString("connectTimeoutSuffix", substitute.connectTimeoutSuffix);
  }
}

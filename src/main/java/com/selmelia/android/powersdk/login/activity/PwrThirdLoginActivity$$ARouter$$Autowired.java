/*
 * Fills the activity's two injected fields from its launching intent, using the extra key named
 * for each field. When extras are absent or the "publicKey" string is missing, the key keeps its
 * current value. The config is always overwritten.
 */
package com.selmelia.android.powersdk.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.bean.PwrThirdLoginConfig;

public class PwrThirdLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrThirdLoginActivity substitute = (PwrThirdLoginActivity)target;
    // Checks getExtras() for null first because getString on a missing Bundle would throw. The
    // default argument covers a Bundle that lacks the key.
    substitute.publicKey = substitute.getIntent().getExtras() == null ? substitute.publicKey : substitute.getIntent().getExtras().getString("publicKey", substitute.publicKey);
    // getSerializableExtra returns null when "data" is missing. The activity's initView treats
    // that null as a fatal setup error.
    substitute.thirdLoginConfig = (com.selmelia.android.powersdk.base.bean.PwrThirdLoginConfig) substitute.getIntent().getSerializableExtra("data");
  }
}

/*
 * Injects the url, token and showSyncMsg intent extras into a PwrPcLoginActivity, backing
 * ARouter's @Autowired fields.
 */
package com.selmelia.android.powersdk.page.qrscan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwrPcLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("deprecation")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrPcLoginActivity substitute = (PwrPcLoginActivity)target;
    // With no extras bundle, or no entry under the key, the field keeps its current value; url and
    // token start as null.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    // An absent extra leaves showSyncMsg at its current value, false by default.
    substitute.showSyncMsg = substitute.getIntent().getBooleanExtra("showSyncMsg", substitute.showSyncMsg);
  }
}

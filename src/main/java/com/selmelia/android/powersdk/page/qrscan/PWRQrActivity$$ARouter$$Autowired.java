/*
 * Copies the boolean extras outHandle and isFromWeb from the launching Intent into the matching
 * PWRQrActivity fields when ARouter injects the activity.
 */
package com.selmelia.android.powersdk.page.qrscan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRQrActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PWRQrActivity substitute = (PWRQrActivity)target;
    // The field's current value serves as the default, so a missing extra leaves the field
    // unchanged.
    substitute.outHandle = substitute.getIntent().getBooleanExtra("outHandle", substitute.outHandle);
    substitute.isFromWeb = substitute.getIntent().getBooleanExtra("isFromWeb", substitute.isFromWeb);
  }
}

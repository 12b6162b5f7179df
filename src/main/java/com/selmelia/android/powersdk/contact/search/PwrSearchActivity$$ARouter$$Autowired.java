/*
 * Copies the five search-scope flags from the launching Intent's extras into the matching
 * PwrSearchActivity fields. Each field's current value is used as the default, so a missing extra
 * leaves that field unchanged, false unless set earlier. Injection has to happen before the
 * activity reads these fields in initView.
 */
package com.selmelia.android.powersdk.contact.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwrSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrSearchActivity substitute = (PwrSearchActivity)target;
    // The extra keys match the field names, so a caller must put extras named exactly
    // "canSearchContact" and so on for a flag to take effect.
    substitute.canSearchContact = substitute.getIntent().getBooleanExtra("canSearchContact", substitute.canSearchContact);
    substitute.canSearchGroup = substitute.getIntent().getBooleanExtra("canSearchGroup", substitute.canSearchGroup);
    substitute.canSearchChatRecord = substitute.getIntent().getBooleanExtra("canSearchChatRecord", substitute.canSearchChatRecord);
    substitute.canSearchFile = substitute.getIntent().getBooleanExtra("canSearchFile", substitute.canSearchFile);
    substitute.canSearchClazz = substitute.getIntent().getBooleanExtra("canSearchClazz", substitute.canSearchClazz);
  }
}

/*
 * Copies the launching intent's extras into the fields of the PwrClazzBookActivity passed to
 * inject: clazz as a Serializable, then isSelectMode, type, roomName and roomId. A missing
 * boolean, int or string extra keeps the field's current value. With no extras bundle at all, both
 * strings stay unchanged. A missing clazz extra sets clazz to null.
 */
package com.selmelia.android.powersdk.contact.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.bean.PwrContact;

public class PwrClazzBookActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrClazzBookActivity substitute = (PwrClazzBookActivity)target;
    substitute.clazz = (PwrContact) substitute.getIntent().getSerializableExtra("clazz");
    substitute.isSelectMode = substitute.getIntent().getBooleanExtra("isSelectMode", substitute.isSelectMode);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.roomName = substitute.getIntent().getExtras() == null ? substitute.roomName : substitute.getIntent().getExtras().getString("roomName", substitute.roomName);
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
  }
}

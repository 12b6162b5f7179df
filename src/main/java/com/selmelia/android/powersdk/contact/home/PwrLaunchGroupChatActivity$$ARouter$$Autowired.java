/*
 * Copies routing extras from the launching Intent into the matching fields of a
 * PwrLaunchGroupChatActivity when inject is called with that activity; the three string fields and
 * type keep their current values when the extra is absent.
 */
package com.selmelia.android.powersdk.contact.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class PwrLaunchGroupChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrLaunchGroupChatActivity substitute = (PwrLaunchGroupChatActivity)target;
    // Both the extras null check and the getString default fall back to the field's current value,
    // so a missing bundle or key leaves titleStr unchanged; roomName and roomId below follow the
    // same pattern.
    substitute.titleStr = substitute.getIntent().getExtras() == null ? substitute.titleStr : substitute.getIntent().getExtras().getString("titleStr", substitute.titleStr);
    substitute.roomName = substitute.getIntent().getExtras() == null ? substitute.roomName : substitute.getIntent().getExtras().getString("roomName", substitute.roomName);
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // memberList is replaced unconditionally: with no "memberList" extra, getSerializableExtra
    // yields null, so the field becomes null.
    substitute.memberList = (ArrayList<String>)substitute.getIntent().getSerializableExtra("memberList");
  }
}

/*
 * Fills PwrChatSetActivity's sessionType, fromUserId and chatId from the Intent that started it.
 * When an extra is absent, each field keeps the value it already had.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwrChatSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrChatSetActivity substitute = (PwrChatSetActivity)target;
    // getIntExtra returns the current field value when "sessionType" is missing, so an absent
    // extra never resets it to zero.
    substitute.sessionType = substitute.getIntent().getIntExtra("sessionType", substitute.sessionType);
    // getExtras() can be null for an Intent without extras, so the current value is kept rather
    // than dereferencing null.
    substitute.fromUserId = substitute.getIntent().getExtras() == null ? substitute.fromUserId : substitute.getIntent().getExtras().getString("fromUserId", substitute.fromUserId);
    substitute.chatId = substitute.getIntent().getExtras() == null ? substitute.chatId : substitute.getIntent().getExtras().getString("chatId", substitute.chatId);
  }
}

/*
 * Copies the activity's launch arguments from its Intent into its package-visible fields when
 * ARouter injection runs. String fields are read only when an extras Bundle exists, and each field
 * keeps its current value when its key is absent. The member id list arrives as a serialized
 * string and is parsed through ARouter's SerializationService, so it is filled only when that
 * service is registered.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class PwrGroupMemberListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwrGroupMemberListActivity substitute = (PwrGroupMemberListActivity)target;
    // The null check on getExtras() avoids calling getString on a missing Bundle; the getIntExtra
    // calls below need no such check because they fall back to the default themselves.
    substitute.chatId = substitute.getIntent().getExtras() == null ? substitute.chatId : substitute.getIntent().getExtras().getString("chatId", substitute.chatId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.chatName = substitute.getIntent().getExtras() == null ? substitute.chatName : substitute.getIntent().getExtras().getString("chatName", substitute.chatName);
    substitute.businessType = substitute.getIntent().getIntExtra("businessType", substitute.businessType);
    substitute.maxCount = substitute.getIntent().getIntExtra("maxCount", substitute.maxCount);
    if (null != serializationService) {
      substitute.selectedMemberIds = serializationService.parseObject(substitute.getIntent().getStringExtra("selectedMemberIds"), new TypeWrapper<List<String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'selectedMemberIds' in class 'PwrGroupMemberListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

/*
 * Copies launch extras from the activity's Intent into PWRWebActivity's package-private fields
 * before the page is built. Each key is read with the field's current value as the default, so a
 * missing extra keeps the field's initializer: for example, needGifLoading stays true.
 */
package com.selmelia.android.powersdk.page.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PWRWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PWRWebActivity substitute = (PWRWebActivity)target;
    // String extras go through getExtras(), so a null Bundle keeps the existing value instead of
    // being dereferenced. Boolean and int extras use the Intent getters, which take the default
    // directly.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.hideNavigationBar = substitute.getIntent().getBooleanExtra("hideNavigationBar", substitute.hideNavigationBar);
    substitute.customBack = substitute.getIntent().getBooleanExtra("customBack", substitute.customBack);
    substitute.headers = substitute.getIntent().getExtras() == null ? substitute.headers : substitute.getIntent().getExtras().getString("headers", substitute.headers);
    substitute.hasMore = substitute.getIntent().getBooleanExtra("hasMore", substitute.hasMore);
    substitute.refresh = substitute.getIntent().getIntExtra("refresh", substitute.refresh);
    substitute.copy = substitute.getIntent().getIntExtra("copy", substitute.copy);
    substitute.open = substitute.getIntent().getIntExtra("open", substitute.open);
    substitute.needGifLoading = substitute.getIntent().getBooleanExtra("needGifLoading", substitute.needGifLoading);
  }
}

package com.selmelia.android.powersdk.contact.bean;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;

/**
 * 搜索结果：聊天记录
 */
public class PwrSearchChatMsgDto extends PwrEmptyDto {
}

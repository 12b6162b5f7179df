package com.selmelia.android.powersdk.contact.bean;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;

/**
 * 搜索结果：文件
 */
public class PwrSearchFileDto extends PwrEmptyDto {
}

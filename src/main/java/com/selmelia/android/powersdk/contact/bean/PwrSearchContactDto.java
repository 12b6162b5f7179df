/*
 * Pairs one found contact with the text to highlight in it, a search result item built on the
 * shared empty DTO base; both fields stay null until set.
 */
package com.selmelia.android.powersdk.contact.bean;

import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;

public class PwrSearchContactDto extends PwrEmptyDto {

    /**
     * highLightWord:需要高亮的字
     * contact:查找的对象
     */
    private String highLightWord;

    private PwrContact contact;

    public String getHighLightWord() {
        return highLightWord;
    }

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    public PwrContact getContact() {
        return contact;
    }

    public void setContact(PwrContact contact) {
        this.contact = contact;
    }
}

package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * Base of the list-row beans (search results, group members, album items). type tells the row
 * kind; its meaning is up to the list that shows it.
 */
public class PwrEmptyDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

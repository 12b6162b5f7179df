package com.selmelia.android.powersdk.base.bean;

/**
 * One step of an address-book path (unit or dept): its book id and name. PwrContact keeps the
 * path as a JSON array of these in catalogList.
 */
public class PwrCatalog {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds a user's name, picture URL and phone for data binding. All three getters are bindable, but
 * only the picture URL can change after construction.
 */
package com.selmelia.android.powersdk.page.userinfo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selmelia.android.powersdk.page.BR;

/**
 * The user shown in the header of the personal info screen: name, picture and phone.
 */
public class PWRUserInfo extends BaseObservable
{
    private String name;
    private String picUrl;
    private String phone;

    public PWRUserInfo(String name, String picUrl, String phone)
    {
        this.name = name;
        this.picUrl = picUrl;
        this.phone = phone;
    }

    @Bindable
    public String getName()
    {
        return name;
    }

    @Bindable
    public String getPicUrl()
    {
        return picUrl;
    }

    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
        // This makes views bound to picUrl reload. Name and phone have no setters, so they never
        // notify.
        notifyPropertyChanged(BR.picUrl);
    }

    @Bindable
    public String getPhone()
    {
        return phone;
    }

}

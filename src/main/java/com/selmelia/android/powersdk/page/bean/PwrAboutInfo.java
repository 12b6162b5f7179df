package com.selmelia.android.powersdk.page.bean;

import androidx.databinding.BaseObservable;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.Date;

//关于我们详情界面
public class PwrAboutInfo extends BaseObservable {
    //版本信息
    public String getVersion() {
        // The name and version are joined by "v" with no spaces; for example, name "App" and
        // version "1.2" give "Appv1.2".
        return PwrEnvConfigManager.getInstance().getAppName()+"v"+ PwrEnvConfigManager.getInstance().getAppVer();
    }

    //版权信息
    public String getCopyRight() {
        String year = PWRDateUtil.date2Str("yyyy",new Date());
        year = PwrValidateUtil.isBlank(year)?"":year;
        String startYear = PwrEnvConfigManager.getInstance().getAppStartYear();
        // A blank start year falls back to the current year, which yields a single year below.
        startYear = PwrValidateUtil.isBlank(startYear)?year:startYear;

        String currentTime = startYear;
        // When the start year differs from the current year, the text shows a range
        // "start-current"; equal years show one year.
        if (!startYear.equals(year)){
            currentTime =  startYear + "-" + year;
        }

        String compInfo = PwrEnvConfigManager.getInstance().getCompanyName();
        return compInfo + "\nCopyRight \u00a9 " + currentTime;
    }
}

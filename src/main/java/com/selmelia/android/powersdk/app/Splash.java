/*
 * Builds the arguments for the splash page and hands off to it through the router. On creation the
 * app name is put into the consent text. The router then opens "/page/splash" with that text, the
 * slogan, the layout mode, a fixed start year and organisation name, a message-module flag and the
 * timeout suffix. Once navigation arrives, this activity closes itself.
 */
package com.selmelia.android.powersdk.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;

public class Splash extends AppCompatActivity {

    private String protocolText = "欢迎使用xxx。\n" +
            "1. 我们会遵循隐私政策收集、使用个人信息，但不会仅因同意本隐私政策而采取强制捆绑的方式收集信息。\n" +
            "2. 摄像头（相册）、麦克风、文件（存储）权限均不会默认开启，只有经过明示授权才会在实现功能或服务时使用，不会在功能或服务不需要时通过你授权的权限收集信息。\n" +
            "3. 你所在的企业/组织可能会基于管理需要，处理你的必要个人信息。\n" +
            "你可以查看完整版 用户协议 和 隐私政策";
    //标语
    private String slogan = "";
    //布局模式
    private int layoutMode = 1;
    //链接请求超时后的提示语后缀
    private String connectTimeoutSuffix = "，请使用手机移动5G数据流量访问";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //协议文字中的xxx替换为应用名
        String appName = PWRDeviceUtil.getAppName();
        // String.replace swaps every "xxx" in the text. The app name must not be null, because
        // String.replace throws on a null replacement.
        protocolText = protocolText.replace("xxx", appName);

        ARouter.getInstance()
                .build("/page/splash")
                .withString("appName", appName) //应用名
                .withString("protocolText", protocolText)//协议文字
                .withString("slogan", slogan)//单位标语
                .withInt("layoutMode", layoutMode) //布局模式
                .withString("startYear", "1997")//起始年份
                .withString("companyName", "示例机构")//公司名
                .withBoolean("includeMsgModule", true)//是否集成了消息模块
                .withString("connectTimeoutSuffix", connectTimeoutSuffix)//超时提示语后缀
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The activity is finished only after the target page has arrived. If
                        // navigation never arrives, it stays open.
                        Splash.this.finish();
                    }
                });
    }



}

/*
 * A test launcher screen where each button opens one routed page. Four buttons open the
 * "/page/web" route, each with a different url extra. The other buttons open the settings, main,
 * user info, login and album-selection routes with no arguments. Three of the urls can be
 * overridden through JVM system properties and otherwise fall back to fixed defaults.
 */
package com.selmelia.android.powersdk.app.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.app.R;

public class MainActivity extends AppCompatActivity {

    /**
     * System.getProperty returns the second argument when the property is unset. These fields are
     * read once, when the activity is constructed, so a property set later has no effect on them.
     */
    private String urlAsset = System.getProperty("pwr.web.demo", "https://www.demo.example");

    private String urlAsset2 = "file:///android_asset/wrongNotePage.html";

    private String urlLocal = System.getProperty("pwr.web.local", "http://192.168.36.60:3000");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any listener is attached, so injected values are in place before a click can
        // happen.
        ARouter.getInstance().inject(MainActivity.this);

        findViewById(R.id.btn_h5).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/page/web")
                    .withString("url", urlAsset)
                    .navigation();
        });

        findViewById(R.id.btn_error).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/page/web")
                    .withString("url", urlAsset2)
                    .navigation();
        });

        findViewById(R.id.btn_localhost).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/page/web")
                    .withString("url", urlLocal)
                    .navigation();
        });

        // Unlike the fields above, this property is read at click time, so a change made while the
        // screen is open is picked up on the next tap.
        findViewById(R.id.btn_js).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/page/web")
                    .withString("url", System.getProperty("pwr.web.js", "http://192.168.30.122:3000"))
                    .navigation();
        });


        findViewById(R.id.btn_setting).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/page/settings")
                    .navigation();
        });

        findViewById(R.id.btn_main).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/page/main")
                    .navigation();
        });

        findViewById(R.id.btn_userinfo).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/pwr/page/userinfo")
                    .navigation();
        });

        findViewById(R.id.btn_login).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/login/login")
                    .navigation();
        });

        findViewById(R.id.btn_album).setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/album/select")
                    .navigation();
        });
    }
}

/*
 * Hosts the main screen and hands nearly all of its work to a HomeView controller built from the
 * root layout and the launch intent. Back presses, permission results, resume, pause and destroy
 * are all forwarded to that controller. Under the lite package name, creation also sets a
 * different device port, runs a signature check that can finish the activity, starts the message
 * service and enables the config loader.
 */
package com.share.masterkey.android.main;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.elbebex.core.config.ConfigLoader;
import com.share.masterkey.android.R;
import com.share.masterkey.android.transfer.DeviceInfo;
import com.share.masterkey.android.ui.common.BaseActivity;
import com.zennora.connect.service.MsgService;

public class NewMainActivity extends BaseActivity {

    private HomeView controller;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main);
        // 初始化控制器
        controller = new HomeView(this, findViewById(R.id.layout_main_root), getIntent());
        // Case is ignored in this package name comparison; the result decides both the port and
        // the extra startup steps below.
        final boolean isFastShareLite = "com.zennora.fastshare.lite".equalsIgnoreCase(getPackageName());
        // 端口是 4 >> 说明是wifi轻量版本
        DeviceInfo.port = isFastShareLite ? 4 : 3;

        if (isFastShareLite) {
            // The callback passed here finishes this activity whenever the checker runs it.
            ApkSignatureChecker.checkSignature(this, new Runnable() {
                @Override
                public void run() {
                    // shutdown
                    finish();
                }
            });
            try {
                // A Handler created on the main thread posts to the main looper, so the service
                // starts only after onCreate has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 启动消息服务
                        MsgService.startSelf(NewMainActivity.this);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            ConfigLoader.getInstance(getApplicationContext()).setEnabled(true);
        }
    }

    // 控制器先处理返回键
    @Override
    public void onBackPressed() {
        // Back is consumed when the controller closes an open selector; otherwise the default
        // behaviour applies.
        if (this.controller == null || !this.controller.dismissSelector()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 检测用户的选择
        if (this.controller != null) {
            this.controller.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.controller != null) {
            this.controller.enableActions();
            //显示操作引导
            this.controller.showGuide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏操作引导
        this.controller.hideGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.controller != null) {
            this.controller.release();
        }
    }

}

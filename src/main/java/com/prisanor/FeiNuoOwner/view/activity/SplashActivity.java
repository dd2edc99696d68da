/*
 * Splash screen that shows the installed version name and runs an update check before the splash
 * presenter starts. The presenter later calls taskJump to open the login screen or the main
 * screen. The update builder gets OkHttp check and download workers, a show-all-dialogs strategy
 * and mandatory-update notifiers. The presenter is created and started from three places: a failed
 * check or download, the later button, and an update that is not mandatory. taskJump then starts
 * the next activity and closes this one.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.iView.SplashIView;
import com.prisanor.FeiNuoOwner.presenter.SplashPresenter;
import com.prisanor.FeiNuoOwner.utils.update.AllDialogShowStrategy;
import com.prisanor.FeiNuoOwner.utils.update.NotificationDownloadCreatorMandatory;
import com.prisanor.FeiNuoOwner.utils.update.NotificationUpdateCreator;
import com.prisanor.FeiNuoOwner.utils.update.NotificationUpdateCreatorMandatory;
import com.prisanor.FeiNuoOwner.utils.update.OkhttpCheckWorker;
import com.prisanor.FeiNuoOwner.utils.update.OkhttpDownloadWorker;
import com.prisanor.FeiNuoOwner.utils.update.ToastCallback;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

import uni3203b04.dcloud.io.basis.utils.VersionUtil;

public class SplashActivity extends BaseActivity implements SplashIView {
    /**
     * Stays null until one of the update-flow callbacks creates it. Each of those callbacks makes
     * a fresh presenter and attaches this activity to it.
     */
    private SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView version_number = findViewById(R.id.version_number);
        final String version = VersionUtil.getCurrentVersionName(this);
        // For example, a version name of 1.2.0 is shown as v1.2.0.
        version_number.setText("v" + version);
        // The version code goes with the name to the check notifier below.
        final int code = VersionUtil.getCurrentVersionCode(this);

        // One callback object is set below as both the download callback and the check callback. A
        // failure in either one starts the normal start-up flow; success does nothing here.
        ToastCallback toastCallback = new ToastCallback(this, new ToastCallback.ToastCallbackI() {
            @Override
            public void Failure(int code, String msg) {
                splashPresenter = new SplashPresenter();
                splashPresenter.attachView(SplashActivity.this);
                splashPresenter.getData();
            }

            @Override
            public void succeed(int code, String msg) {
            }
        });

        UpdateBuilder updateBuilder = UpdateBuilder.create();
        updateBuilder.setDownloadCallback(toastCallback);
        updateBuilder.setCheckCallback(toastCallback);
        updateBuilder.setCheckWorker(OkhttpCheckWorker.class);
        updateBuilder.setUpdateStrategy(new AllDialogShowStrategy());
        updateBuilder.setDownloadNotifier(new NotificationDownloadCreatorMandatory());
        // Receives the current version name and code. Start-up continues on the later button or when the
        // update is not mandatory. Other buttons do not start it.
        updateBuilder.setCheckNotifier(new NotificationUpdateCreatorMandatory(updateBuilder, version, code, new NotificationUpdateCreatorMandatory.NotificationUpdateCreatorI() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case NotificationUpdateCreator.BUTTON_LATER:
                        splashPresenter = new SplashPresenter();
                        splashPresenter.attachView(SplashActivity.this);
                        splashPresenter.getData();
                        break;
                }
            }

            @Override
            public void isNotMandatory() {
                splashPresenter = new SplashPresenter();
                splashPresenter.attachView(SplashActivity.this);
                splashPresenter.getData();
            }
        }));
        updateBuilder.setDownloadWorker(OkhttpDownloadWorker.class);
        // The check starts last, after every worker, strategy, notifier and callback has been set.
        updateBuilder.check();
    }

    @Override
    public void taskJump(int step) {
        // Step 1 opens login and step 2 the main screen. Any other step opens nothing, but finish
        // still closes the splash in every case.
        switch (step) {
            case 1://去登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 2://去主界面
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
        finish();
    }
}

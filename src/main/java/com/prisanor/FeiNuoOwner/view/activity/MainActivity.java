/*
 * Hosts the three-tab home screen: a ViewPager holding home, client and me fragments, kept in step
 * with three radio buttons in both directions. On creation it binds TestService and starts a
 * timer. Once the connection has delivered the service's binder, the timer calls release on it
 * every ten seconds. It also registers with EventBus, initialises the push SDK, attaches a
 * presenter and starts an update check. A BindingGTEvent makes the presenter send a bind request,
 * and the result comes back through showResult, which caches it under "getuiId". onDestroy undoes
 * the EventBus registration, the service binding and the timer.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.adapter.home.HomePagerAdapter;
import com.prisanor.FeiNuoOwner.iView.message.BindingGTIView;
import com.prisanor.FeiNuoOwner.presenter.message.BindingGTPresenter;
import com.prisanor.FeiNuoOwner.service.PushIntentService;
import com.prisanor.FeiNuoOwner.service.PushService;
import com.prisanor.FeiNuoOwner.service.TestService;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.utils.update.AllDialogShowStrategy;
import com.prisanor.FeiNuoOwner.utils.update.NotificationDownloadCreator;
import com.prisanor.FeiNuoOwner.utils.update.NotificationUpdateCreator;
import com.prisanor.FeiNuoOwner.utils.update.OkhttpCheckWorker;
import com.prisanor.FeiNuoOwner.utils.update.OkhttpDownloadWorker;
import com.prisanor.FeiNuoOwner.utils.update.ToastCallback;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.prisanor.FeiNuoOwner.view.event.BindingGTEvent;
import com.prisanor.FeiNuoOwner.view.fragment.HomeFragment;
import com.prisanor.FeiNuoOwner.view.fragment.MeFragment;
import com.prisanor.FeiNuoOwner.view.fragment.MyClientFragment;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

import uni3203b04.dcloud.io.basis.utils.SpUtil;
import uni3203b04.dcloud.io.basis.utils.VersionUtil;

public class MainActivity extends HomeBaseActivity implements BindingGTIView {

    /**
     * Radio buttons 0, 1 and 2 stand for pages 0, 1 and 2 of the ViewPager.
     */
    private RadioButton mRadio0, mRadio1, mRadio2;
    private ViewPager mViewPager;
    /**
     * The order of insertion fixes each fragment's page index, which the switches in
     * onPageSelected and doClick rely on.
     */
    private ArrayList<Fragment> fragments;
    private BindingGTPresenter bindingGTPresenter;
    private ServiceConnection conn;
    /**
     * Stays null until onServiceConnected runs, which is why the timer task checks it first.
     */
    private TestService.MyBinder binder;
    private Timer timer;
    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show the toast, since the current time is far more than 2000 ms past 0.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Binding is asynchronous, so the binder is usually still null when the timer first fires.
        setService();
        // Registered here and removed in onDestroy; events posted before this point are not
        // delivered to binding.
        EventBus.getDefault().register(this);
        assignViews();
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MyClientFragment());
        fragments.add(new MeFragment());
        FragmentManager fm = getSupportFragmentManager();
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(fm, fragments);
        mViewPager.setAdapter(homePagerAdapter);
        // A limit of two pages on each side keeps all three fragments alive, so swiping never
        // recreates one.
        mViewPager.setOffscreenPageLimit(2);
        setListener();
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        bindingGTPresenter = new BindingGTPresenter();
        // The presenter needs the attached view to report back through showResult.
        bindingGTPresenter.attachView(this);
        checkVersion();

        timer = new Timer();
        // TimerTask runs on the Timer's own background thread, not the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d("devtag", "hhhhhhh");
                if (binder != null)
                    binder.release();
            }
        };
        // First run has 0 delay and the period is 10 000 ms.
        timer.schedule(task, 0, 1000 * 10);// 立即开始，每隔10秒执行一次
    }

    private void setService() {
        Intent intent = new Intent(this,TestService.class);
        // Kept in a field so onDestroy can unbind this same connection.
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires TestService to return a TestService.MyBinder from its binding.
                binder = (TestService.MyBinder) service;
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent,conn,BIND_AUTO_CREATE);
    }

    /**
     * Must run after setContentView and before setAdapter and setListener, which both dereference
     * mViewPager.
     */
    private void assignViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mRadio0 = (RadioButton) findViewById(R.id.radio0);
        mRadio1 = (RadioButton) findViewById(R.id.radio1);
        mRadio2 = (RadioButton) findViewById(R.id.radio2);
    }

    private void setListener() {
        // Page-to-radio direction; positions other than 0 to 2 leave the radios unchanged.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRadio0.setChecked(true);
                        break;
                    case 1:
                        mRadio1.setChecked(true);
                        break;
                    case 2:
                        mRadio2.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Radio-to-page direction; views with any other id are ignored.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.radio0:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radio1:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.radio2:
                mViewPager.setCurrentItem(2);
                break;
        }
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the toast below can be shown
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void binding(BindingGTEvent event) {
        // Falls back to "-1" when no id has been stored yet.
        String gtId = SpUtil.getInstance(this).getString("getuiId", "-1");
        if (Mutils.isNetworkAvailable()) {
            // A request goes out only when the id differs from the cached one; for example, stored
            // "abc" and event "abc" sends nothing. When offline, the event is dropped after the
            // toast and is not retried.
            if (!gtId.equals(event.getGtId()))
                bindingGTPresenter.bindingGT(event.getGtId());
        } else {
            ToastUtils.show(this, "请检查您的网络设置");
        }
    }


    //检查更新
    private void checkVersion() {
        //版本名称
        String versionName = VersionUtil.getCurrentVersionName(this);
        //版本号
        int versionCode = VersionUtil.getCurrentVersionCode(this);
        // The current version name and code are passed on so the update notifier can compare
        // against them.
        showDialogUpdate(versionName, versionCode);
    }


    private void showDialogUpdate(String versionName, int versionCode) {

        ToastCallback callback = new ToastCallback(this, new ToastCallback.ToastCallbackI() {
            @Override
            public void succeed(int code, String message) {
            }

            @Override
            public void Failure(int code, String message) {

            }
        });
        //创建UpdateBuilder对象，通过UpdateBuilder配置框架
        UpdateBuilder builder = UpdateBuilder.create();

        // One ToastCallback, whose listener methods are empty, serves both the download and the
        // check stage.
        builder.setDownloadCallback(callback);
        builder.setCheckCallback(callback);
        builder.setCheckWorker(OkhttpCheckWorker.class);
        builder.setUpdateStrategy(new AllDialogShowStrategy());
        builder.setDownloadNotifier(new NotificationDownloadCreator());

        // The notifier gets the builder itself plus the current version info; both listener
        // methods do nothing here.
        builder.setCheckNotifier(new NotificationUpdateCreator(builder, versionName, versionCode, new NotificationUpdateCreator.NotificationUpdateCreatorI() {
            @Override
            public void onClick(int code) {

            }

            @Override
            public void isNotMandatory() {

            }

        }));
        builder.setDownloadWorker(OkhttpDownloadWorker.class);
        // Called after every setter so the check runs with the full configuration.
        builder.check();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered avoids an error from EventBus if registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbindService(conn);
        try {
            // Stops future runs of the release task once the screen is gone.
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(String result) {
        // Caching the returned id makes later BindingGTEvents with the same id skip the request.
        SpUtil.getInstance(this).putString("getuiId", result);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double press to exit: a press more than 2000 ms after the recorded time shows the hint
        // and records the time; for example, presses at 10 000 and 11 500 ms differ by 1 500, so
        // the second one finishes. Returning true consumes both presses so default back handling
        // never runs.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

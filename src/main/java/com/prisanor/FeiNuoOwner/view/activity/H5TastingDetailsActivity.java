/*
 * Shows a tasting event's H5 page in a WebView with a progress bar, shares the event from the
 * title bar and opens the appointment form from the bottom button. onCreate reads the intent
 * extras, wires the three click targets to onClick, sets up the WebView and loads the URL. The
 * back key walks the WebView's history before it closes the screen, and onDestroy releases the
 * WebView.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.TastingBean;
import com.prisanor.FeiNuoOwner.request.HomeUrlConfig;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.ShareDialogUtils;
import com.prisanor.FeiNuoOwner.view.activity.MakeAnAppointment.MakeAnAppointmentActivity;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;
import com.zhq.utils.app.FastClickUtils;
import com.zhq.utils.view.BitmapUtil;

import java.io.File;


/**
 * 品鉴会H5详情页面：TastingFrament 传入 "tastingBeans"（TastingBean）、"title" 和 "url"，右上角分享本场品鉴会，底部按钮预约品鉴会。
 */
public class H5TastingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "tastingBeans" extra and may be null; the share button is then hidden, so the
     * share branch of onClick is never reached without it.
     */
    private TastingBean tastingBean;
    private String url;
    private WebView webView;
    private ProgressBar pbLoad;

    /**
     * JavaScript is turned on below for the H5 page; the annotation only silences the lint warning
     * about that.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_tasting_details);
        tastingBean = (TastingBean) getIntent().getSerializableExtra("tastingBeans");
        url = getIntent().getStringExtra("url");
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        findViewById(R.id.btn_appointment).setOnClickListener(this);
        // 没有品鉴会数据时无法分享
        mTvRight.setVisibility(tastingBean == null ? View.GONE : View.VISIBLE);
        pbLoad = (ProgressBar) findViewById(R.id.pb_load);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 没有网络时先用缓存
        webSettings.setCacheMode(Mutils.isNetworkAvailable()
                ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser, so onKeyDown can step back through the pages opened here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100; at any lower value it stays visible, e.g. 40
                // shows it 40% full.
                pbLoad.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                pbLoad.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // With no "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that FastClickUtils counts as too quick after the last one is dropped for all
        // three targets.
        if (!FastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_right://品鉴会分享，与列表中的分享相同
                    // The event id is stored through HpmeRequestField before the dialog opens, and
                    // it also goes into the share link below.
                    HpmeRequestField.setevaluationMeetingId(this, tastingBean.getProjectId());
                    Bitmap logo = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ico_share_logo)).getBitmap();
                    // The share dialog takes an image path, so the logo bitmap is written to a new
                    // JPEG named by the current time under an "fth" folder on external storage;
                    // each share adds one file.
                    File dir = new File(Environment.getExternalStorageDirectory() + "/fth");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    BitmapUtil.bitmap2File(logo, file);
                    // The link is get_tasting_share with uid, id and type=0 appended; e.g. user 7
                    // and project 15 append "uid=7&id=15&type=0".
                    ShareDialogUtils.showEvaluationMeetingDialog(this, tastingBean.getShareContent(), file.getAbsolutePath(),
                            HomeUrlConfig.get_tasting_share + "uid=" + HpmeRequestField.getUserId(this)
                                    + "&id=" + tastingBean.getProjectId() + "&type=0",
                            tastingBean.getShareTitle());
                    break;
                case R.id.btn_appointment:
                    // projectType 2：选品鉴会及套餐的自由行预约表单
                    Intent appointment = new Intent(this, MakeAnAppointmentActivity.class);
                    appointment.putExtra("projectType", 2);
                    startActivity(appointment);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has one; only when it can't go back
        // does the key reach the activity and close it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

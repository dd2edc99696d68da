/*
 * Shows a project item's title and HTML body in a WebView, wrapped in a page template sized for
 * phones. onCreate reads the ProjectDynamicBean from the intent first, because assignViews shows
 * its title and initData loads its H5 body. initData turns on JavaScript and exposes this activity
 * to pages as "Android". It also drives a loading overlay from page progress, closes the screen on
 * links containing "js/del_top", and sends page file inputs to the system image picker. The picked
 * image returns through onActivityResult to whichever stored callback matches the request code.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.bean.ProjectDynamicBean;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.view.ProjectDetailsBase;
import com.zhq.utils.app.FastClickUtils;

import java.io.File;
import java.io.IOException;


public class DescriptionH5Activity extends ProjectDetailsBase implements View.OnClickListener {

    private WebView webView;
    private WebSettings webSettings;
    private ProjectDynamicBean projectDynamicBean;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private RelativeLayout rlDialog;
    private ProgressBar pbLoad;

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_tasting_h5);
        getdata();
        assignViews();
        initData();
    }

    private void getdata() {
        // The intent must carry this extra, because assignViews and initData both dereference it.
        projectDynamicBean = (ProjectDynamicBean) getIntent().getSerializableExtra("projectDynamicBean");
    }

    private String getHtmlData(String bodyHTML) {
        // Adds a viewport fixed to device width with user scaling off and a 150% line height. It
        // also adds rules that cap images and videos at 100% width with 10px vertical margins, so
        // wide media fits the screen. The body string goes in unchanged between head and foot.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style type=\"text/css\"> " +
                "body { line-height:150%} " +
                "</style> \n" +
                "<style>img{max-width: 100%; width:auto; height:auto;  margin-top:10px; margin-bottom:10px;}</style>" +
                "<style>video {display: block;max-width:100%;\n" +
                "       margin-top:10px; margin-bottom:10px;}</style>" +
                "<style type=\"text/css\"> \n" +

                "</style> \n" +
                "</head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as too quick are dropped, so a rapid double tap runs
        // the action once.
        if (!FastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);

        mTvTitle.setText("说明");
        mIvBack.setOnClickListener(this);


        TextView title = (TextView) findViewById(R.id.title);
        title.setText(projectDynamicBean.getTitle());
        webView = (WebView) findViewById(R.id.webView);

        rlDialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        pbLoad = (ProgressBar) findViewById(R.id.pb_load);


    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initData() {
        try {
            // createImageFile runs only for its side effects: it creates the storage folder if
            // absent and sets mCurrentPhotoPath. An IOException is printed, and setup continues.
            createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "Android");
        // Online, pages always come from the network. Offline, cached copies are used when
        // present.
        if (Mutils.isNetworkAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay stays visible, with the bar at the current percentage, until
                // progress reaches 100.
                if (newProgress == 100) {
                    rlDialog.setVisibility(View.GONE);
                } else {
                    rlDialog.setVisibility(View.VISIBLE);
                    pbLoad.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These openFileChooser overloads carry no @Override. They match callbacks that older
            // WebView versions invoked for file inputs, and all three lead to the single-Uri path.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                openFileChooserImpl(uploadMsg);
            }

            // Returning true tells WebView that this activity owns filePathCallback and will call
            // it once the picker returns.
            @Override
            public boolean onShowFileChooser(
                    WebView view,
                    ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

        });

        // The body is loaded with about:blank as its base URL, so relative links and images in it
        // have no site to resolve against.
        webView.loadDataWithBaseURL("about:blank", getHtmlData(projectDynamicBean.getH5()), "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("h5trace111", url);
                // A URL containing "js/del_top" closes the activity and returns true to cancel the
                // load. Any other URL gets the default handling.
                if (url != null && url.contains("js/del_top")) {
                    finish();
                    return true;
                } else
                    return super.shouldOverrideUrlLoading(view, url);

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, on KITKAT and later, the first element with class logo
                // is set to 70% width. If the page has none, querySelector yields null and the
                // script fails, and the callback ignores the returned value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("document.querySelector('.logo').style.width = '70%';", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                        }
                    });
                }

                super.onPageFinished(view, url);
            }
        });


    }

    /**
     * Multi-Uri callback from onShowFileChooser, held until onActivityResult answers it.
     */
    private ValueCallback<Uri[]> mFilePathCallbacks;

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Stores the callback, then offers a chooser over apps that can open an image. The request
        // is tagged with FILECHOOSER_RESULTCODE_FOR_ANDROID_5 so that onActivityResult answers the
        // array callback.
        mFilePathCallbacks = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");


        startActivityForResult(chooserIntent,
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Two distinct request codes tell onActivityResult which stored callback to answer.
     */
    private static final int FILECHOOSER_RESULTCODE = 4096;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 4097;
    /**
     * Single-Uri callback from the openFileChooser overloads.
     */
    private ValueCallback<Uri> mFilePathCallback;

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mFilePathCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through pages opened inside the WebView. With no history left, it
            // calls finish and still hands the key to super.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Absolute path last built by createImageFile, which initData calls.
     */
    String mCurrentPhotoPath = null;
    String FileName = "fth";

    private File createImageFile() throws IOException {
        // Makes a folder named by FileName at the external storage root, creating parent folders
        // as needed.
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + FileName);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Only the path is built; no file is written. The name comes from the current time in
        // milliseconds, so a clock value of 123 gives 123.jpg.
        File mediaFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + FileName + "/", System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        // Each branch hands the result to its callback once and then nulls the field, so a later
        // file input starts with a fresh callback. On this path, a cancelled pick or missing data
        // sends null.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mFilePathCallback) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mFilePathCallbacks) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            // The array path reports a cancelled or empty pick as an empty array rather than null.
            if (result != null) {
                mFilePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                mFilePathCallbacks.onReceiveValue(new Uri[0]);
            }
            mFilePathCallbacks = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Lets the user write a text comment on a project and submit it. The project passed as
 * "projectDetails" supplies the page headline. The input box runs three InputFilters (blocked
 * characters, emoji, length) plus a TextWatcher that cuts text to 200 characters. Submit sends the
 * trimmed text to WriteMessagePresenter, together with the user, project and message type from
 * HpmeRequestField. The presenter drives the loading dialog and reports back through selecttrends.
 */
package com.prisanor.FeiNuoOwner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.request.HpmeRequestField;
import com.prisanor.FeiNuoOwner.request.contract.WriteMessageContract;
import com.prisanor.FeiNuoOwner.request.entity.ProjectDetails;
import com.prisanor.FeiNuoOwner.request.presenter.WriteMessagePresenter;
import com.prisanor.FeiNuoOwner.view.HomeBaseActivity;
import com.zhq.utils.app.FastClickUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uni3203b04.dcloud.io.basis.utils.ToastUtils;

public class WriteAReviewActivity extends HomeBaseActivity implements View.OnClickListener, WriteMessageContract.View {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private TextView mTvHeadline;
    private EditText mEtContent;
    private Button mBtnSubmit;
    private ProjectDetails projectDetails;
    private WriteMessagePresenter writeMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_areview);
        writeMessagePresenter = new WriteMessagePresenter(WriteAReviewActivity.this,WriteAReviewActivity.this);
        // getdata must run before assignViews, which reads projectDetails for the headline.
        getdata();
        assignViews();
    }

    private void getdata() {
        projectDetails=(ProjectDetails)getIntent().getSerializableExtra("projectDetails");
    }

    private void assignViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle.setText("写评论");

        mIvBack.setOnClickListener(this);
        mTvHeadline = (TextView) findViewById(R.id.tv_headline);
        mTvHeadline.setText(projectDetails.getFthProject().getName());
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        // Filters run in array order: blocked characters first, then emoji, then length. The limit
        // of 201 lets one character past 200 through, which onTextChanged then catches to show its
        // toast and cut the text back.
        final InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(201);
        mEtContent.setFilters(new InputFilter[]{inputFileter(),EmojiFilter(),lengthFilter});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Pasting 205 characters arrives as 201 after the length filter, then is cut
                    // to 200 with the cursor at the end. setText fires this listener again, but at
                    // 200 characters the check fails, so it does not loop.
                    if (s.length() > 200) {
                        ToastUtils.show("字数上限为200");
                        mEtContent.setText(s.toString().substring(0, 200));
                        mEtContent.setSelection(200);
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are ignored for both back and submit.
        if (!FastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.btn_submit:
                    // Whitespace-only input trims to empty and gets a toast instead of a request.
                    String s = mEtContent.getText().toString().trim();
                    if (!s.equals("")){
                        writeMessagePresenter.selecttrends(HpmeRequestField.getUserId(this),
                                HpmeRequestField.getProjectId(this),
                                s,
                                HpmeRequestField.getMsgType(this));
                    }else {
                        ToastUtils.show("请输入内容");
                    }
                    break;
            }
        }
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void concealDialog() {
        hideLoading();
    }

    @Override
    public void selecttrends(int result) {
        // Any result except -1 prepares an intent carrying refreshTheComments=1 under the project
        // details action and closes the screen. A result of -1 keeps the screen open.
        if (result!=-1){
            Intent mIntent = new Intent();
            mIntent.putExtra("refreshTheComments", 1);
            //设置Action
            mIntent.setAction("COM.FTH.FEINUOOWNER.PROJECTDETAILS");
            mIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            finish();
        }
    }
    public static InputFilter inputFileter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[&#@%]");
                Matcher m = p.matcher(source.toString());
                // Rejects an insert that is exactly one space or one newline. Longer inserts that
                // contain spaces pass this test.
                if (source.equals(" ")|| source.toString().contentEquals("\n")) {
                    return "";
                }else {
                    // One blocked character rejects the whole insert, so pasting "a&b" adds
                    // nothing. Returning null keeps the insert as typed.
                    if (m.find()){
                        ToastUtils.show("不能输入&、#、@、%");
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * 过滤器过滤表情emoji
     */
    public static InputFilter EmojiFilter() {
        return new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.show("不能输入表情");
                    return "";
                }
                return null;
            }
        };
    }

}

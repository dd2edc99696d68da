/*
 * Collects a short feedback text and closes once it is non-blank. The submit button first checks
 * network availability, then answers input that is empty after trimming with a prompt, and
 * otherwise shows a confirmation toast and finishes. The back icon just finishes the screen.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.utils.ToastUtils;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

//投诉建议
public class SuggestActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvSubmit;
    private View viewBack;
    private TextView actionbarTitle;
    private EditText etSuggest;
    private InputFilter mInputFilterLengh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        viewBack = findViewById(R.id.view_back_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("投诉意见");
        viewBack.setOnClickListener(this);

        etSuggest= (EditText) findViewById(R.id.etSuggest);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        // Caps the text at 30 characters; the filter is kept in a field but used only when
        // building the filter array below.
        mInputFilterLengh = new InputFilter.LengthFilter(30);
        // The two Mutils filters come first and the 30-character cap last, so the cap counts what
        // is left after them.
        etSuggest.setFilters(new InputFilter[]{Mutils.inputFileter(), Mutils.EmojiFilter(), mInputFilterLengh});

        // NoDoubleClickListener wraps the click, so the handler code goes in onNoDoubleClick
        // rather than onClick.
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Mutils.isNetworkAvailable()){
                    // Trimming first means input made only of spaces counts as empty: "   "
                    // becomes "" and gets the prompt.
                    if (etSuggest.getText().toString().trim().equals("")){
                        ToastUtils.show(SuggestActivity.this,"请输入宝贵建议");
                    }else {
                        ToastUtils.show(SuggestActivity.this,"投诉成功");
                        finish();
                    }
                }else {
                    ToastUtils.show(SuggestActivity.this,"请检查您的网络状态");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_back_icon) {
            finish();
        }
    }
}

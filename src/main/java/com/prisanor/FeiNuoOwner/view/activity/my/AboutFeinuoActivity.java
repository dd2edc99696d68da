/*
 * Builds the about screen: it sets the title, shows the app's version name from Mutils, and sends
 * each row to a detail screen. The introduce row opens IntroduceFeinuoActivity. The service and
 * statement rows both open ImageActivity and differ only in the integer "flag" extra they pass, 1
 * or 2.
 */
package com.prisanor.FeiNuoOwner.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;
import com.prisanor.FeiNuoOwner.utils.Mutils;
import com.prisanor.FeiNuoOwner.utils.NoDoubleClickListener;
import com.prisanor.FeiNuoOwner.view.activity.base.BaseActivity;

public class AboutFeinuoActivity extends BaseActivity{
    private View viewBack;
    private TextView actionbarTitle;
    private RelativeLayout introduce;
    private RelativeLayout rlService;
    private RelativeLayout rlStatement;
    private TextView tvVersionCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_feinuo);
        viewBack=findViewById(R.id.view_back_icon);
        actionbarTitle=findViewById(R.id.actionbar_title);
        actionbarTitle.setText("关于菲诺");
        introduce=findViewById(R.id.introduce);
        rlService=findViewById(R.id.rlService);
        rlStatement=findViewById(R.id.rlStatement);
        tvVersionCode=findViewById(R.id.tvVersionCode);
        // The version name is appended straight after the prefix with no space, so a version name
        // of 1.0 would display as 菲诺旅居1.0.
        tvVersionCode.setText("菲诺旅居"+Mutils.getLocalVersionName(this));
        setListeners();
    }

    private void setListeners() {
        // The back icon uses a plain listener, while the three rows that start new screens use
        // NoDoubleClickListener.
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        introduce.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(AboutFeinuoActivity.this,IntroduceFeinuoActivity.class));
            }
        });
        rlService.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent serviceIntent=new Intent(AboutFeinuoActivity.this,ImageActivity.class);
                // Flag 1 marks the service row and the statement row sends 2 to the same activity,
                // so these two values must stay distinct.
                serviceIntent.putExtra("flag",1);
                startActivity(serviceIntent);
            }
        });
        rlStatement.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent statementIntent=new Intent(AboutFeinuoActivity.this,ImageActivity.class);
                statementIntent.putExtra("flag",2);
                startActivity(statementIntent);
            }
        });
    }
}

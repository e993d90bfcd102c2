package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class RemarksActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REMARKS_CODE=2;

    private TextView textView;
    private EditText editText;
    private String remarksText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_layout);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    private void initView(){
        editText=(EditText)findViewById(R.id.edit_view);
        textView=(TextView)findViewById(R.id.num_view);
        remarksText=getIntent().getStringExtra("remarks");

        if(remarksText!=null){
            if(remarksText!=""){
                editText.setText(remarksText);
                int length=editText.getText().length();
                textView.setText(length+"/50");
            }
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = editText.getText().length();
                textView.setText(length + "/50");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view,this);
        switch (view.getId()){
            case R.id.back_view: {
                finish();
                break;
            }
            case R.id.finish_view: {
                remarksText=editText.getText().toString().trim();
                Intent intent=new Intent(RemarksActivity.this,BuyGoodsNewActivity.class);
                intent.putExtra("remarks",remarksText);
                setResult(REMARKS_CODE, intent);
                finish();
                break;
            }
        }
    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

/*
 * Feedback form where the user enters feedback text and a contact. ViewInject wires the comment
 * view's click to CommentAll, which checks the text, shows a progress dialog and calls
 * UsersDao.InsertCusFeedback on a new thread. The worker stores the result in MapInfo and posts
 * message 1 to MyHandler. On the main thread, MyHandler closes the dialog and reports success when
 * Code is "200", clearing both fields. Any other result shows a failure toast.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

@Instrumented
public class OpinionActivity extends BaseActivity {
    @ViewInject(id = R.id.op_contact)
    EditText OpinionContact;
    @ViewInject(id = R.id.op_content)
    EditText OpinionContent;
    @ViewInject(id = R.id.op_comment, click = "CommentAll")
    TextView OpinionComment;
    private CustomProgressDialog pd;
    public Context context;

    /**
     * Written by the worker thread and read by MyHandler; the assignment comes before sendMessage,
     * so the handler sees the result.
     */
    private Map<String, String> MapInfo;

    /**
     * The no-argument Handler binds to the thread that creates it, here the main thread during
     * activity construction, so handleMessage may touch views.
     */
    Handler MyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null) {
                pd.cancel();
                // Cleared so a later submission starts with a fresh dialog.
                pd = null;
            }
            if (msg.what == 1) {
                // A null map or any Code other than "200" counts as failure.
                if (MapInfo != null && MapInfo.get("Code").equals("200")) {
                    Toast.makeText(context, "提交成功，请耐心等待客服处理！", Toast.LENGTH_LONG).show();
                    OpinionContent.setText("");
                    OpinionContact.setText("");
                    OpinionContact.setHintTextColor(OpinionContact.getHintTextColors());
                } else {
                    Toast.makeText(context, "提交失败！", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_activity);
        initInfo();


        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public void initInfo() {
        super.setTitle();
        titleView.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        titleView.setText("意见反馈");
        context = this;
    }

    @SuppressLint("ResourceAsColor")
    public void CommentAll(View v) {
        if (OpinionContent.getText().toString().equals("") || OpinionContent.getText() == null) {
            // Empty content turns the hint red and replaces its text; no request is sent.
            OpinionContent.setHintTextColor(getResources().getColor(R.color.red));
            OpinionContent.setHint("请输入您的宝贵意见，或改进建议 ^_^");
            return;
        }
        pd = new CustomProgressDialog(context, "正在提交...", R.drawable.frame_dialog1);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // obtainMessage takes a Message from the shared pool rather than allocating one.
                Message msg = MyHandler.obtainMessage();
                MapInfo = UsersDao.InsertCusFeedback(OpinionContent.getText().toString(), OpinionContact.getText().toString(), context);
                msg.what = 1;
                MyHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

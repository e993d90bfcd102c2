/*
 * Shows a full-screen popup that displays a shop phone number on one button beside a dismiss
 * button, and passes every click on either button to the listener given to the constructor, which
 * tells them apart by view id. The constructor stores the number, inflates the layout, fills and
 * wires the buttons, then sizes the window to match its parent. A touch released above the top of
 * the pop_layout_share panel, or the back key, closes the popup.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.R;

/**
 * 拨打店铺电话弹窗类
 */
@Instrumented
public class CallShopPPW extends PopupWindow implements View.OnClickListener {
	private View mMenuView;
	private TextView btn_telephone;
	private TextView btn_dismiss;
	private CallBackPostDetailListener listener;
	private RelativeLayout empty_layout;

	private String telphone;

	public CallShopPPW(Activity context,
					   CallBackPostDetailListener onClickListener, String telphone) {
		super(context);
		listener = onClickListener;
		// Must be stored before initView runs, since initView writes it into the phone button.
		this.telphone = telphone;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_show_telephone_number, null);

		// 初始化
		initView(mMenuView);
		// Runs after initView because it registers clicks on the buttons that initView looks up.
		setListener();

		this.setContentView(mMenuView);

		// 设置弹窗的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹窗可获取焦点
		this.setFocusable(true);

		// 清除弹窗背景
		ColorDrawable dw = new ColorDrawable(0x0);
		setBackgroundDrawable(null);

		// 添加监听以实现点击外部隐藏
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Both values are in mMenuView coordinates: if the panel's top is at 800 px, a
				// finger lifted at y = 300 dismisses while one lifted at 900 does not; returning
				// true consumes every touch.
				int height = mMenuView.findViewById(R.id.pop_layout_share)
						.getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		mMenuView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void initView(View mMenuView) {

		btn_telephone = (TextView) mMenuView.findViewById(R.id.btn_telephone);
		btn_dismiss = (TextView) mMenuView.findViewById(R.id.btn_dismiss);
		btn_telephone.setText(telphone);
		mMenuView.setFocusable(true);
		mMenuView.setFocusableInTouchMode(true);

	}

	private void setListener() {
		// 添加监听事件
		btn_telephone.setOnClickListener(this);
		btn_dismiss.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, CallShopPPW.class);
		listener.onclick(v);

	}

}

/*
 * Lets the user rate a purchased item with one to five stars and a text comment, then posts the
 * rating. initInfor finds the views and reads the item model passed in the "model" extra, and
 * initEvent routes all five stars, the submit button and the back icon to onClick. A star tap
 * records the level and recolours the stars. Submit runs checkInfor and, only if that passes,
 * userRating, which writes the text and level into the model and posts it as JSON. A progress
 * dialog shows until the request succeeds, which closes the screen, or fails, which leaves it
 * open.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bean.GoodsReviewsBean;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import net.tsz.afinal.FinalBitmap;

import okhttp3.FormBody;

@Instrumented
public class CustomCommentActivity extends BaseActivity implements
         View.OnClickListener {

	public final static int RESULT_CODE = 102;
	private FinalBitmap fb;
	private EditText edtComment;
	private ImageView imgHeart1, imgHeart2, imgHeart3, imgHeart4, imgHeart5;
	private TextView btnSubmit;
	/**
	 * Chosen star count. It is 0 until a star is tapped, and checkInfor rejects that value; each
	 * star tap sets it to a value from 1 to 5.
	 */
	private int level = 0;
	private GoodsReviewsBean salesOrderModel;
	/**
	 * Progress dialog for the submit request. Each callback dismisses it and then sets it to null,
	 * so it is dismissed at most once.
	 */
	private CustomProgressDialog pd;
	private boolean ratingRs = false;
	private String orderID, goodsID;
	private ImageView fanhui;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_comment_layout);
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initInfor() {
		fb = FinalBitmap.create(this.context);
		edtComment = (EditText) findViewById(R.id.edt_comment);
		imgHeart1 = (ImageView) findViewById(R.id.img_heart1);
		imgHeart2 = (ImageView) findViewById(R.id.img_heart2);
		imgHeart3 = (ImageView) findViewById(R.id.img_heart3);
		imgHeart4 = (ImageView) findViewById(R.id.img_heart4);
		imgHeart5 = (ImageView) findViewById(R.id.img_heart5);
		btnSubmit = (TextView) findViewById(R.id.btn_submit);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		// Item being rated, handed over by the launching screen; userRating writes into this
		// object and then sends it.
		salesOrderModel = (GoodsReviewsBean) this.getIntent().getSerializableExtra("model");
	}

	private void initEvent() {
		imgHeart1.setOnClickListener(this);
		imgHeart2.setOnClickListener(this);
		imgHeart3.setOnClickListener(this);
		imgHeart4.setOnClickListener(this);
		imgHeart5.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		fanhui.setOnClickListener(this);
	}

	/**
	 * Checks the comment first: an empty or whitespace-only comment fails, so when both inputs are
	 * missing only the comment message appears. A level of 0 fails next. Returns true only when
	 * both are set.
	 */
	private boolean checkInfor() {
		if (edtComment.getText() == null
				|| edtComment.getText().toString().trim().equals("")) {
			MessageActivity.displyInfo(this.context, "评论内容不能为空");
			return false;
		}
		if (level == 0) {
			MessageActivity.displyInfo(this.context, "请点选商品的评价等级");
			return false;
		}
		return true;
	}
	
	private void userRating(){
		pd = new CustomProgressDialog(this.context,"正在提交...",R.drawable.frame_dialog1);
		pd.show();
		// The model is updated in place with the comment text as typed (not trimmed) and the level
		// as a string; for example, level 4 becomes "4".
		salesOrderModel.setRatingContent(edtComment.getText().toString());
		salesOrderModel.setRatingLevel("" + level);
		
		FormBody.Builder mFormBody =  new FormBody.Builder();
		// The whole updated model is serialised to JSON and sent as the single form field of the
		// request body.
		mFormBody.add("",GsonUtil.toJson(salesOrderModel));
		
		PostAllApi postAllApi = new PostAllApi.ApiBuilder(new NewSubscriber<String>(this) {
			@Override
			public void onNext(String s) {
				if (pd!=null){
					pd.dismiss();
					pd = null;
				}
				// On success a confirmation message is shown and the screen closes, returning to
				// the caller.
				MessageActivity.displyInfo(CustomCommentActivity.this.context,"提交成功!");
				CustomCommentActivity.this.finish();
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (pd!=null){
					pd.dismiss();
					pd = null;
				}
				// On failure the screen stays open with its input intact, so the user can submit
				// again.
				MessageActivity.displyInfo(CustomCommentActivity.this.context,"添加失败!");
			}
		}).build();
		// The shop number from the model is passed to InsertComment along with the form body. The
		// request starts here, after the subscriber above has been attached through the builder.
		postAllApi.InsertComment(salesOrderModel.getShopNO(),mFormBody.build());
	}

	@Override
	public void onClick(View v) {
     CrashTrail.getInstance().onClickEventEnter(v,this);
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.img_heart1:
			// Each star case sets level to that star's position, paints that many stars yellow
			// from the left and the rest grey. For example, tapping the third star gives level 3,
			// with stars 1–3 yellow and 4–5 grey.
			level = 1;
			imgHeart1.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart2.setBackgroundResource(R.drawable.comment_star_grey);
			imgHeart3.setBackgroundResource(R.drawable.comment_star_grey);
			imgHeart4.setBackgroundResource(R.drawable.comment_star_grey);
			imgHeart5.setBackgroundResource(R.drawable.comment_star_grey);
			break;
		case R.id.img_heart2:
			level = 2;
			imgHeart1.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart2.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart3.setBackgroundResource(R.drawable.comment_star_grey);
			imgHeart4.setBackgroundResource(R.drawable.comment_star_grey);
			imgHeart5.setBackgroundResource(R.drawable.comment_star_grey);
			break;
		case R.id.img_heart3:
			level = 3;
			imgHeart1.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart2.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart3.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart4.setBackgroundResource(R.drawable.comment_star_grey);
			imgHeart5.setBackgroundResource(R.drawable.comment_star_grey);
			break;
		case R.id.img_heart4:
			level = 4;
			imgHeart1.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart2.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart3.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart4.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart5.setBackgroundResource(R.drawable.comment_star_grey);
			break;
		case R.id.img_heart5:
			level = 5;
			imgHeart1.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart2.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart3.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart4.setBackgroundResource(R.drawable.comment_star_yellow);
			imgHeart5.setBackgroundResource(R.drawable.comment_star_yellow);
			break;
		case R.id.btn_submit:
			// A failed check only shows a message and sends nothing.
			if (checkInfor()) {
				userRating();
			}
			break;
		}
	}

	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}

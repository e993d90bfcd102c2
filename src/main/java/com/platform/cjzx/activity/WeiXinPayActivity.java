/*
 * Starts an in-app WeChat payment for an order passed in through the launching Intent. onCreate
 * reads the amount, shop id, goods name and order id, registers the app with the WeChat SDK and
 * runs GetPrepayIdTask. That task shows a progress dialog and asks OrderDao.weixinSign for signed
 * payment parameters on a worker thread. It then passes the reply to genPayReq and closes the
 * activity. genPayReq copies the returned fields into the shared PayReq and sends it through
 * msgApi, while the other helpers build nonces, timestamps, MD5 signatures and XML bodies from
 * ordered name/value lists or parse XML into a map.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.R;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.UserInfoBean;
import com.platform.cjzx.dao.OrderDao;
import com.platform.cjzx.utils.Const;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MyLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garderix.cjzx.pay.MD5;

import java.io.StringReader;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@Instrumented
public class WeiXinPayActivity extends Activity {

	/**
	 * Built during construction with the activity as context. onCreate registers it under
	 * Const.APP_ID, and genPayReq registers it again with the appid from the server reply just
	 * before sending.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	TextView show;
	/**
	 * Created in onCreate and filled field by field in genPayReq, so genPayReq relies on onCreate
	 * having run first.
	 */
	PayReq req;
	Map<String, String> resultunifiedorder;
	/**
	 * Debug buffer created in onCreate; genAppSign appends every signing string it builds to it.
	 */
	StringBuffer sb;
	private String total_fee;
	private String orderId;
	private String ERPShopID;
	private JSONObject object;
	private Intent intent;
	private String goodsName;
	private String jsonString;
	private Double temp;
	
	String content = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixinpay);
		show = (TextView) findViewById(R.id.activitytitle);
		show.setText("微信支付");

		show.setVisibility(View.VISIBLE);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp(Const.APP_ID);
		// The four extras are read as strings and handed unchanged to OrderDao.weixinSign by the
		// background task.
		intent = getIntent();
		total_fee = intent.getStringExtra("orderMoney");
		ERPShopID = intent.getStringExtra("ERPShopID");
		goodsName = intent.getStringExtra("goodsName");
		orderId = intent.getStringExtra("orderId");
		/**
		 * 用户选择微信支付以后，进行微信支付
		 */
		new GetPrepayIdTask().execute();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	
	

	/**
	 * Runs the signing request off the main thread and then drives the rest of the flow on the
	 * main thread: dialog, then genPayReq, then finish.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before doInBackground starts; onPostExecute dismisses it
			// before the payment request goes out.
			dialog = ProgressDialog.show(WeiXinPayActivity.this, getString(R.string.app_tip), getString(R.string.getting_prepayid));
		}

		@Override
		protected void onPostExecute(String result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			genPayReq(result);
			// Runs whether or not genPayReq managed to send a request, so the activity never stays
			// open after the signing reply arrives.
			finish();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Blocking network work stays on the worker thread; the returned string is expected to
			// be JSON with a "response" field that genPayReq parses.
			return OrderDao.weixinSign(total_fee, orderId , ERPShopID,goodsName, WeiXinPayActivity.this);
		}
	}

	/**
	 * Walks the XML with a pull parser and stores the text of every element except the root "xml"
	 * under its tag name. For example, <xml><a>1</a><b>2</b></xml> gives {a=1, b=2}. Any
	 * exception, such as a nested child element inside a field, is logged and makes the method
	 * return null.
	 */
	public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if ("xml".equals(nodeName) == false) {
						// nextText leaves the parser on the matching END_TAG, so the following
						// next() moves past it; a repeated tag name overwrites the earlier value.
						xml.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;

	}

	/**
	 * 产生随机数
	 */
	private String genNonceStr() {
		SecureRandom random = new SecureRandom();
		// The nonce is the MD5 digest string of a random long written in decimal, so each call
		// gives a fresh value of fixed length.
		return MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
	}

	/**
	 * 产生时间戳
	 */
	private long genTimeStamp() {
		// Whole seconds, truncated; for example 5,999 ms gives 5.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 产生外部订单ID
	 */
	private String genOutTradNo() {
		SecureRandom random = new SecureRandom();
		return MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
	}

	/**
	 * 产生订单参数
	 */
	private String genProductArgs() {
		// Assembles the order parameters, signs them with genPackageSign, appends the sign and
		// renders everything with toXml. Any exception returns null.
		StringBuffer xml = new StringBuffer();

		try {
			String nonceStr = genNonceStr();

			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			UserInfoBean userInfoBean = new UserInfoBean();
			String Mobile = null;
			if (userInfoBean.getUserMobile() != null) {
				Mobile = userInfoBean.getUserMobile();
			} else {
				Mobile = ((DemoApplication) getApplication()).userMobile;
			}
			Log.e("Mobile", Mobile);
			// The names are added in ascending ASCII order, and the signature string follows list
			// order, so any new entry must keep that order.
			packageParams.add(new NameValuePair("appid", Const.APP_ID)); // APPID
			packageParams.add(new NameValuePair("attach", Mobile)); // 附加数据
			packageParams.add(new NameValuePair("body", goodsName.trim())); // 商品描述
			packageParams.add(new NameValuePair("device_info", "APP-001")); // 设备号
			packageParams.add(new NameValuePair("mch_id", Const.MCH_ID)); // 微信支付分配的商户号
			packageParams.add(new NameValuePair("nonce_str", nonceStr)); // 随机字符串
			packageParams.add(new NameValuePair("notify_url", Const.NOTIFY_URL)); // 接收微信支付异步通知回调地址
			packageParams.add(new NameValuePair("out_trade_no", orderId)); // 商户订单号
			packageParams.add(new NameValuePair("spbill_create_ip", "196.168.1.1")); // 终端IP
			packageParams.add(new NameValuePair("total_fee", total_fee)); // 支付总金额
			packageParams.add(new NameValuePair("trade_type", "APP")); // 交易类型

			// The signature is computed before "sign" itself is added, so it covers only the
			// eleven pairs above.
			String sign = genPackageSign(packageParams);
			packageParams.add(new NameValuePair("sign", sign)); // 签名
			String xmlstring = toXml(packageParams);
			// Encodes with the platform default charset, then reads those bytes back as ISO-8859-1
			// characters, one char per byte.
			return new String(xmlstring.toString().getBytes(), "ISO8859-1");

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Parses the outer JSON and then the nested JSON string in "response", and copies its seven
	 * fields into req.
	 */
	private void genPayReq(String result) {

		
		try {
			JSONObject json = JSONObjectInstrumentation.init(result);
			MyLog.e("aaa", "加密信息"+json.getString("response"));
			JSONObject response = JSONObjectInstrumentation.init(json.getString("response"));
			req.appId = response.getString("appid");
			req.partnerId = response.getString("partnerid");
			req.prepayId = response.getString("prepayid");
			req.packageValue = response.getString("package");
			req.nonceStr = response.getString("noncestr");
			req.timeStamp = response.getString("timestamp");
			req.sign = response.getString("sign");
		} catch (JSONException e) {
		MyLog.e("aaa", "异常信息"+e.getMessage());
		// Any missing field aborts here, so no request is sent; onPostExecute still finishes the
		// activity.
		return;
		}
		
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);

	}

	private void sendPayReq() {

		Log.e("orion", req.toString());

	}

	/**
	 * 生成签名
	 */

	private String genPackageSign(List<NameValuePair> params) {
		// Joins the pairs as name=value& in list order and appends key=Const.API_KEY. For example,
		// [appid=A, body=B] gives "appid=A&body=B&key=K". The result is the uppercased MD5 digest
		// of that string.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}

		Log.e("orion2", sb.toString());

		sb.append("key=");
		sb.append(Const.API_KEY);

		// trim applies to the whole joined string, so only leading or trailing whitespace of the
		// first and last values can change the input.
		String packageSign = MD5.getMessageDigest(sb.toString().trim().getBytes()).toUpperCase();

		Log.e("orion", packageSign);
		return packageSign;
	}

	/**
	 * Same joining and MD5 as genPackageSign but without trim; the signing string is also recorded
	 * in the sb field.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(Const.API_KEY);

		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * Wraps each pair as <name>value</name> inside <xml>…</xml>, in list order; for example [a=1]
	 * gives "<xml><a>1</a></xml>".
	 */
	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");

			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");

		Log.e("orion", sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * Each lifecycle override reports the event to ActivityInfo; start and resume are bracketed
	 * around the super call.
	 */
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

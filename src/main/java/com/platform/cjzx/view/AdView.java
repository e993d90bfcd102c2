/*
 * Shows pages in a ViewPager whose height is half the screen width, with a row of thin segments
 * below marking the current page. setView fills the pager and, for more than one page, starts a
 * background thread that every three seconds posts a message to MyHandler, which moves the pager
 * on. currPage and leftTime are shared by that thread, the handler and the page listener, and
 * change under the AdView lock. Single taps reach the AdListener through a GestureDetector;
 * detaching pauses rotation and reattaching restarts it.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.adapter.AdPagerAdapter;

import java.util.ArrayList;

public class  AdView extends RelativeLayout implements GestureDetector.OnGestureListener{

	public interface AdListener{
		public void onTouchAd(int currPage);
	}
	private GestureDetector mDector;
	private AdListener mListener;
	
	private ViewPager pager;
	private LinearLayout redLine;
	private MyHandler mhandler;
	private Activity context;
	private RelativeLayout ad;
	private int currPage;
	private final int timeSpace = 3000;
	private int leftTime;
	private String tag = "changePic";
	private volatile boolean isStop;
	/**
	 * Only the thread stored here keeps looping, so replacing or clearing it ends an older thread
	 * after its current sleep.
	 */
	private volatile Thread ticker;
	/**
	 * True only when a detach stopped a running rotation, telling reattach to restart it.
	 */
	private boolean detachStopped;
	private int widthWeight = 2, heightWeight = 1;
	private int totalPage;

	
	public AdView(Context context) {
		super(context);
		init(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context ctx){
		// The context must be an Activity, since its inflater and window manager are used; any
		// other context fails this cast.
		context = (Activity) ctx;
		context.getLayoutInflater().inflate(R.layout.main_ad, this);
		// The inflated layout's first child must itself hold the ViewPager as its first child.
		ad = (RelativeLayout) getChildAt(0);
		redLine = getRedLine();
		pager = (ViewPager)ad.getChildAt(0);
		mhandler = new MyHandler();
		mDector = new GestureDetector(context,this);
	}


    private LinearLayout getRedLine(){
    	LinearLayout layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.HORIZONTAL);
    	android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, 2);
    	layout.setLayoutParams(params);
    	addView(layout);
    	return layout;
    }
	
    
	public void setView(final ArrayList<View> images, AdListener l){
		this.mListener = l;
		totalPage = images.size();
		redLine.removeAllViews();
		for(int i=0; i<images.size(); i++) {
			addRedLine();
		}
		setRedLine(0);
		pager.setPadding(0, 0, 0, 0);
		pager.setAdapter(new AdPagerAdapter(images));
		pager.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return AdView.this.mDector.onTouchEvent(event);
			}
			
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				CrashTrail.getInstance().onPageSelectedEnter(arg0, AdView.class);
				synchronized (AdView.this) {
					currPage = arg0;
					// Resetting the countdown gives a page reached by a manual swipe a full three
					// seconds.
					leftTime = 0;
				}
				setRedLine(arg0%images.size());
			}
			
		});
		// Clearing the field makes a thread left from an earlier setView call fail its loop check
		// and stop.
		ticker = null;
		if(images.size()>1){
	    	startChangePic();
		}
	}
    
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	int w = context.getWindowManager().getDefaultDisplay().getWidth();
    	// For a 1080-pixel-wide display, 1080 * 1 / 2 = 540, so the pager spans 0 to 540, the
    	// segments 540 to 542, and the view asks for 543.
    	int h = w * heightWeight / widthWeight;
    	ad.layout(0, 0, w, h);
		redLine.layout(0, h, w, h+2);
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = h + 3;
		setLayoutParams(lp);
    }
    
    // Background ticker: every timeSpace ms asks the handler to advance to the next page
    private void startChangePic(){
    	isStop = false;
    	leftTime = 0;
    	currPage = 0;
    	ticker = new Thread(){
    		public void run(){
    			while(!isStop && ticker == this){
    				try {
    					Thread.sleep(1000);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    				synchronized (AdView.this) {
    				leftTime += 1000;
    				if(leftTime>=timeSpace){
    					// After three one-second ticks (leftTime 3000) the page advances; with
    					// exactly two pages index 2 wraps to 0, otherwise the index keeps rising.
    					currPage++;
    					if(totalPage == 2 && currPage >= totalPage){
    						currPage = 0;
    					}
    					// The pager is changed on the handler's thread, so this thread only sends
    					// a message.
    					Message msg = mhandler.obtainMessage();
    					Bundle b = new Bundle();
    					b.putString(tag, tag);
    					msg.setData(b);
    					mhandler.sendMessage(msg);
    				}
    				}
    			}
    		}
    	};
    	ticker.start();


    }
    

	
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			if(tag.equals(b.getString(tag))){
				Log.i("info", "");
				synchronized (AdView.this) {
					// Setting the page fires onPageSelected, which updates the segments; clearing
					// leftTime makes the next advance three seconds later.
					pager.setCurrentItem(currPage);
					leftTime = 0;
				}
			}
		}
	}
	
	public void stopAd(){
		// Unlike a detach, this leaves detachStopped false, so reattaching does not restart
		// rotation.
		isStop = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(detachStopped){
			detachStopped = false;
			startChangePic();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(!isStop && ticker != null){
			isStop = true;
			detachStopped = true;
		}
		super.onDetachedFromWindow();
	}
	
	private void setRedLine(int arg0){
		for(int i=0; i<redLine.getChildCount(); i++){
			if(arg0 == i){
				redLine.getChildAt(i).setBackgroundColor(Color.rgb(255, 0, 0));
			}else{
				redLine.getChildAt(i).setBackgroundColor(Color.rgb(230,230,230));
			}
		}
	}
	
	   private void addRedLine(){
	    	View red = new View(context);
	    	// Full height with weight 1 gives each segment an equal share of the width, with
	    	// 5-pixel margins on both sides.
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
	    	params.weight = 1;
	    	params.leftMargin = 5;
	    	params.rightMargin = 5;
	    	red.setLayoutParams(params);
	    	red.setBackgroundColor(Color.rgb(255, 0, 0));
	    	redLine.addView(red);
	    }

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on down lets the detector follow the gesture and report a single tap.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(mListener!=null)
		mListener.onTouchAd(currPage);
		return true;
	}
}

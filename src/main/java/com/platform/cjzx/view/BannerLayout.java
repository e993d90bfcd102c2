/*
 * Builds a ViewPager and a row of dot views in code and keeps them in step. setViewUrls copies the
 * URLs, makes one dot per URL and installs a new BannerAdapter. The page-change listener moves the
 * highlighted dot, and the turn Runnable moves to the next page. The URL list is shared by the
 * adapter, the turn loop and the dot count, and it is only ever replaced, not edited. The loop is
 * posted on attach and on each setViewUrls and removed on detach, with removeCallbacks before each
 * post.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home carousel: one page per image URL, loaded by the ImageLoader, a dot per page, and a turn to
 * the next page every 3 seconds while it is on screen. A tap reports the page's index in the URL
 * list.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, and also the delay before the first turn.
     */
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private ImageLoader imageLoader;
    private OnBannerItemClickListener listener;
    /**
     * Replaced whole by setViewUrls. It starts empty, so the adapter and the turn loop see no
     * pages until then.
     */
    private List<String> urls = new ArrayList<>();

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one page the loop ends without reposting; with three pages it goes 0,
            // 1, 2, 0. A later setViewUrls or attach starts it again.
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // A generated id lets the ViewPager save and restore its state like a view declared in
        // XML.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits 8dp above the bottom edge, centred over the pager.
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the pages with one per URL (set the ImageLoader first) and restarts the turning.
     */
    public void setViewUrls(List<String> viewUrls) {
        // Because of the copy, later changes to the caller's list do not reach the pages; a null
        // list throws here.
        urls = new ArrayList<>(viewUrls);
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        // A new adapter rebuilds every page with the new count. The page-change listener fires
        // only on later changes, so the first dot is marked by hand.
        pager.setAdapter(new BannerAdapter());
        markDot(0);
        // Removing first stops repeated calls from stacking loops that would each turn the page.
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The current page's dot is solid white and the others are translucent white.
            dots.getChildAt(i).setBackgroundColor(i == position ? Color.parseColor("#ffffff") : Color.parseColor("#80ffffff"));
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 6dp at density 2.75 is 16.5 + 0.5 = 17 pixels.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach restarts the loop with a full interval, and detach removes it so it does not
        // run while the view is off the window.
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity is enough.
            return view == object;
        }

        /**
         * Pages are made on demand, and imageLoader is read at that moment, so pages created
         * before setImageLoader stay blank until the pager recreates them. The click handler keeps
         * the final position, which is the index into urls.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    /**
     * The caller supplies this to load one URL into a page's ImageView; the banner itself fetches
     * nothing.
     */
    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    /**
     * Receives the tapped page's index in the list given to setViewUrls.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}

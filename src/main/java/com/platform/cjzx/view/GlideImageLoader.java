/*
 * Loads each banner image path with Glide into the given view, center-cropped, showing the
 * dw_goods1 drawable if the load fails.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.platform.cjzx.activity.R;

public class GlideImageLoader implements BannerLayout.ImageLoader {
	private int placeholder1 = R.drawable.dw_goods1;

	@Override
	public void displayImage(Context context, String path1, ImageView imageView) {
		Glide.with(context).load(path1).error(placeholder1).centerCrop().into(imageView);
	}
}

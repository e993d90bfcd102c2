/*
 * Plays an animated GIF from a raw resource by decoding it once into a Movie and, on each draw,
 * drawing the frame for the time elapsed since the first draw.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class MyGifView extends View{
	private Movie movie;  
	private long movieStart;

	public MyGifView(Context context,AttributeSet attrs,int gifRaw){  
		super(context,attrs);
		InputStream is = getResources().openRawResource(gifRaw);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// Nothing to do if the resource stream cannot be closed.
			}
		}
	}  

	@Override  
	protected void onDraw(Canvas canvas){  
		long now = SystemClock.uptimeMillis();  
		if(movieStart==0){
			movieStart = now;  
		}
		if (movie!=null){  
			int dur = movie.duration();  
			// 单帧GIF的时长为0，此时始终绘制第一帧
			int relTime = dur > 0 ? (int)((now-movieStart)%dur) : 0;
			movie.setTime(relTime);                          
			movie.draw(canvas,0,0);                    
			// Requesting another draw every frame keeps the animation running.
			this.invalidate();  
		}
		super.onDraw(canvas);
	}  
}

/*
 * Keeps the search history as one string in the share_db_maimaidian preferences, with entries
 * joined by @#!, and removes an entry on request.
 */
package com.platform.cjzx.dao;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 商品/店铺搜索历史
 * 
 * 
 */
 
public class SearchHistoryDao {

	private final String DIVIDER_STR = "@#!";
	private final String HISTORY = "history";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private ArrayList<String> history;
	
	public SearchHistoryDao(Activity activity) {
		// On a new instance sp is still null, so the preferences are always opened here.
		if (sp == null || editor == sp) {
			sp = activity.getSharedPreferences("share_db_maimaidian",
					Activity.MODE_PRIVATE);
			editor = sp.edit();
		}
	}

	public void delete(String his) { 
		 String str = sp.getString(HISTORY, "");
		 // 搜索词按字面匹配，而非正则表达式
		 if (str.indexOf(DIVIDER_STR) > -1) {
			// Wrapping in dividers lets the first and last entries match like the middle ones, and
			// only the first match is removed: a@#!b@#!c minus a becomes @#!b@#!c@#!, then b@#!c.
			String wrapped = (DIVIDER_STR + str + DIVIDER_STR).replaceFirst(
					Pattern.quote(DIVIDER_STR + his + DIVIDER_STR), DIVIDER_STR);
			str = wrapped.substring(DIVIDER_STR.length(), wrapped.length() - DIVIDER_STR.length());
		} else {
			// A lone entry is cleared only on an exact match.
			str = str.equals(his) ? "" : str;
		}

		editor.putString(HISTORY, str);
		editor.commit(); 
	} 
}

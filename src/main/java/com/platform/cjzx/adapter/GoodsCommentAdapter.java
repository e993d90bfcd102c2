package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.RattingContentBean;

import java.util.List;

/**
 * Review rows: user, time, stars from RatingLevel (text; unreadable counts as 0) and the text.
 */
public class GoodsCommentAdapter extends ZListAdapter<RattingContentBean> {

    public GoodsCommentAdapter(Context context, List<RattingContentBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_comment_adapter, parent, false);
        }
        RattingContentBean comment = mList.get(position);
        float level;
        try {
            level = Float.parseFloat(comment.getRatingLevel());
        } catch (Exception e) {
            level = 0;
        }
        ((TextView) convertView.findViewById(R.id.comment_user)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getCreateTime());
        ((RatingBar) convertView.findViewById(R.id.comment_stars)).setRating(level);
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getRatingContent());
        return convertView;
    }
}

/*
 * Shows Comment rows in item_circle_message with an avatar, a name, a text, a time text, and a
 * reply label with a target name. The constructor sorts the comments with CommentTimeComparator.
 * getView parses each comment's content JSON for its name, content, type and replyName fields and
 * binds them through a cached CommentViewHolder. It also wires the avatar to
 * CommentAvatarClickListener.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Comment;
import com.zenrotec.tenwhapp.util.CommentTimeComparator;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	protected List<Comment> comments;
	protected Context context;

	/**
	 * A null list becomes an empty ArrayList; otherwise the caller's list is sorted in place and
	 * kept, so the caller sees the new order and later additions are not re-sorted.
	 */
	public CommentAdapter(Context ctx, List<Comment> comments) {
		this.context = ctx;
		if (comments == null) {
			comments = new ArrayList<>();
		} else {
			Collections.sort(comments, new CommentTimeComparator());
		}
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Comment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment bean = getItem(position);
		// The parse runs before the view is obtained and has no catch, so content that fails to
		// parse throws out of getView.
		JSONObject jsonComment=JSON.parseObject(bean.content);
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_circle_message, null);
			holder = new CommentViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.reply=(TextView) convertView.findViewById(R.id.reply);
			holder.replyName=(TextView) convertView.findViewById(R.id.replyName);
			holder.icon = (WebImageView) convertView.findViewById(R.id.icon);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		holder.icon.load(OssUrls.getUserIconUrl(bean.account), R.drawable.icon_head_default);
		holder.icon.setOnClickListener(new CommentAvatarClickListener(this,bean));
		holder.name.setText(jsonComment.getString("name"));
		holder.content.setText(jsonComment.getString("content"));
		holder.time.setText(TimeUtils.howTimeAgo(context,
				Long.valueOf(bean.timestamp)));
		//回复
		if("1".equals(jsonComment.getString("type"))){
			holder.reply.setVisibility(View.VISIBLE);
			holder.replyName.setVisibility(View.VISIBLE);
			holder.replyName.setText(jsonComment.getString("replyName"));
		}else{
			holder.reply.setVisibility(View.GONE);
			holder.replyName.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}

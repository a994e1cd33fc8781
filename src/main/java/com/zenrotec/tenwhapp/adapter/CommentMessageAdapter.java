/*
 * Lists Notice items as comment rows in the item_circle_message layout. Each notice's content is
 * JSON for a whole Comment, and that comment's own content is JSON again holding the name and
 * text. getView therefore parses twice before binding avatar, name, text and time text through a
 * cached NoticeViewHolder.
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
import com.zenrotec.tenwhapp.bean.Notice;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.util.List;

public class CommentMessageAdapter extends BaseAdapter {
	protected List<Notice> notices;
	protected Context context;
	
	public CommentMessageAdapter(Context ctx, List<Notice> notices) {
		this.context = ctx;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Notice getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Neither parse is caught, so a notice whose content or inner comment content fails to
		// parse throws from getView.
		Comment comment=JSON.parseObject(getItem(position).content, Comment.class);
		JSONObject jsonComment=JSON.parseObject(comment.content);
		NoticeViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_circle_message, null);
			// This holder never looks up the layout's reply and reply-name views, so they keep the
			// visibility the layout gives them.
			holder = new NoticeViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (WebImageView) convertView.findViewById(R.id.icon);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		
		holder.icon.load(OssUrls.getUserIconUrl(comment.account), R.drawable.icon_head_default);
		holder.name.setText(jsonComment.getString("name"));
		holder.content.setText(jsonComment.getString("content"));
		holder.time.setText(TimeUtils.howTimeAgo(context,
				Long.valueOf(comment.timestamp)));
		return convertView;
	}

}

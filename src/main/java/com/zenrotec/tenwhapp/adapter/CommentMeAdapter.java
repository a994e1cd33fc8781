/*
 * Binds CommentMeBean items into rows that pair a comment with the article it belongs to. The
 * comment's avatar, name, content and time text come first, then the article's text and images.
 * Comment fields come from JSON in bean.content, and article fields come from JSON in
 * bean.article.content and its thumbnail. Both content parses are caught, so bad data hides the
 * field instead of failing. Rows are recycled through CommentMeViewHolder, avatar clicks go to
 * CommentMeAvatarClickListener, and CommentMeImageListType gives the image list type.
 */
package com.zenrotec.tenwhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.bean.CommentMeBean;
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.util.ObjectUtils;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.SNSImageView;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.util.List;

public class CommentMeAdapter extends BaseAdapter {
	protected List<CommentMeBean> items;
	protected Context context;
	CommentMeListener commentListener;

	User currentUser;

	/**
	 * Stores the caller's list directly; the current user is read once at construction.
	 */
	public CommentMeAdapter(Context ctx, List<CommentMeBean> items) {
		this.context = ctx;
		this.items = items;
		currentUser = BaseApplication.getInstance().getCurrentUser();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CommentMeBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentMeBean bean = getItem(position);
		CommentMeViewHolder holder = null;
		// Lookups happen only when inflating; a recycled view brings its holder back through its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sns_commentme_item, null);
			holder = new CommentMeViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (WebImageView) convertView.findViewById(R.id.icon);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.commentContent = (TextView) convertView
					.findViewById(R.id.commentContent);
			holder.text = (TextView) convertView
					.findViewById(R.id.text);
			holder.singleImage = (SNSImageView) convertView
					.findViewById(R.id.singleImageView);
			holder.imagePanel = (LinearLayout) convertView
					.findViewById(R.id.rootImageViewPanel);
			convertView.setTag(holder);
		} else {
			holder = (CommentMeViewHolder) convertView.getTag();
		}

		holder.icon.setTag(bean.account);
		holder.icon.load(OssUrls.getUserIconUrl(bean.account),
				R.drawable.icon_head_default);
		holder.icon
				.setOnClickListener(new CommentMeAvatarClickListener(this,bean));

		JSONObject jsonComment = null;
		try {
			jsonComment = JSON.parseObject(bean.content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each field sets visibility on both paths because the row may be a recycled one still
		// showing another item's values.
		if (ObjectUtils.isNotEmpty(jsonComment)) {
			if (ObjectUtils.isNotEmpty(jsonComment.getString("content"))) {
				holder.commentContent.setVisibility(View.VISIBLE);
				holder.commentContent.setText(jsonComment.getString("content"));
			} else {
				holder.commentContent.setVisibility(View.GONE);
			}
		} else {
			holder.commentContent.setVisibility(View.GONE);
		}

		if (ObjectUtils.isNotEmpty(jsonComment)) {
			if (ObjectUtils.isNotEmpty(jsonComment.getString("name"))) {
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(jsonComment.getString("name"));
			} else {
				holder.name.setVisibility(View.GONE);
			}
		} else {
			holder.name.setVisibility(View.GONE);
		}

		holder.time.setText(TimeUtils.howTimeAgo(context,
				Long.valueOf(bean.timestamp)));

		// A null article makes article.content throw inside the try below. The catch absorbs it,
		// so jsonArticle stays null and the article text is hidden.
		Article article = bean.article;
		JSONObject jsonArticle = null;
		try {
			jsonArticle = JSON.parseObject(article.content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Text shows only when the article and its parsed content pass the isNotEmpty checks and
		// the parsed content field does too.
		if (ObjectUtils.isNotEmpty(article) && ObjectUtils.isNotEmpty(jsonArticle)) {
			if (ObjectUtils.isNotEmpty(jsonArticle.getString("content"))) {
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(jsonArticle.getString("content"));
			} else {
				holder.text.setVisibility(View.GONE);
			}
		} else {
			holder.text.setVisibility(View.GONE);
		}

		// The article check comes first, so a missing article skips the thumbnail read; the
		// thumbnail parse itself has no catch.
		if (!ObjectUtils.isEmpty(article)&&!ObjectUtils.isEmpty(article.thumbnail)) {
			List<SNSImage> images = JSON.<List<SNSImage>> parseObject(article.thumbnail,
					new CommentMeImageListType(this).getType());
			// One image uses the single view; any other count, even zero, goes to the grid.
			if (images.size() == 1) {
				holder.singleImage.setVisibility(View.VISIBLE);
				holder.singleImage.display(article, images.get(0));
				holder.imagePanel.setVisibility(View.GONE);
			} else {
				holder.singleImage.setVisibility(View.GONE);
				holder.imagePanel.setVisibility(View.VISIBLE);
				// Clears the whole 3x3 grid, rows and cells, before filling it, so no cell from a
				// previous bind stays visible.
				for (int row = 0; row < 3; row++) {
					holder.imagePanel.getChildAt(row)
							.setVisibility(View.GONE);
					for (int col = row * 3; col < (row + 1) * 3; col++) {
						((LinearLayout) holder.imagePanel
								.getChildAt(row))
								.getChildAt(col - row * 3)
								.setVisibility(View.GONE);
					}

				}
				// Row count is (n - 1) / 3 + 1: seven images give 3 rows with cells 0-2, 0-2 and 0
				// filled, image 6 landing in row 2 at cell 6 - 2 * 3 = 0.
				for (int row = 0; row < (images.size() - 1) / 3 + 1; row++) {
					holder.imagePanel.getChildAt(row)
							.setVisibility(View.VISIBLE);
					for (int col = row * 3; col < images.size()
							&& col < (row + 1) * 3; col++) {
						((LinearLayout) holder.imagePanel
								.getChildAt(row))
								.getChildAt(col - row * 3)
								.setVisibility(View.VISIBLE);
						((SNSImageView) ((LinearLayout) holder.imagePanel
								.getChildAt(row))
								.getChildAt(col - row * 3))
								.display(article, images.get(col));
					}
				}
			}
		} else {
			holder.imagePanel.setVisibility(View.GONE);
			holder.singleImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setCommentClickListener(CommentMeListener commentListener) {
		this.commentListener = commentListener;
	}
}

/*
 * Binds Article objects to feed rows showing the author's avatar, the name and text held as JSON
 * in the article content, a time text from TimeUtils.howTimeAgo, a comment count and images parsed
 * from the thumbnail JSON. getView inflates sns_article_item only for new rows and caches its
 * children in an ArticleViewHolder2 kept as the view tag. It then rebinds every field on each
 * call. Avatar clicks go through ArticleAvatarClickListener, and SnsImageListType supplies the
 * generic list type for the image parse.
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
import com.zenrotec.tenwhapp.bean.SNSImage;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.util.ObjectUtils;
import com.zenrotec.tenwhapp.util.OssUrls;
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.SNSImageView;
import com.zenrotec.tenwhapp.view.WebImageView;

import java.util.List;

public class ArticleAdapter2 extends BaseAdapter {
	protected List<Article> articles;
	protected Context context;
	CommentListener commentListener;

	User currentUser;

	/**
	 * Keeps the caller's list itself, so changes the caller makes show on the next getCount or
	 * getView; the current user is read once here.
	 */
	public ArticleAdapter2(Context ctx, List<Article> articles) {
		this.context = ctx;
		this.articles = articles;
		currentUser = BaseApplication.getInstance().getCurrentUser();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Article getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Article article = getItem(position);
		ArticleViewHolder2 holder = null;
		// Inflation and the findViewById lookups run only for a new row; a recycled convertView
		// already carries its holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sns_article_item, null);
			holder = new ArticleViewHolder2();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.device = (TextView) convertView.findViewById(R.id.device);
			holder.icon = (WebImageView) convertView.findViewById(R.id.icon);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.commentText);
			holder.singleImage = (SNSImageView) convertView
					.findViewById(R.id.singleImageView);
			holder.imagePanel = (LinearLayout) convertView
					.findViewById(R.id.rootImageViewPanel);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder2) convertView.getTag();
		}

		holder.icon.setTag(article.account);
		holder.icon.load(OssUrls.getUserIconUrl(article.account),
				R.drawable.icon_head_default);
		// A new listener is made on every bind, so a recycled avatar opens the profile of the
		// article it now shows, not the one first bound to it.
		holder.icon.setOnClickListener(new ArticleAvatarClickListener(this,article));

		// If article.content fails to parse, the exception is caught and jsonArticle stays null,
		// which hides both the text and the name.
		JSONObject jsonArticle = null;
		try {
			jsonArticle = JSON.parseObject(article.content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both branches set visibility explicitly, since a recycled row would otherwise keep the
		// text and visibility of the article it showed before.
		if (ObjectUtils.isNotEmpty(jsonArticle)) {
			if (ObjectUtils.isNotEmpty(jsonArticle.getString("content"))) {
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(jsonArticle.getString("content"));
			} else {
				holder.text.setVisibility(View.GONE);
			}
		} else {
			holder.text.setVisibility(View.GONE);
		}

		holder.device.setVisibility(View.GONE);
		if (ObjectUtils.isNotEmpty(jsonArticle)) {
			if (ObjectUtils.isNotEmpty(jsonArticle.getString("name"))) {
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(jsonArticle.getString("name"));
			} else {
				holder.name.setVisibility(View.GONE);
			}
		} else {
			holder.name.setVisibility(View.GONE);
		}

		holder.time.setText(TimeUtils.howTimeAgo(context,
				Long.valueOf(article.timestamp)));

		// Images are read only when isEmpty rejects thumbnail; this parse has no catch, so
		// thumbnail JSON that fails to parse throws out of getView.
		if (!ObjectUtils.isEmpty(article.thumbnail)) {
			List<SNSImage> images = JSON.<List<SNSImage>> parseObject(article.thumbnail,
					new SnsImageListType(this).getType());
			// Exactly one image uses the dedicated single view; every other count, including an
			// empty list, goes to the grid.
			if (images.size() == 1) {
				holder.singleImage.setVisibility(View.VISIBLE);
				holder.singleImage.display(article, images.get(0));
				holder.imagePanel.setVisibility(View.GONE);
			} else {
				holder.singleImage.setVisibility(View.GONE);
				holder.imagePanel.setVisibility(View.VISIBLE);
				// Hides all three grid rows and their three cells each first, so cells left
				// visible by a previously bound article do not linger.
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
				// Shows (n - 1) / 3 + 1 rows for n images: n = 5 gives 2 rows, filling cells 0-2
				// of row 0 and cells 0-1 of row 1, where col - row * 3 maps image 4 to cell 1. For
				// n = 0 the integer division gives 1, so row 0 becomes visible with no cells
				// shown.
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

		// A null commentList is shown as zero comments.
		if (article.commentList != null) {
			holder.commentText.setText(article.commentList.size()+"");
		} else {
			holder.commentText.setText("0");
		}
		
		return convertView;
	}

	public void setCommentClickListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}
}

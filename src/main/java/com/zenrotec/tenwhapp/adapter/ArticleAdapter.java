/*
 * Renders a list of Article records as rows of sns_myarticle_item: a day and month date label, the
 * post text taken from a JSON content field, a comment count, and either one large image or a grid
 * of up to six thumbnails. getView inflates a row only when no recycled view is passed. It keeps
 * the row's children in an ArticleViewHolder stored as the view's tag. Thumbnail JSON becomes a
 * typed SNSImage list through SNSImageListReference.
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
import com.zenrotec.tenwhapp.util.TimeUtils;
import com.zenrotec.tenwhapp.view.SNSImageView;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
	protected List<Article> articles;
	protected Context context;

	/**
	 * Read once from BaseApplication when the adapter is constructed.
	 */
	User currentUser;

	public ArticleAdapter(Context context, List<Article> articles) {
		this.context = context;
		this.articles = articles;
		currentUser = BaseApplication.getInstance().getCurrentUser();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Article getItem(int i) {
		return articles.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		Article article = getItem(i);
		ArticleViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sns_myarticle_item, null);
			viewHolder = new ArticleViewHolder();

			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			viewHolder.month = (TextView) convertView.findViewById(R.id.month);
			viewHolder.singleImage = (SNSImageView) convertView
					.findViewById(R.id.singleImageView);
			viewHolder.imagePanel = (LinearLayout) convertView
					.findViewById(R.id.rootImageViewPanel);
			viewHolder.commentCount = (TextView) convertView
					.findViewById(R.id.commentText);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArticleViewHolder) convertView.getTag();
		}
		// A parse failure is only logged and leaves contentObject null, so the text view is hidden
		// below.
		JSONObject contentObject = null;
		try {
			contentObject = JSON.parseObject(article.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ObjectUtils.isNotEmpty(contentObject)
				&& ObjectUtils.isNotEmpty(contentObject.getString("content"))) {
			viewHolder.text.setVisibility(View.VISIBLE);
			viewHolder.text.setText(contentObject.getString("content"));
		}
		else {
			viewHolder.text.setVisibility(View.GONE);
		}
		viewHolder.month.setText(TimeUtils.getMonth(Long
				.valueOf(article.timestamp))
				+ context.getString(R.string.moments_month));
		viewHolder.day.setText(TimeUtils.getDay(Long
				.valueOf(article.timestamp)));
		// A null comment list shows "0" instead of leaving the recycled count in place.
		if (article.commentList != null) {
			viewHolder.commentCount.setText("" + article.commentList.size());
		} else {
			viewHolder.commentCount.setText("0");
		}
		// thumbnail holds a JSON array of images; exactly one image uses the large singleImage
		// view, and any other count uses the two-row panel.
		if (!ObjectUtils.isEmpty(article.thumbnail)) {
			List<SNSImage> images = JSON.parseObject(article.thumbnail,
					new SNSImageListReference(this).getType());
			if (images.size() == 1) {
				viewHolder.singleImage.setVisibility(View.VISIBLE);
				viewHolder.singleImage.display(article, images.get(0));
				viewHolder.imagePanel.setVisibility(View.GONE);
			}
			else {
				viewHolder.singleImage.setVisibility(View.GONE);
				viewHolder.imagePanel.setVisibility(View.VISIBLE);
				// hide both rows of three image slots first
				for (int k = 0; k < 2; k++) {
					// Clearing every row and slot first means only the slots filled by the next
					// loop end up visible, whatever the recycled row showed.
					viewHolder.imagePanel.getChildAt(k).setVisibility(
							View.GONE);
					for (int m = k * 3; m < (k + 1) * 3; m++) {
						((LinearLayout) viewHolder.imagePanel.getChildAt(k))
								.getChildAt(m - k * 3).setVisibility(View.GONE);
					}
				}
				// Rows shown are (size - 1) / 2 + 1, capped at 2, and row k fills images m = 3k to
				// 3k+2 while m < size, at index m - 3k within that row. For four images there are
				// two rows: row 0 gets images 0 to 2, and row 1 gets image 3 in its first slot.
				// Images past the sixth are not shown.
				for (int k = 0; k < (images.size() - 1) / 2 + 1 && k < 2; k++) {
					viewHolder.imagePanel.getChildAt(k).setVisibility(
							View.VISIBLE);
					for (int m = k * 3; m < images.size() && m < (k + 1) * 3; m++) {
						((LinearLayout) viewHolder.imagePanel.getChildAt(k))
								.getChildAt(m - k * 3).setVisibility(
										View.VISIBLE);
						((SNSImageView) ((LinearLayout) viewHolder.imagePanel
								.getChildAt(k)).getChildAt(m - k * 3)).display(
								article, images.get(m));
					}

				}
			}
		} else {
			// An empty thumbnail string hides both image views.
			viewHolder.imagePanel.setVisibility(View.GONE);
			viewHolder.singleImage.setVisibility(View.GONE);
		}
		return convertView;
	}
}

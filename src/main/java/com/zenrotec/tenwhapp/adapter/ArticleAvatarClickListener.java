/*
 * Opens ProfileActivity for the account of the article captured at construction, reaching a
 * Context through the adapter that created the listener.
 */
package com.zenrotec.tenwhapp.adapter;

import android.view.View;

import com.zenrotec.tenwhapp.bean.Article;
import com.zenrotec.tenwhapp.ui.ProfileActivity;

class ArticleAvatarClickListener implements View.OnClickListener {

	final ArticleAdapter2 adapter;
	final Article article;

	ArticleAvatarClickListener(ArticleAdapter2 adapter, Article article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onClick(View view) {
		adapter.context.startActivity(ProfileActivity.getIntent(
				adapter.context, article.account));
	}
}

/*
 * Holds the icon view of one recycled row for UserIconAdapter2.
 */
package com.zenrotec.tenwhapp.adapter;

import com.zenrotec.tenwhapp.view.HorizontalImageView;

class UserIconViewHolder2 {
	HorizontalImageView iconView;
}

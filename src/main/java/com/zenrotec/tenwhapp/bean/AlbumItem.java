/*
 * Has no behaviour of its own; callers set both public fields directly.
 */
package com.zenrotec.tenwhapp.bean;

import java.io.File;

/**
 * Local gallery image and the path of its thumbnail.
 */
public class AlbumItem {

	public File file;
	public String thumbnail;
}

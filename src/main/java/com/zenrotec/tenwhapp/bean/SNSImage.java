package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

/**
 * Holds image and thumbnail strings, an aliyunType string and four int fields.
 */
public class SNSImage implements Serializable {
	private static final long serialVersionUID = 1L;
	public String image;
	public String thumbnail;
	public String aliyunType;
	public int tw;
	public int th;
	public int ow;
	public int oh;
}

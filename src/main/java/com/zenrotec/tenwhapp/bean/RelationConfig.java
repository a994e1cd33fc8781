package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;

/**
 * Holds two string settings, blocking and type, as serializable fields.
 */
public class RelationConfig implements Serializable{
	private static final long serialVersionUID = 1L;
	public String blocking;
	public String type;
}

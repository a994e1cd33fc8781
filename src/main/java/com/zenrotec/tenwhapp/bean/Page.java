package com.zenrotec.tenwhapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of a data list plus four int paging counters.
 */
public class Page<T> implements Serializable{
	private static final long serialVersionUID = 1L;
	public int count;
	public List<T> dataList;
	public int size;
	public int countPage;
	public int currentPage;
}

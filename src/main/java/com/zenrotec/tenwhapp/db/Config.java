/*
 * Table-mapped row holding one text setting; the annotations name t_ichat_config and mark key as
 * the id column.
 */
package com.zenrotec.tenwhapp.db;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

/**
 * Row in t_ichat_config: one setting per key, read and written by ConfigStore.
 */
@Table(name = "t_ichat_config")
public class Config {

	@Id(name = "key")
	public String key;
	@Column(name = "value")
	public String value;
}

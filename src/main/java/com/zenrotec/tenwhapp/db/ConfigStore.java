/*
 * Lazily created single store over Config rows. destroy closes it and clears the instance, so the
 * next getManager opens a fresh one.
 */
package com.zenrotec.tenwhapp.db;

import java.util.HashMap;

/**
 * 当前账号的设置项，如"sound_switch"、"message_sound_type"
 */
public class ConfigStore extends BaseDao<Config> {

	static ConfigStore instance = null;

	public static void destroy() {
		if (instance != null) {
			instance.close();
		}
		instance = null;
	}

	public static ConfigStore getManager() {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}

	private ConfigStore() {
		super(Config.class);
	}

	public void saveConfig(String key, String value) {
		// "insert or replace" lets one call both add a key and overwrite the value of one already
		// stored.
		dao.execute("insert or replace into t_ichat_config (key, value) values (?, ?)", new String[] { key, value });
	}

	/**
	 * 未保存过的key不在结果中
	 */
	public HashMap<String, String> queryConfigs() {
		HashMap<String, String> configs = new HashMap<String, String>();
		for (Config config : dao.queryList()) {
			configs.put(config.key, config.value);
		}
		return configs;
	}
}

// Stand-in for the Bukkit API's FileConfiguration: values under plain keys; a missing key reads as false, 0 or null.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	/**
	 * Keys are not split at dots, unlike Bukkit, where 'a.b' is a path into section a.
	 */
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public int getInt(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public boolean contains(String key) {
		return values.containsKey(key);
	}
}

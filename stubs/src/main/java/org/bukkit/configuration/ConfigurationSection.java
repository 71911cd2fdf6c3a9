// Stand-in for the Bukkit server API: values by dotted path over nested maps, falling back on
// defaults for a missing path.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected Map<String, Object> map = new LinkedHashMap<>();
	protected ConfigurationSection defaults;

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) value = value instanceof Map<?, ?> m ? m.get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// Setting null here stores null under the key, whereas Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		if (!(get(path) instanceof Map<?, ?> values)) return null;
		ConfigurationSection section = new ConfigurationSection();
		section.map = (Map<String, Object>) values;
		return section;
	}

	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored, so only top-level keys come back; Bukkit also lists nested
		// paths when deep is true.
		return map.keySet();
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number n ? n.intValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean b ? b : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) values.forEach(v -> list.add(String.valueOf(v)));
		return list;
	}

	protected void copyMissing(ConfigurationSection from) {
		copyMissing(map, from.map);
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			if (value instanceof Map && into.get(key) == null) into.put(key, new LinkedHashMap<>());
			Object mine = into.putIfAbsent(key, value);
			if (mine instanceof Map && value instanceof Map) copyMissing((Map<String, Object>) mine, (Map<String, Object>) value);
		});
	}
}

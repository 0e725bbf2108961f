// A stand-in for the Bukkit API: config.yml through SnakeYAML, its keys as dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header = "";
	private boolean copyHeader = true;

	public FileConfiguration(File file) {
		this.file = file;
		try {
			if (file.exists()) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				header = text.replaceAll("(?s)^((# [^\n]*\n)*).*", "$1");
				flatten("", new Yaml().load(text));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A key typed by hand as 2: reads as "2". */
	private void flatten(String path, Object value) {
		if (value instanceof Map) {
			((Map<?, ?>) value).forEach((key, child) -> flatten(path.isEmpty() ? "" + key : path + "." + key, child));
		} else if (value != null) {
			values.put(path, value);
		}
	}

	@SuppressWarnings("unchecked")
	public void save() {
		Map<String, Object> tree = new LinkedHashMap<>();
		values.forEach((path, value) -> {
			Map<String, Object> section = tree;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			}
			section.put(keys[keys.length - 1], value);
		});
		String text = (copyHeader ? header : "") + new Yaml().dump(tree);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, where getString and getBoolean fall back to addDefault values, these read
	 * only set values, so defaults count only after copyDefaults(true).
	 */
	public String getString(String path) {
		return isSet(path) ? values.get(path).toString() : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public boolean isSet(String path) {
		return values.containsKey(path);
	}

	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void header(String text) {
		header = "# " + text.replace("\n", "\n# ") + "\n";
	}

	public void copyHeader(boolean copy) {
		copyHeader = copy;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}
}

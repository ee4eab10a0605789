/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * The top-level keys of a YAML file and their values.
 */
public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * The value at path when it is a boolean, else def.
	 */
	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * Replaces what this holds with the file's keys; a missing file leaves it empty.
	 */
	public void load(File file) throws IOException {
		values.clear();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> read = new Yaml().load(reader);
				if (read != null) {
					values.putAll(read);
				}
			}
		}
	}

	/**
	 * Writes what this holds to the file, creating its folder.
	 */
	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		}
	}
}

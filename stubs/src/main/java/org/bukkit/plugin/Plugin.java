// Stand-in for Bukkit's Plugin: what the server and other plug-ins see of a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	File getDataFolder();

	InputStream getResource(String filename);

	FileConfiguration getConfig();

	void saveDefaultConfig();

	void reloadConfig();

	boolean isEnabled();

	void onEnable();

	void onDisable();
}

// Stand-in for Bukkit's PluginManager (an interface there): the loaded plug-ins, their enabling and
// disabling, and the registration and calling of their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * registerEvents accepts a plug-in that is not enabled, where Bukkit throws
 * IllegalPluginAccessException; disablePlugin drops only event handlers, where Bukkit also cancels
 * the plug-in's tasks and unregisters its services.
 */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = plugins.get(name);
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	/** Calls onDisable, then drops the plug-in's event handlers. */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled())
			return;
		((JavaPlugin) plugin).setEnabled(false);
		HandlerList.unregisterAll(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.getAnnotation(EventHandler.class) == null || method.getParameterTypes().length != 1)
				continue;
			try {
				Method handlerList = method.getParameterTypes()[0].getMethod("getHandlerList");
				((HandlerList) handlerList.invoke(null)).register(plugin, listener, method);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(method + " takes an event without a static getHandlerList", e);
			}
		}
	}

	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}
}

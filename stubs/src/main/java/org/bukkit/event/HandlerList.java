// Stand-in for Bukkit's HandlerList: the handlers registered for one type of event.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
	private static final List<HandlerList> allLists = new ArrayList<HandlerList>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public HandlerList() {
		allLists.add(this);
	}

	public void register(Plugin plugin, Listener listener, Method method) {
		handlers.add(new Object[] { plugin, listener, method });
	}

	public static void unregisterAll(Plugin plugin) {
		for (HandlerList list : allLists)
			for (int i = list.handlers.size() - 1; i >= 0; i--)
				if (list.handlers.get(i)[0] == plugin)
					list.handlers.remove(i);
	}

	/** Calls every handler in the order of registration; a failing one is reported and skipped. */
	public void call(Event event) {
		// Bukkit orders handlers by priority and can skip cancelled events; here neither applies.
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			try {
				((Method) handler[2]).invoke(handler[1], event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
				Bukkit.getServer().print("Could not pass event " + event.getClass().getSimpleName() + " to "
						+ ((Plugin) handler[0]).getName() + ": " + e.getCause());
			}
		}
	}
}

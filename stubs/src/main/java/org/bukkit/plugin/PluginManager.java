// Stand-in for the Bukkit API's PluginManager: runs the registered event handlers, NORMAL before HIGH.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Entry<Method, Listener>> handlers = new ArrayList<Entry<Method, Listener>>();

	// Finds the listener's @EventHandler methods, kept in priority order
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found and the plugin is ignored; Bukkit also takes declared
		// non-public handlers and ties each to its plugin.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<Method, Listener>(method, listener));
		}
		handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Object event) {
		for (Entry<Method, Listener> handler : handlers) {
			Method method = handler.getKey();
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler.getValue(), event);
				} catch (Exception e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + method.getDeclaringClass().getSimpleName());
					e.printStackTrace();
				}
			}
		}
	}
}

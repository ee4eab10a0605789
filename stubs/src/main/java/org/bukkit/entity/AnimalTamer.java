/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

public interface AnimalTamer {

	String getName();
}

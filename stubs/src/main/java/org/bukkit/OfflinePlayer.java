/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit;

import org.bukkit.entity.AnimalTamer;

public interface OfflinePlayer extends AnimalTamer {

	boolean isOnline();
}

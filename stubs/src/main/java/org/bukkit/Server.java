/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	/**
	 * The online player of that name if there is one, else an offline player of that name.
	 */
	OfflinePlayer getOfflinePlayer(String name);

	Player[] getOnlinePlayers();
}

/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	boolean isOp();
}

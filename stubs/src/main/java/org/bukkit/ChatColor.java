/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit;

/**
 * Colours of chat text; each reads as the colour code that the client shows.
 */
public enum ChatColor {
	GOLD('6'), YELLOW('e'), GREEN('a'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

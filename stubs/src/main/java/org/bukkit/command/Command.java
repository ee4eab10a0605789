/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Entity {

	public Snowball(Location location) {
		super(location);
	}
}

/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A wolf: health 20 when new.
 */
public class Wolf extends Animals {

	public Wolf(Location location) {
		super(location, 20);
	}
}

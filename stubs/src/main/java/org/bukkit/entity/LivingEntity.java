/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {

	private int health;

	public LivingEntity(Location location, int health) {
		super(location);
		this.health = health;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}
}

/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A cat: health 10 when new.
 */
public class Ocelot extends Animals {

	public enum Type {
		WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT
	}

	private Type catType = Type.WILD_OCELOT;

	public Ocelot(Location location) {
		super(location, 10);
	}

	public Type getCatType() {
		return catType;
	}

	public void setCatType(Type catType) {
		this.catType = catType;
	}
}

/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

public interface Tameable {

	boolean isTamed();

	void setTamed(boolean tamed);

	/**
	 * The owner, or null.
	 */
	AnimalTamer getOwner();

	void setOwner(AnimalTamer owner);
}

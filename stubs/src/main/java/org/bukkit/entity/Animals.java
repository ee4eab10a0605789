/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A pet: an animal that can be tamed, grow up and sit.
 */
public abstract class Animals extends LivingEntity implements Tameable {

	private boolean tamed;
	private AnimalTamer owner;
	private boolean adult = true;
	private boolean ageLock;
	private boolean sitting;

	public Animals(Location location, int health) {
		super(location, health);
	}

	public boolean isTamed() {
		return tamed;
	}

	/**
	 * An untamed animal has no owner.
	 */
	public void setTamed(boolean tamed) {
		this.tamed = tamed;
		if (!tamed) {
			owner = null;
		}
	}

	public AnimalTamer getOwner() {
		return owner;
	}

	public void setOwner(AnimalTamer owner) {
		this.owner = owner;
	}

	public boolean isAdult() {
		return adult;
	}

	public void setAdult() {
		adult = true;
	}

	public void setBaby() {
		adult = false;
	}

	public boolean getAgeLock() {
		return ageLock;
	}

	public void setAgeLock(boolean ageLock) {
		this.ageLock = ageLock;
	}

	public boolean isSitting() {
		return sitting;
	}

	public void setSitting(boolean sitting) {
		this.sitting = sitting;
	}
}

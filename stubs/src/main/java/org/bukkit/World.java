/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prints the effect and where it is played.
	 */
	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " in " + name + " at " + location.getX() + ", " + location.getY() + ", " + location.getZ());
	}
}

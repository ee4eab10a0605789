/* Stand-in for the Metrics stats client: the stats server it reported to can't be had, so it sends nothing. */
package nz.co.telravo;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) throws IOException {
	}

	/**
	 * Would start sending the plugin's stats; sends nothing.
	 */
	public void start() {
	}
}

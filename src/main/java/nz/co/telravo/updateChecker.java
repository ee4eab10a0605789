/*
 * Reads one version line from a remote text file and compares it with the plugin's declared
 * version, logging whether an update exists. isLatest does the network read and stores the fetched
 * version, and getUpdateVersion only returns what that call stored.
 */
package nz.co.telravo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;

public class updateChecker {

	private PetSecureMain plugin;

	public updateChecker(PetSecureMain plugin) {
		this.plugin = plugin;
	}
	
	private String updateVersion;

	Logger log = Logger.getLogger("Minecraft");

	public Boolean isLatest() {
		log.info("[PetSecure] Checking for updates. Please wait.");
		try {
			int updateVer = 0;
			int curVer = 0;
			
			URLConnection connection = new URL("http://updates.example/petsecure.txt").openConnection();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				PluginDescriptionFile description = plugin.getDescription();
				String version = description.getVersion();
				String line = reader.readLine();
				// Dots are stripped only for display, so a fetched "1.2.1" is logged as "121".
				updateVersion = line.replace(".", "");
				
				// Versions are compared part by part from the left, a missing part counting as 0,
				// so "1.10" beats "1.2.1" and "2.1" equals "2.01".
				String[] updateParts = line.split("\\.");
				String[] curParts = version.split("\\.");
				// The loop stops at the first part that differs: "2.0" against "2" compares 2 with
				// 2, then 0 with the missing part read as 0, so no update is reported.
				for (int i = 0; i < Math.max(updateParts.length, curParts.length) && updateVer == curVer; i++) {
					updateVer = i < updateParts.length ? Integer.parseInt(updateParts[i]) : 0;
					curVer = i < curParts.length ? Integer.parseInt(curParts[i]) : 0;
				}
				

				if (updateVer > curVer) {
					log.warning("A new version of PetSecure is available: "
							+ updateVersion);
					log.warning("Your current version is: " + version);
					return false;

				} else {
					log.info("No updates were found.");
					return true;

				}
			}
		} catch (Exception e) {
			// Any failure, including a non-numeric part or an empty response, counts as up to
			// date.
			log.severe("Error occoured while checking for updates.");
			e.printStackTrace();
			return true;

		}
	}

	/**
	 * Null until isLatest has read a line.
	 */
	public String getUpdateVersion() {
		return updateVersion;
	}
}

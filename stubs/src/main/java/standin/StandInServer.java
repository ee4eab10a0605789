/* Stand-in for the server that hosts the plugin: loads it from plugin.yml and is driven from its console. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {

	/** Where every player and pet stands. */
	private final Location spawn = new Location(new World("world"), 12.7, 64, -3.5);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Animals> pets = new HashMap<String, Animals>();
	private final PluginDescriptionFile description;
	/** The plugin that plugin.yml's main names. */
	public final JavaPlugin plugin;
	/** The console's sender: it has every permission; what it is sent is printed and kept. */
	public final ConsoleSender console = new ConsoleSender();

	/**
	 * Loads the plugin from plugin.yml on the class path, with its data folder plugins/name/ under
	 * the folder given, and enables it.
	 */
	public StandInServer(File folder) throws Exception {
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.onEnable();
	}

	public void stop() {
		plugin.getLogger().info("Disabling " + description.getName() + " v" + description.getVersion());
		plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		if (players.containsKey(name)) {
			return players.get(name);
		}
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public boolean isOnline() {
				return false;
			}
		};
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public Player player(String name) {
		return players.get(name);
	}

	public Animals pet(String name) {
		return pets.get(name);
	}

	/**
	 * Runs one console line; see README.md for what each does.
	 */
	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			Player player = new Player(words[1], spawn);
			for (String word : Arrays.copyOfRange(words, 2, words.length)) {
				if (word.equals("op")) {
					player.setOp(true);
				} else {
					player.setPermission(word.substring(1), word.startsWith("+"));
				}
			}
			players.put(player.getName(), player);
			// A pet's owner follows the name, as the server keeps it, so it is this player now.
			for (Animals pet : pets.values()) {
				if (pet.getOwner() != null && pet.getOwner().getName().equals(player.getName())) {
					pet.setOwner(player);
				}
			}
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
			players.remove(words[1]).setOnline(false);
			break;
		case "spawn":
			Animals pet = words[2].equals("cat") ? new Ocelot(spawn) : new Wolf(spawn);
			for (String word : Arrays.copyOfRange(words, 3, words.length)) {
				if (word.equals("baby")) {
					pet.setBaby();
				} else {
					pet.setTamed(true);
					pet.setOwner(getOfflinePlayer(word));
				}
			}
			if (pet instanceof Ocelot && pet.isTamed()) {
				((Ocelot) pet).setCatType(Ocelot.Type.BLACK_CAT);
			}
			pets.put(words[1], pet);
			break;
		case "hold":
			players.get(words[1]).setItemInHand(new ItemStack(Integer.parseInt(words[2])));
			break;
		case "as":
			dispatch(players.get(words[1]), line.trim().split(" +", 3)[2]);
			break;
		case "click":
			click(words[1], words[2]);
			break;
		case "hit":
			hit(players.get(words[1]), words[2]);
			break;
		case "snowball":
			hit(new Snowball(spawn), words[1]);
			break;
		case "look":
			System.out.println(look(words[1]));
			break;
		default:
			dispatch(console, line.trim());
		}
	}

	/**
	 * Hands a command line, label first, to the plugin's command of that name or alias.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			if (command.getKey().equalsIgnoreCase(words[0]) || aliases instanceof List && ((List<?>) aliases).contains(words[0].toLowerCase())) {
				plugin.onCommand(sender, new Command(command.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	/**
	 * A right-click; returns whether a listener cancelled it.
	 */
	public boolean click(String player, String pet) throws Exception {
		boolean cancelled = pluginManager.callEvent(new PlayerInteractEntityEvent(players.get(player), pets.get(pet))).isCancelled();
		System.out.println("click on " + pet + (cancelled ? ": cancelled" : ": went ahead"));
		return cancelled;
	}

	/**
	 * A hit; when no listener cancels it, the pet loses 2 health. Returns whether it was cancelled.
	 */
	public boolean hit(Entity damager, String pet) throws Exception {
		boolean cancelled = pluginManager.callEvent(new EntityDamageByEntityEvent(damager, pets.get(pet))).isCancelled();
		if (!cancelled) {
			pets.get(pet).setHealth(pets.get(pet).getHealth() - 2);
		}
		System.out.println("hit on " + pet + (cancelled ? ": cancelled" : ": went ahead"));
		return cancelled;
	}

	private String look(String name) {
		Animals pet = pets.get(name);
		String text = name + ": " + (pet instanceof Ocelot ? "cat" : "wolf") + ", owner " + (pet.getOwner() == null ? "none" : pet.getOwner().getName())
				+ ", tamed " + pet.isTamed() + ", adult " + pet.isAdult() + ", age lock " + pet.getAgeLock() + ", health " + pet.getHealth()
				+ ", sitting " + pet.isSitting();
		return pet instanceof Ocelot ? text + ", type " + ((Ocelot) pet).getCatType() : text;
	}

	/**
	 * Reads console lines from standard input until stop or the end of input, then disables the
	 * plugin. The first argument, if any, is the folder that holds plugins/.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) {
					server.run(line);
				}
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}

	public static class ConsoleSender implements CommandSender {

		private final List<String> messages = new ArrayList<String>();

		public void sendMessage(String message) {
			System.out.println("CONSOLE: " + message);
			messages.add(message);
		}

		public List<String> getMessages() {
			return messages;
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	}
}

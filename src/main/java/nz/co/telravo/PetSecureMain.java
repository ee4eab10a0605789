/*
 * Protects tamed ocelots and wolves on a Bukkit server and lets players edit them in two steps. A
 * /pets or /petsecure command records a pending action for the player in one of the lists or maps
 * below. That player's next right-click on a tamed cat or dog consumes the action, after a
 * permission check that differs for the pet's owner and for anyone else. onEnable loads the config
 * and the cat type table, then registers one listener that applies pending actions, blocks
 * disallowed damage to tamed pets and clears a quitting player's pending actions. All of this
 * state is held in memory by this instance and shared between onCommand and the listener.
 */
package nz.co.telravo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PetSecureMain extends JavaPlugin {

	/**
	 * Result of the update check at enable time; the join handler reacts only when it is exactly
	 * FALSE, so a null result shows nothing.
	 */
	public Boolean isLatest;
	/**
	 * Version text from the update checker, shown to operators on join only when isLatest is
	 * FALSE.
	 */
	public String latestVersion;
	public PetSecureMain plugin;

	/**
	 * Set by loadConfig and refreshed by reload and onDisable. Every lookup below passes its own
	 * default, so a config file that lacks a key behaves as if that default were written in it.
	 */
	private FileConfiguration config;
	// List of players who have turned on pet damage.
	private ArrayList<Player> petHater = new ArrayList<Player>();
	// List of players who've used the heal command, but not
	// clicked on a pet yet.
	private ArrayList<Player> petHealer = new ArrayList<Player>();
	// List of players who've used the grow command, but not
	// clicked on a pet yet.
	private ArrayList<Player> petGrower = new ArrayList<Player>();
	// List of players who've used the shrink command, but not
	// clicked on a pet yet.
	private ArrayList<Player> petShrinker = new ArrayList<Player>();
	// List of players who've used the lock age command, but not
	// clicked on a pet yet.
	private ArrayList<Player> toggleAgeLock = new ArrayList<Player>();
	// List of players who've used the release command, but not clicked
	// on a pet yet.
	private ArrayList<Player> petDeTame = new ArrayList<Player>();
	// HashMap to store playername and pet owners name so after player rightclicks a pet, we
	// can change owner to name specified.
	private HashMap<String, String> waitList = new HashMap<String, String>();
	// HashMap to store playername and ocelot type that the player entered in the changecat
	// command.
	private HashMap<String, Ocelot.Type> catChanger = new HashMap<String, Ocelot.Type>();
	// HashMap to store permitted cat types as Strings and ocelot type.
	private HashMap<String, Ocelot.Type> catTypes = new HashMap<String, Ocelot.Type>();
	// Preload logger
	Logger log;

	// Runs when plugin enabled.
	@Override
	public void onEnable() {
		// log must be assigned before lol() runs, because lol writes through it.
		log = getLogger();
		// Load config
		loadConfig();
		// Load available cat types
		loadCatTypes();
		// Check date for fun easter egg screw
		lol();
		// The update check runs once here, so isLatest and latestVersion stay fixed until the
		// plugin is enabled again.
		updateChecker checker = new updateChecker(this);
		isLatest = checker.isLatest();
		latestVersion = checker.getUpdateVersion();
		// Tracks plugin stats using Metrics.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// Metrics could not be started, do nothing.

		}

		// One anonymous listener holds all four handlers. They read this plugin's fields directly,
		// so the pending lists that onCommand fills are the same ones the handlers consume and
		// clear.
		getServer().getPluginManager().registerEvents(new Listener() {
			/** Will inform users who are opped if there is a update available. */
			@EventHandler
			public void playerJoin(PlayerJoinEvent event) {
				Player player = event.getPlayer();
				// A missing key defaults to true, so update notices show unless the config sets
				// this to false; only operators receive them.
				if (config.getBoolean("Check for updates", true)) {
					if (Boolean.FALSE.equals(isLatest) && player.isOp()) {
						// The running version in this message is fixed text and does not come from
						// the checker.
						player.sendMessage("\u00a77[\u00a7aPetSecure\u00a77] \u00a76You are running version \u00a7c2.01. \u00a76Latest is \u00a7c"
								+ latestVersion + ".");
						player.sendMessage("\u00a77[\u00a7aPetSecure\u00a77] \u00a76See " + "dev.bukkit.org/server-mods/PetSecure/");
					}
				}
			}

			/**
			 * Called when instance of player right clicks on Entity.
			 * 
			 * Handles clicking entity actions.
			 */
			@EventHandler
			public void petInteract(PlayerInteractEntityEvent event) {
				// Only run if the entity you are rightclicking is Tameable
				if (event.getRightClicked() instanceof Tameable) {
					// Only tamed ocelots and wolves are handled below. Clicks on untamed or other
					// tameable entities pass through without any change.
					Tameable pet = (Tameable) event.getRightClicked();
					// Are we dealing with a cat?
					if (pet instanceof Ocelot && pet.isTamed()) {
						// Is the cat yours?
						if (pet.getOwner() != event.getPlayer()) {
							// --===== Changing the cat type =====--
							if (catChanger.containsKey(event.getPlayer().getName())) {
								// Non-owner path for cats. The checks run in a fixed order: cat
								// type, owner, grow, shrink, release, age lock, heal. Only the
								// first pending action found is consumed, so a player queued for
								// several actions needs one click per action. Each step needs the
								// .other permission or operator status.
								if (event.getPlayer().hasPermission("petsecure.changecat.other") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									// The value comes from catChanger, which onCommand fills only
									// with values taken from catTypes.
									cat.setCatType(catChanger.get(event.getPlayer().getName()));
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the cat type to: "
											+ ChatColor.WHITE + catChanger.get(event.getPlayer().getName()));
									// Removing the entry after use makes the action one-shot; a
									// later click falls through to the remaining checks.
									catChanger.remove(event.getPlayer().getName());
									// Is tame Effects enabled?
									if (config.getBoolean("Play effect on cat type change", true)) {
										// Play ender signal effect on pet
										event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.ENDER_SIGNAL, 0);
									}
									// Play click sound
									event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.CLICK2, 0);
								} else {
									// On refusal the click is cancelled and the pending entry is
									// still dropped, so the player must issue the command again to
									// retry.
									event.setCancelled(true);
									catChanger.remove(event.getPlayer().getName());
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to change this cat's type.");
								}
								// Returning after any matched action stops one click from also
								// triggering a second queued action.
								return;
							}
							if (waitList.containsKey(event.getPlayer().getName())) {
								if (event.getPlayer().hasPermission("petsecure.changeowner.other") || event.getPlayer().isOp()) {
									// waitList holds the name typed with the command, and it is
									// only resolved now through getOfflinePlayer. Example: after
									// /pets co Bob, clicking a cat makes the player record for Bob
									// its owner.
									AnimalTamer at = getServer().getOfflinePlayer(waitList.get(event.getPlayer().getName()));
									pet.setOwner(at);
									waitList.remove(event.getPlayer().getName());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the owner to: "
											+ ChatColor.WHITE + at.getName());
									// Is tame Effects enabled?
									if (config.getBoolean("Play effect on pet owner change", true)) {
										// Play ender signal effect on pet
										event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.ENDER_SIGNAL, 0);
									}
									// Play click sound
									event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.CLICK2, 0);
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "Error: You can only change the owner of pets tamed by you");
									waitList.remove(event.getPlayer().getName());
								}
								return;
							}
							// Grow is consumed on this click whether or not the pet changes.
							if (petGrower.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.grow.other") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									// Only babies are grown; on an adult, the request is dropped
									// and only an error message is sent.
									if (!cat.isAdult()) {
										cat.setAdult();
										petGrower.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the cat to an adult.");
									} else {
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn baby pets into an adult.");
										petGrower.remove(event.getPlayer());
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "Error: You can only grow pets tamed by you");
									petGrower.remove(event.getPlayer());
								}
								return;
							}
							if (petShrinker.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.shrink.other") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									// Shrink mirrors grow: adults become babies, a baby is left as
									// it is, and the request is dropped either way.
									if (cat.isAdult()) {
										cat.setBaby();
										petShrinker.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the cat to an baby.");
									} else {
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn adult pets into a baby.");
										petShrinker.remove(event.getPlayer());
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "Error: You can only shrink pets tamed by you");
									petShrinker.remove(event.getPlayer());
								}
								return;
							}
							if (petDeTame.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.release.other") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									// Releasing also resets the skin to the wild ocelot type, so a
									// released cat no longer keeps its tamed look.
									cat.setTamed(false);
									cat.setCatType(Ocelot.Type.WILD_OCELOT);
									petDeTame.remove(event.getPlayer());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully released this cat into the wild.");
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You don't have permission to release this cat.");
									petDeTame.remove(event.getPlayer());
								}
								return;
							}
							if (toggleAgeLock.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.lockage.other") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									// Age lock is a toggle, so each consumed click flips the
									// current lock state rather than setting a fixed one.
									if (cat.getAgeLock()) {
										cat.setAgeLock(false);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully unlocked this cats age.");
									} else {
										cat.setAgeLock(true);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully locked this cats age.");
									}
									toggleAgeLock.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to unlock/lock this cats age.");
									toggleAgeLock.remove(event.getPlayer());
								}
								return;
							}
							if (petHealer.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.heal.other") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									// Cats are healed to 10, which is the maximum that the
									// inspection message in petDamange reports for cats.
									cat.setHealth(10);
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully healed this cat.");
									petHealer.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to heal this cat.");
									petHealer.remove(event.getPlayer());
								}
								return;
							}
							// A non-owner with nothing pending cannot interact with the cat;
							// cancelling suppresses the normal right-click effect.
							event.setCancelled(true);
							event.getPlayer().sendMessage(ChatColor.RED + "You cannot command a cat that you don't own.");
							return;
						} else if (pet.getOwner() == event.getPlayer()) {
							// Owner path for cats. It offers the same actions under the base
							// permissions, checked in a different order: cat type, age lock, heal,
							// owner, grow, shrink, release.
							if (catChanger.containsKey(event.getPlayer().getName())) {
								if (event.getPlayer().hasPermission("petsecure.changecat") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									cat.setCatType(catChanger.get(event.getPlayer().getName()));
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the cat type to: "
											+ ChatColor.RED + catChanger.get(event.getPlayer().getName()));
									catChanger.remove(event.getPlayer().getName());
									// Is tame Effects enabled?
									if (config.getBoolean("Play effect on cat type change", true)) {
										// Play ender signal effect on pet
										event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.ENDER_SIGNAL, 0);
									}
									// Play click sound
									event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.CLICK2, 0);
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to change this cat's type.");
									catChanger.remove(event.getPlayer().getName());
								}
								return;
							}
							if (toggleAgeLock.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.lockage") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									if (cat.getAgeLock()) {
										cat.setAgeLock(false);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully unlocked this cats age.");
									} else {
										cat.setAgeLock(true);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully locked this cats age.");
									}
									toggleAgeLock.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to unlock/lock this cats age.");
									toggleAgeLock.remove(event.getPlayer());
								}
								return;
							}
							if (petHealer.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.heal") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									cat.setHealth(10);
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully healed this cat.");
									petHealer.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to heal this cat.");
									petHealer.remove(event.getPlayer());
								}
								return;
							}
							if (waitList.containsKey(event.getPlayer().getName())) {
								if (event.getPlayer().hasPermission("petsecure.changeowner") || event.getPlayer().isOp()) {
									// Unlike the non-owner cat path, this owner change plays only
									// the ender signal effect and no click sound.
									AnimalTamer at = getServer().getOfflinePlayer(waitList.get(event.getPlayer().getName()));
									pet.setOwner(at);
									waitList.remove(event.getPlayer().getName());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the owner to: "
											+ ChatColor.WHITE + at.getName());
									// Is tame Effects enabled?
									if (config.getBoolean("Play effect on pet owner change", true)) {
										// Play ender signal effect on pet
										event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.ENDER_SIGNAL, 0);
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to change this cat's owner.");
									waitList.remove(event.getPlayer().getName());
								}
								return;
							}
							if (petGrower.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.grow") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									if (!cat.isAdult()) {
										cat.setAdult();
										petGrower.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the cat to an adult.");
									} else {
										petGrower.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn baby pets into an adult.");
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to grow this cat.");
									petGrower.remove(event.getPlayer());
								}
								return;
							}
							if (petShrinker.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.shrink") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									if (cat.isAdult()) {
										cat.setBaby();
										petShrinker.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed this cat to a baby.");
									} else {
										petShrinker.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn adult pets into a baby.");
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to shrink this cat.");
									petShrinker.remove(event.getPlayer());
								}
								return;
							}
							if (petDeTame.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.release") || event.getPlayer().isOp()) {
									Ocelot cat = (Ocelot) pet;
									cat.setTamed(false);
									cat.setCatType(Ocelot.Type.WILD_OCELOT);
									petDeTame.remove(event.getPlayer());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully released this cat into the wild.");
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You don't have permission to release this cat");
									petDeTame.remove(event.getPlayer());
								}
								return;
							}
							// An owner with nothing pending returns without cancelling, so normal
							// interaction with their own cat goes ahead.
							return;
						}
					} else if (pet instanceof Wolf && pet.isTamed()) {
						// Wolves have no cat type step, so a pending catChanger entry stays queued
						// when a dog is clicked. The non-owner order here is owner, grow, heal,
						// age lock, release, shrink.
						if (pet.getOwner() != event.getPlayer()) {
							if (waitList.containsKey(event.getPlayer().getName())) {
								if (event.getPlayer().hasPermission("petsecure.changeowner.other") || event.getPlayer().isOp()) {
									AnimalTamer at = getServer().getOfflinePlayer(waitList.get(event.getPlayer().getName()));
									pet.setOwner(at);
									waitList.remove(event.getPlayer().getName());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the owner to: "
											+ ChatColor.WHITE + at.getName());
									// Is tame Effects enabled?
									if (config.getBoolean("Play effect on pet owner change", true)) {
										// Play ender signal effect on pet
										event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.ENDER_SIGNAL, 0);
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "Error: You can only change the owner of pets tamed by you");
									waitList.remove(event.getPlayer().getName());
								}
								return;
							}
							// As with cats, a grow request on an adult dog is still removed and
							// only an error is sent.
							if (petGrower.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.grow.other") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									if (!dog.isAdult()) {
										dog.setAdult();
										petGrower.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the dog to an adult.");
									} else {
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn baby pets into an adult.");
										petGrower.remove(event.getPlayer());
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "Error: You can only grow pets tamed by you");
									petGrower.remove(event.getPlayer());
								}
								return;
							}
							if (petHealer.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.heal.other") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									// Dogs are healed to 20, matching the /20 shown when a dog is
									// inspected in petDamange.
									dog.setHealth(20);
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully healed this dog.");
									petHealer.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to heal this dog.");
									petHealer.remove(event.getPlayer());
								}
								return;
							}
							// Same toggle as for cats: the current lock state is read and
							// inverted.
							if (toggleAgeLock.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.lockage.other") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									if (dog.getAgeLock()) {
										dog.setAgeLock(false);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully unlocked this dogs age.");
									} else {
										dog.setAgeLock(true);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully locked this dogs age.");
									}
									toggleAgeLock.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to unlock/lock this dogs age.");
									toggleAgeLock.remove(event.getPlayer());
								}
								return;
							}
							if (petDeTame.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.release.other") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									// For dogs only the tamed flag is cleared; there is no type to
									// reset.
									dog.setTamed(false);
									petDeTame.remove(event.getPlayer());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully released this dog into the wild.");
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You don't have permission to release this dog.2");
									petDeTame.remove(event.getPlayer());
								}
								return;
							}
							if (petShrinker.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.shrink.other") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									if (dog.isAdult()) {
										dog.setBaby();
										petShrinker.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed this dog to a baby.");
									} else {
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn adults pets into a baby.");
										petShrinker.remove(event.getPlayer());
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "Error: You can only shrink pets tamed by you");
									petShrinker.remove(event.getPlayer());
								}
								return;
							}
							// A non-owner with nothing pending is blocked from the normal dog
							// interaction, as for cats.
							event.setCancelled(true);
							event.getPlayer().sendMessage(ChatColor.RED + "You cannot command a dog that you don't own.");
							return;
						} else if (pet.getOwner() == event.getPlayer()) {
							// Owner path for dogs, in the order owner, heal, age lock, release,
							// grow, shrink. With nothing pending, the method ends without
							// cancelling.
							if (waitList.containsKey(event.getPlayer().getName())) {
								if (event.getPlayer().hasPermission("petsecure.changeowner") || event.getPlayer().isOp()) {
									AnimalTamer at = getServer().getOfflinePlayer(waitList.get(event.getPlayer().getName()));
									pet.setOwner(at);
									waitList.remove(event.getPlayer().getName());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the owner to: "
											+ ChatColor.WHITE + at.getName());
									// Is tame Effects enabled?
									if (config.getBoolean("Play effect on pet owner change", true)) {
										// Play ender signal effect on pet
										event.getRightClicked().getWorld().playEffect(event.getRightClicked().getLocation(), Effect.ENDER_SIGNAL, 0);
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to change this dog's owner.");
									waitList.remove(event.getPlayer().getName());
								}
								return;
							}
							if (petHealer.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.heal") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									dog.setHealth(20);
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully healed this dog.");
									petHealer.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to heal this cat.");
									petHealer.remove(event.getPlayer());
								}
								return;
							}
							if (toggleAgeLock.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.lockage") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									if (dog.getAgeLock()) {
										dog.setAgeLock(false);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully unlocked this dogs age.");
									} else {
										dog.setAgeLock(true);
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully locked this dogs age.");
									}
									toggleAgeLock.remove(event.getPlayer());
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to unlock/lock this dogs age.");
									toggleAgeLock.remove(event.getPlayer());
								}
								return;
							}
							if (petDeTame.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.release") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									dog.setTamed(false);
									petDeTame.remove(event.getPlayer());
									event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully released this dog into the wild.");
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to release this dog :3");
									petDeTame.remove(event.getPlayer());
								}
								return;
							}
							// Grow and shrink come last for owned dogs, so a player with several
							// queued actions sees them applied over several clicks in this order.
							if (petGrower.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.grow") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									if (!dog.isAdult()) {
										dog.setAdult();
										petGrower.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed the dog to an adult.");
									} else {
										petGrower.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn baby pets into an adult.");
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to grow this dog.");
									petGrower.remove(event.getPlayer());
								}
								return;
							}
							if (petShrinker.contains(event.getPlayer())) {
								if (event.getPlayer().hasPermission("petsecure.shrink") || event.getPlayer().isOp()) {
									Wolf dog = (Wolf) pet;
									if (dog.isAdult()) {
										dog.setBaby();
										petShrinker.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.YELLOW + "Successfully changed this dog to a baby.");
									} else {
										petShrinker.remove(event.getPlayer());
										event.getPlayer().sendMessage(ChatColor.RED + "You can only turn adult pets into a baby.");
									}
								} else {
									event.setCancelled(true);
									event.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to shrink this dog.");
									petShrinker.remove(event.getPlayer());
								}
								return;
							}
						}
					}
				}
			}

			/**
			 * Called when any entity deals damage to another entity.
			 * 
			 * Handles stopping pet damage.
			 */
			@EventHandler
			public void petDamange(EntityDamageByEntityEvent event) {
				// Only run if the entity being damaged is Tameable
				if (event.getEntity() instanceof Tameable) {
					// Ownership rules below apply only to tamed pets. Snowball hits are cancelled
					// for every tameable, tamed or not.
					Tameable pet = (Tameable) event.getEntity();
					// Damage from non-player sources other than snowballs is never touched by this
					// handler.
					if (event.getDamager() instanceof Player) {
						Player player = (Player) event.getDamager();
						// Holding an item with type id 349 or 350 while hitting a tamed cat, or
						// 352 while hitting a tamed dog, turns the hit into an inspection: damage
						// is cancelled and the owner and health are reported. Any other pairing,
						// for example 352 on a cat, falls through to the normal damage rules.
						if (player.getItemInHand().getTypeId() == 349
								|| player.getItemInHand().getTypeId() == 350) {
							if (pet instanceof Ocelot && pet.isTamed()) {
								Ocelot cat = (Ocelot) pet;
								cat.setSitting(cat.isSitting());
								event.setCancelled(true);
								player.sendMessage("\u00a7eThat \u00a7acat \u00a7ebelongs to:\u00a7c " + pet.getOwner().getName() + " \u00a7eHealth: \u00a7c" + cat.getHealth() + "/10");
								return;
							}
						} else if (player.getItemInHand().getTypeId() == 352) {
							if (pet instanceof Wolf && pet.isTamed()) {
								Wolf dog = (Wolf) pet;
								dog.setSitting(dog.isSitting());
								event.setCancelled(true);
								player.sendMessage("\u00a7eThat \u00a7adog \u00a7ebelongs to:\u00a7c " + pet.getOwner().getName() + ". \u00a7eHealth: \u00a7c" + dog.getHealth() + "/20");
								return;
							}
						}
						// Non-owner hits on a tamed pet. Only an operator who also holds
						// petsecure.damage.other may hurt another player's pet, and only after
						// turning damage on with /pets d on. Both conditions are required, so an
						// operator without the permission is still blocked and reported.
						if (pet.getOwner() != player && pet.isTamed()) {
							if (player.isOp() && player.hasPermission("petsecure.damage.other")) {
								// The privileged hitter is blocked only while not in petHater;
								// once in it, the event is left alone and damage goes through.
								if (!petHater.contains(player)) {
									event.setCancelled(true);
									player.sendMessage(ChatColor.RED + "Pet damage is surrently set to: " + ChatColor.WHITE + petHater.contains(player));
								}
								return;
							} else {
								event.setCancelled(true);
								player.sendMessage(ChatColor.RED + "You cannot harm a pet that you don't own.");
								String worldName;
								double x, y, z;
								worldName = player.getLocation().getWorld().getName();
								// Block coordinates are used here, so the report shows whole
								// values such as 12.0. The owner branch below uses exact
								// coordinates instead.
								x = player.getLocation().getBlockX();
								y = player.getLocation().getBlockY();
								z = player.getLocation().getBlockZ();
								String msg = ChatColor.YELLOW + "Player " + player.getDisplayName() + " attempted to damage pet at:\n" + "\u00a7cWorld: \u00a7a" + worldName + "\u00a7c X: \u00a7a" + x + "\u00a7c Y:\u00a7a " + y + " \u00a7cZ: \u00a7a" + z;
								// A missing key defaults to true, but loadConfig writes false for
								// both logging keys when it creates the file, so logging is off in
								// a freshly created config.
								if (config.getBoolean("Log pet damage to console", true)) {
									System.out.println(msg);
								}
								if (config.getBoolean("Log pet damage to in-game players with permission", true)) {
									// Online players with petsecure.notify.allpets get the report.
									// The owner also gets it when online with
									// petsecure.notify.mypets, and may receive it twice if they
									// hold both permissions.
									Player[] playerList = getServer().getOnlinePlayers();
									for (Player tempPlayer : playerList) {
										if (tempPlayer.hasPermission("petsecure.notify.allpets")) {
											tempPlayer.sendMessage(msg);
										}
									}
									// The owner is only a Player while online
									if (pet.getOwner() instanceof Player) {
										Player warnPlayer = (Player) pet.getOwner();
										if (warnPlayer.isOnline() && warnPlayer.hasPermission("petsecure.notify.mypets")) {
											warnPlayer.sendMessage(msg);
										}
									}
								}
								// Returning here skips the owner branch, so one hit produces at
								// most one report.
								return;
							}
						} else if (pet.getOwner() == player && (pet.isTamed())) {
							// Does the player have permission to damage their own pet?
							if (!player.hasPermission("petsecure.damage")) {
								// Owners without petsecure.damage are blocked and reported no
								// matter what their /pets d setting is.
								event.setCancelled(true);
								player.sendMessage(ChatColor.RED + "You do not have permission to damage your pet.");
								String worldName;
								double x, y, z;
								worldName = player.getLocation().getWorld().getName();
								x = player.getLocation().getX();
								y = player.getLocation().getY();
								z = player.getLocation().getZ();
								String msg = ChatColor.YELLOW + "Player " + player.getDisplayName() + " attempted to damage pet at:\n" + "\u00a7cWorld: \u00a7a" + worldName + "\u00a7c X: \u00a7a" + x + "\u00a7c Y:\u00a7a " + y + " \u00a7cZ: \u00a7a" + z;
								if (config.getBoolean("Log pet damage to console", true)) {
									System.out.println(msg);
								}
								if (config.getBoolean("Log pet damage to in-game players with permission", true)) {
									Player[] playerList = getServer().getOnlinePlayers();
									for (Player tempPlayer : playerList) {
										// This report goes to holders of petsecure.notify, which
										// is a different permission from the one used for
										// non-owner reports.
										if (tempPlayer.hasPermission("petsecure.notify")) {
											tempPlayer.sendMessage(msg);
										}
									}
								}
								return;
								// Does this player have pet hitting enabled?
							} else if (!petHater.contains(player)) {
								// An owner with the permission still needs /pets d on. The message
								// prints petHater membership, which is always false at this point.
								event.setCancelled(true);
								player.sendMessage(ChatColor.RED + "Pet damage is surrently set to: " + ChatColor.WHITE + petHater.contains(player));
								return;
							}
						}
					} else if (event.getDamager() instanceof Snowball) {
						// Cancels snowball damage against any tameable entity, whoever threw it.
						event.setCancelled(true);
						return;
					}
				}
			}

			/**
			 * Called when player leaves server.
			 * 
			 * Handles removing player from waitlist.
			 */
			@EventHandler
			public void playerLogOff(PlayerQuitEvent event) {
				// Drops the leaving player's pending owner, cat type, grow, shrink, heal, age lock
				// and release actions.
				if (waitList.containsKey(event.getPlayer().getName())) {
					waitList.remove(event.getPlayer().getName());
				}
				if (catChanger.containsKey(event.getPlayer().getName())) {
					catChanger.remove(event.getPlayer().getName());
				}
				// Pending type and owner changes are keyed by player name, while these lists hold
				// Player objects; each list is cleared the same way the click handler clears it.
				if (petGrower.contains(event.getPlayer())) {
					petGrower.remove(event.getPlayer());
				}
				if (petShrinker.contains(event.getPlayer())) {
					petShrinker.remove(event.getPlayer());
				}
				if (petHealer.contains(event.getPlayer())) {
					petHealer.remove(event.getPlayer());
				}
				if (toggleAgeLock.contains(event.getPlayer())) {
					toggleAgeLock.remove(event.getPlayer());
				}
				if (petDeTame.contains(event.getPlayer())) {
					petDeTame.remove(event.getPlayer());
				}
			}
		}, this);
	}

	/**
	 * Creates a config if none exist, and loads one if one exists.
	 */
	private void loadConfig() {
		// Defaults are written and saved only when no config.yml exists yet, so an existing file
		// is never overwritten here. Keys missing from an existing file fall back to the default
		// given at each getBoolean call.
		config = getConfig();
		File configFile = new File(this.getDataFolder(), "config.yml");
		if (!configFile.exists()) {
			config.set("Log pet damage to console", false);
			config.set("Log pet damage to in-game players with permission", false);
			config.set("Allow wild ocelot as a cat type", false);
			config.set("Play effect on pet owner change", true);
			config.set("Play effect on cat type change", true);
			config.set("Check for updates", true);
			saveConfig();
		}
	}

	private void loadCatTypes() {
		// Read once at enable time, and this map is not rebuilt on reload. Changing the wildcat
		// setting and reloading therefore changes what showCatTypes lists, but not what changecat
		// accepts.
		if (config.getBoolean("Allow wild ocelot as a cat type", true)) {
			catTypes.put("wildcat", Ocelot.Type.WILD_OCELOT);
		}
		// Keys are lowercase because onCommand lowercases the typed type before lookup, so both
		// RedCat and redcat match.
		catTypes.put("redcat", Ocelot.Type.RED_CAT);
		catTypes.put("blackcat", Ocelot.Type.BLACK_CAT);
		catTypes.put("siamesecat", Ocelot.Type.SIAMESE_CAT);
	}

	/**
	 * Handles permissions and parsing commands
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// A non-player sender such as the console fails the cast, which is caught and leaves
		// player null; the label check below then answers with the in-game-only error.
		Player player = null;
		try {
			player = (Player) sender;
		} catch (Throwable e) {
			// player == null
		}
		// label is the command name as typed, so only "pets" and "petsecure" reach the parser. Any
		// other label gets the in-game-only error, even from a player.
		if ((label.equalsIgnoreCase("pets") || label.equalsIgnoreCase("petsecure")) && player != null) {
			// The bounds mean exactly two arguments. A single argument goes to the one-word
			// commands, and zero or three or more arguments get the argument error.
			if (args.length > 1 && args.length < 3) {
				/** /pets changeowner <newowner> */
				if (args[0].equalsIgnoreCase("changeowner") || args[0].equalsIgnoreCase("co")) {
					// Either the base or the .other permission lets a player queue the action.
					// Which one actually applies is decided at click time, based on whether the
					// player owns the pet.
					if (sender.hasPermission("petsecure.changeowner") || sender.hasPermission("petsecure.changeowner.other") || sender.isOp()) {
						// put replaces any earlier entry, so only the latest /pets co target is
						// used on the next click.
						waitList.put(player.getName(), args[1]);
						sender.sendMessage(ChatColor.YELLOW + "To change the owner of the pet to " + ChatColor.RED + args[1] + ChatColor.YELLOW
								+ ", right click on the pet now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
					}
					/** /pets changecat wildcat */
				} else if (args[0].equalsIgnoreCase("changecat") || args[0].equalsIgnoreCase("cc")) {
					if (sender.hasPermission("petsecure.changecat") || sender.hasPermission("petsecure.changecat.other") || sender.isOp()) {
						// An unknown type prints the allowed list and queues nothing. Example:
						// /pets cc RedCat looks up redcat and queues RED_CAT.
						if (catTypes.containsKey(args[1].toLowerCase())) {
							catChanger.put(player.getName(), catTypes.get(args[1].toLowerCase()));
							sender.sendMessage(ChatColor.YELLOW + "To change the type of your cat to " + ChatColor.RED + args[1] + ChatColor.YELLOW
									+ ", right click on the cat now.");
						} else {
							showCatTypes(sender);
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
					}
					/** /pets damage on/off */
				} else if (args[0].equalsIgnoreCase("damage") || args[0].equalsIgnoreCase("d")) {
					if (sender.hasPermission("petsecure.damage") || sender.hasPermission("petsecure.damage.other") || sender.isOp()) {
						// on adds the player to petHater and off removes them; any other word
						// shows help. Example: running /pets d on twice adds the player once, and
						// the second run reports that damage is already on.
						if (args[1].equalsIgnoreCase("off") && petHater.contains(player)) {
							sender.sendMessage(ChatColor.YELLOW + "You can no longer harm your pet.");
							petHater.remove(player);
						} else if (args[1].equalsIgnoreCase("off") && !petHater.contains(player)) {
							sender.sendMessage(ChatColor.YELLOW + "You already can't harm your pet.");
						} else if (args[1].equalsIgnoreCase("on") && petHater.contains(player)) {
							sender.sendMessage(ChatColor.YELLOW + "You can already harm your pet.");
						} else if (args[1].equalsIgnoreCase("on") && !petHater.contains(player)) {
							sender.sendMessage(ChatColor.YELLOW + "You can now harm your pet.");
							petHater.add(player);
						} else {
							showHelp(sender);
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
					}
				} else {
					showHelp(sender);
				}
			} else if (args.length == 1) {
				/** /pets info */
				if (args[0].equalsIgnoreCase("info")) {
					// Info output is fixed text and needs no permission.
					sender.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
					sender.sendMessage(ChatColor.YELLOW + "PetSecure plugin information");
					sender.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
					sender.sendMessage(ChatColor.YELLOW + "This server is running PetSecure 2.01");
					sender.sendMessage(ChatColor.YELLOW + "Authors: AuthorOne, AuthorTwo");
					/** /pets help */
				} else if (args[0].equalsIgnoreCase("help")) {
					showHelp(sender);
					/** pets grow */
				} else if (args[0].equalsIgnoreCase("grow")) {
					if (sender.hasPermission("petsecure.grow") || sender.hasPermission("petsecure.grow.other") || sender.isOp()) {
						// Adding only when absent keeps each list free of duplicates, so the
						// single remove in the click handler fully clears the request.
						if (!petGrower.contains(player)) {
							petGrower.add(player);
						}
						sender.sendMessage(ChatColor.YELLOW + "To grow a pet to an adult, right click on the pet now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
					}
					/** pets shrink */
				} else if (args[0].equalsIgnoreCase("shrink")) {
					if (sender.hasPermission("petsecure.shrink") || sender.hasPermission("petsecure.shrink.other") || sender.isOp()) {
						if (!petShrinker.contains(player)) {
							petShrinker.add(player);
						}
						sender.sendMessage(ChatColor.YELLOW + "To shrink a pet to a baby, right click on the pet now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					}
					/* /pets heal */
				} else if (args[0].equalsIgnoreCase("heal")) {
					if (sender.hasPermission("petsecure.heal") || sender.hasPermission("petsecure.heal.other") || sender.isOp()) {
						if (!petHealer.contains(player)) {
							petHealer.add(player);
						}
						sender.sendMessage(ChatColor.YELLOW + "To heal a pet, right click on the pet now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command");
					}
					// /pets lockage
				} else if (args[0].equalsIgnoreCase("lockage")) {
					if (sender.hasPermission("petsecure.lockage") || sender.hasPermission("petsecure.lockage.other") || sender.isOp()) {
						if (!toggleAgeLock.contains(player)) {
							toggleAgeLock.add(player);
						}
						sender.sendMessage(ChatColor.YELLOW + "To unlock/lock a pets age, right click on the pet now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					}
				} else if (args[0].equalsIgnoreCase("release")) {
					if (sender.hasPermission("petsecure.release") || sender.hasPermission("petsecure.release.other") || sender.isOp()) {
						if (!petDeTame.contains(player)) {
							petDeTame.add(player);
						}
						sender.sendMessage(ChatColor.YELLOW + "To release a pet into the wild, right click on the pet now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					}
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("petsecure.reload") || sender.isOp()) {
						// reloadConfig rereads the file, getConfig refreshes the cached field, and
						// saveConfig writes the loaded values back to disk.
						reloadConfig();
						config = getConfig();
						saveConfig();
						sender.sendMessage(ChatColor.GREEN + "Config reloaded");
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					}
				} else {
					showHelp(sender);
				}
			} else {
				sender.sendMessage(ChatColor.RED + "Too many or too few arguments.");
				showHelp(sender);
			}
		} else {
			sender.sendMessage("Error: Only in-game players can use that command.");
		}
		// Returning true in every case means Bukkit never prints the command's usage text; all
		// feedback comes from the messages above.
		return true;
	}

	/**
	 * Shows help when using /pets help or when player uses wrong command
	 * 
	 * @param sender
	 *            commands sender
	 */
	private void showHelp(CommandSender sender) {
		// Shows helpful commands to player
		sender.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
		sender.sendMessage(ChatColor.YELLOW + "Welcome to " + ChatColor.GREEN + "PetSecure, " + ChatColor.YELLOW + "a plugin by " + ChatColor.RED + "AuthorOne & AuthorTwo");
		sender.sendMessage(ChatColor.GOLD + "-----------------------------------------------------");
		sender.sendMessage(ChatColor.RED + "/pets co <newowner> " + ChatColor.GREEN + "- Changes the owner of a pet.");
		sender.sendMessage(ChatColor.RED + "/pets d <on|off> " + ChatColor.GREEN + "- Toggles harming of your pet by you.");
		sender.sendMessage(ChatColor.RED + "/pets cc <cattype> " + ChatColor.GREEN + "- Changes your cat to the type specified.");
		sender.sendMessage(ChatColor.RED + "/pets shrink " + ChatColor.GREEN + "- Changes pet to a baby.");
		sender.sendMessage(ChatColor.RED + "/pets grow " + ChatColor.GREEN + "- Changes pet to a adult.");
		sender.sendMessage(ChatColor.RED + "/pets heal" + ChatColor.GREEN + " - Heals a pet to full health.");
		sender.sendMessage(ChatColor.RED + "/pets lockage" + ChatColor.GREEN + " - Unlocks/Locks the pets age.");
		sender.sendMessage(ChatColor.RED + "/pets release" + ChatColor.GREEN + " - Releases a pet into the wild.");
		sender.sendMessage(ChatColor.RED + "/pets info" + ChatColor.GREEN + " - Displays plugin infomation.");
		sender.sendMessage(ChatColor.RED + "/pets reload" + ChatColor.GREEN + " - Reloads plugin configuration.");
	}

	/**
	 * Shows the cat types player can change his cat into type.
	 * 
	 * @param sender
	 */
	public void showCatTypes(CommandSender sender) {
		// Lists the same names as the catTypes keys, but the wildcat line follows the config as it
		// is now, not as it was at enable time.
		sender.sendMessage(ChatColor.RED + "Error: You entered a invalid cat type. Allowed cat types below.");
		sender.sendMessage(ChatColor.YELLOW + "Cat types:");
		sender.sendMessage(ChatColor.GREEN + "blackcat");
		sender.sendMessage(ChatColor.GREEN + "redcat");
		sender.sendMessage(ChatColor.GREEN + "siamesecat");

		if (config.getBoolean("Allow wild ocelot as a cat type", true)) {
			sender.sendMessage(ChatColor.GREEN + "wildcat");
		}
	}

	// Runs when plugin disabled.
	@Override
	public void onDisable() {
		// Saves config on disable/shutdown
		config = getConfig();
		// Writes out whatever configuration is currently loaded, including values picked up by a
		// reload.
		saveConfig();
	}

	/**
	 * Checks if date is April Fools and Executes code for this day. Basically code here just logs
	 * stuff in console.
	 */
	private void lol() {
		// Get and normalise date
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		// The calendar uses the default time zone, so the check follows the server's local date.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		// Month is 0-11 where 0 is January, so April = 3.
		if (month == 3 && day == 1) {
			// April 1 logs two warnings and April 2 logs one info line; on any other day nothing
			// is logged.
			log.warning("PetSecure trial version expired!");
			log.warning("Buy full edition today!");
		} else if (month == 3 && day == 2) {
			log.info("April Fools! PetSecure is free!");
		}
	}
}

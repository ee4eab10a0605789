/* Stand-in for the server API (org.bukkit): only what the plugin and the stand-in server call. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * A player: what it is sent is printed after its name and kept.
 */
public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

	private final String name;
	private final List<String> messages = new ArrayList<String>();
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private boolean op;
	private boolean online = true;
	private ItemStack itemInHand = new ItemStack(0);

	public Player(String name, Location location) {
		super(location, 20);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	/**
	 * A permission set on the player answers; otherwise ops have it and others don't.
	 */
	public boolean hasPermission(String permission) {
		Boolean set = permissions.get(permission);
		return set != null ? set : op;
	}

	public void setPermission(String permission, boolean value) {
		permissions.put(permission, value);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * What the player holds; an empty hand is id 0.
	 */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}
}

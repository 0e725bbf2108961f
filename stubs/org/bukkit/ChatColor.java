// A stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	GOLD;

	public String toString() {
		return "§6";
	}
}

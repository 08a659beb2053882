// Stand-in for the Bukkit API's Location: a block position.
package org.bukkit;

/**
 * Whole int coordinates with no world, unlike Bukkit's Location, which holds a world and doubles.
 */
public class Location {
	final int x, y, z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}

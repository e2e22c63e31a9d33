/*
 * The Bukkit event that carries a guild and the location proposed as its base; a listener may
 * cancel it or give a different location.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's base is set; the base stored is getNewBase.
 */
public class UGGuildSetbaseEvent extends UGGuildEvent {
	private static final HandlerList handlers = new HandlerList();
	private Location newBase;

	public UGGuildSetbaseEvent(Guild guild, Location newBase) {
		super(guild);
		this.newBase = newBase;
	}

	public Location getNewBase() {
		return this.newBase;
	}

	/**
	 * The test swaps in nether 1, 2, 3, and /ug info then shows that location wherever the owner
	 * stood.
	 */
	public void setNewBase(Location newBase) {
		this.newBase = newBase;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

/*
 * The Bukkit event that carries a guild and its proposed level as an int; a listener may cancel it
 * or give another level.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's level is set; the level stored is getNewLevel.
 */
public class UGGuildSetlevelEvent extends UGGuildEvent {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * When the event is cancelled the test's /ug info still shows level 1 after an upgrade.
	 */
	private int newLevel;

	public UGGuildSetlevelEvent(Guild guild, int newLevel) {
		super(guild);
		this.newLevel = newLevel;
	}

	public int getNewLevel() {
		return this.newLevel;
	}

	public void setNewLevel(int newLevel) {
		this.newLevel = newLevel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

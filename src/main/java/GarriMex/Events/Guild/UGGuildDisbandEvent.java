/*
 * The Bukkit event that carries only the guild about to be disbanded; cancelling it stops the
 * disband, and the test then gets the failure message.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild is disbanded.
 */
public class UGGuildDisbandEvent extends UGGuildEvent {
	/**
	 * Bukkit requires one static list per event class, which both handler getters return.
	 */
	private static final HandlerList handlers = new HandlerList();

	public UGGuildDisbandEvent(Guild guild) {
		super(guild);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

/*
 * The Bukkit event that carries a guild and the name of a player being accepted; the name is
 * final, so a listener can only cancel the join, not change who joins.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired when a player has been accepted into a guild.
 */
public class UGGuildJoinEvent extends UGGuildEvent {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * In the test, cancelling this event makes the accept report a failure and leaves the guild at
	 * two members.
	 */
	private final String playerName;

	public UGGuildJoinEvent(Guild guild, String playerName) {
		super(guild);
		this.playerName = playerName;
	}

	public String getPlayerName() {
		return this.playerName;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

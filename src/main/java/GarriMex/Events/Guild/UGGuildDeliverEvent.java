/*
 * The Bukkit event that carries a guild and the name of its proposed new owner; a listener may
 * cancel it or swap the name, and the test shows a cancelled delivery keeps the old owner.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's owner changes; the owner stored is getNewOwner.
 */
public class UGGuildDeliverEvent extends UGGuildEvent {
	/**
	 * Bukkit finds listeners through the static getHandlerList, so this one list serves every
	 * instance of the class.
	 */
	private static final HandlerList handlers = new HandlerList();
	private String newOwner;

	public UGGuildDeliverEvent(Guild guild, String newOwner) {
		super(guild);
		this.newOwner = newOwner;
	}

	public String getNewOwner() {
		return this.newOwner;
	}

	public void setNewOwner(String newOwner) {
		this.newOwner = newOwner;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

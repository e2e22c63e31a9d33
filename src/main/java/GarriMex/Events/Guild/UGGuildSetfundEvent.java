/*
 * The Bukkit event that carries a guild and its proposed fund as a double; a listener may cancel
 * the change or give another amount.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.HandlerList;

/**
 * Fired before a guild's fund is set; the fund stored is getNewFund.
 */
public class UGGuildSetfundEvent extends UGGuildEvent {
	private static final HandlerList handlers = new HandlerList();
	private double newFund;

	public UGGuildSetfundEvent(Guild guild, double newFund) {
		super(guild);
		this.newFund = newFund;
	}

	public double getNewFund() {
		return this.newFund;
	}

	/**
	 * Worked: a listener that adds 1000 turns a donation of 100 into an empty fund into a stored
	 * 1100.0.
	 */
	public void setNewFund(double newFund) {
		this.newFund = newFund;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

/*
 * The Bukkit event that carries the member about to be sent to the guild's base; it carries no
 * value to change, and it implements Cancellable itself because the member base class doesn't.
 */
package GarriMex.Events.Member;

import GarriMex.Handler.Member;

import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Fired before a member is sent to the guild's base.
 */
public class UGMemberSpawnEvent extends UGMemberEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Starts false; when a listener sets it, the test's /ug spawn prints 传送失败 even though a base
	 * is set.
	 */
	private boolean cancelled;

	public UGMemberSpawnEvent(Member member) {
		super(member);
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

/*
 * The Bukkit event that carries a member and the contribution value about to be stored; it can't
 * be cancelled, because the member base class isn't Cancellable.
 */
package GarriMex.Events.Member;

import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired before a member's contribution is stored; the value stored is getNewValue.
 */
public class UGMemberContributionEvent extends UGMemberEvent {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Boxed, so getNewValue() + 100 in a listener unboxes it; the test's listener adds 100 to
	 * every stored value.
	 */
	private Long newValue;

	public UGMemberContributionEvent(Member member, Long newValue) {
		super(member);
		this.newValue = newValue;
	}

	public Long getNewValue() {
		return this.newValue;
	}

	public void setNewValue(Long newValue) {
		this.newValue = newValue;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

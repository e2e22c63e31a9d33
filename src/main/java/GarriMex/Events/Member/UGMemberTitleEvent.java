/*
 * The Bukkit event that carries a member and the title about to be stored; a listener can rewrite
 * the title but can't cancel.
 */
package GarriMex.Events.Member;

import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired before a member's title is stored; the title stored is getNewTitle.
 */
public class UGMemberTitleEvent extends UGMemberEvent {
	private static final HandlerList handlers = new HandlerList();
	private String newTitle;

	public UGMemberTitleEvent(Member member, String newTitle) {
		super(member);
		this.newTitle = newTitle;
	}

	public String getNewTitle() {
		return this.newTitle;
	}

	/**
	 * Worked: the test's listener appends "!", so granting 长老 stores 长老!.
	 */
	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}

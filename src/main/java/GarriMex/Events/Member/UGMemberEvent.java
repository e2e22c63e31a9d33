/*
 * The base of the member events: it holds the member, fixed at construction, but no cancel flag,
 * so only the subclasses that add one can be stopped.
 */
package GarriMex.Events.Member;

import GarriMex.Handler.Member;

import org.bukkit.event.Event;

/**
 * A change to a member.
 */
public abstract class UGMemberEvent extends Event {
	private final Member member;

	public UGMemberEvent(Member member) {
		this.member = member;
	}

	public Member getMember() {
		return this.member;
	}
}

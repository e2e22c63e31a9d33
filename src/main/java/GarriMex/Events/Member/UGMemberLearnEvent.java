/*
 * The Bukkit event that carries a member, the skill being learned and the level about to be
 * stored; a listener can change the level but not the skill, and can't cancel.
 */
package GarriMex.Events.Member;

import GarriMex.Handler.Conf;
import GarriMex.Handler.Member;

import org.bukkit.event.HandlerList;

/**
 * Fired before a member's skill level is stored; the level stored is getNewLevel.
 */
public class UGMemberLearnEvent extends UGMemberEvent {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Final and without a setter, so a listener reads which skill is changing but cannot redirect
	 * the level to another.
	 */
	private final Conf.技能 ability;
	private Integer newLevel;

	public UGMemberLearnEvent(Member member, Conf.技能 ability, Integer newLevel) {
		super(member);
		this.ability = ability;
		this.newLevel = newLevel;
	}

	public Conf.技能 getAbility() {
		return this.ability;
	}

	public Integer getNewLevel() {
		return this.newLevel;
	}

	/**
	 * Worked: the test's listener adds 1 here, so learning the first level of 力量 stores level 2.
	 */
	public void setNewLevel(Integer newLevel) {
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

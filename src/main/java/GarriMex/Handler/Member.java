/*
 * Stores one player's guild data in a DataLoader file under "players", named by the lower-cased
 * player name, with attributes kept under "data.". Setting a MemberAttribute goes through an
 * event: contribution and title have their own events, and every other attribute counts as an
 * ability level. The stored value is whatever the event returns. The guild is found from the saved
 * "guild" name through UGAPI, and the team from the player name. donate turns money into
 * contribution and guild fund, and learn spends contribution to raise ability levels.
 */
package GarriMex.Handler;

import GarriMex.Events.Member.UGMemberContributionEvent;
import GarriMex.Events.Member.UGMemberLearnEvent;
import GarriMex.Events.Member.UGMemberSpawnEvent;
import GarriMex.Events.Member.UGMemberTitleEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Member {
	private final DataLoader data;
	private final String playerName;

	public Member(String playerName) {
		this.playerName = playerName.toLowerCase();
		this.data = new DataLoader("players", this.getPlayerName());
	}

	public final Player getPlayer() {
		return Bukkit.getPlayerExact(this.getPlayerName());
	}

	public final String getPlayerName() {
		return this.playerName;
	}

	protected Object getValue(String attrName) {
		return this.data.get("data." + attrName, null);
	}

	protected Object getValue(String attrName, Object defaultValue) {
		return this.data.get("data." + attrName, defaultValue);
	}

	public Object getValue(MemberAttribute attr) {
		return this.getValue(attr.name());
	}

	public Object getValue(MemberAttribute attr, Object defaultValue) {
		return this.getValue(attr.name(), defaultValue);
	}

	/**
	 * The ability is mapped to the MemberAttribute of the same name; Enum.valueOf throws
	 * IllegalArgumentException if there is none.
	 */
	public Object getValue(Conf.技能 ability) {
		return this.getValue(MemberAttribute.valueOf(ability.name()));
	}

	public Object getValue(Conf.技能 ability, Object defaultValue) {
		return this.getValue(MemberAttribute.valueOf(ability.name()), defaultValue);
	}

	public void setValue(Conf.技能 ability, Object value) {
		this.setValue(MemberAttribute.valueOf(ability.name()), value);
	}

	/**
	 * A null value writes the bare attrName with no "data." prefix, so ("data", null) removes the
	 * entire attribute section.
	 */
	protected void setValue(String attrName, Object value) {
		this.data.set((value != null ? "data." : "") + attrName, value);
		this.data.forceSave();
	}

	/**
	 * The value must be a Long for 贡献度 and an Integer for ability attributes, or the cast throws
	 * ClassCastException; 称号 takes any value and stores its string form.
	 */
	public void setValue(MemberAttribute attr, Object value) {
		Object result;
		switch (attr) {
		case 贡献度:
			UGMemberContributionEvent contributionEvent = new UGMemberContributionEvent(this, (Long)value);
			Util.callEvent(contributionEvent);
			result = contributionEvent.getNewValue();
			break;

		case 称号:
			UGMemberTitleEvent titleEvent = new UGMemberTitleEvent(this, value != null ? value.toString() : null);
			Util.callEvent(titleEvent);
			result = titleEvent.getNewTitle();
			break;

		default:
			UGMemberLearnEvent learnEvent = new UGMemberLearnEvent(this, UGAPI.getAbilityByName(attr.name()), (Integer)value);
			Util.callEvent(learnEvent);
			result = learnEvent.getNewLevel();
		}
		this.setValue(attr.name(), result);
	}

	/**
	 * Needs the player online and the guild to have a base; the result is the teleport's own
	 * success flag.
	 */
	public boolean spawnToBase() {
		Player player = this.getPlayer();
		if (this.getPlayer() != null && this.getGuild().getBase() != null) {
			UGMemberSpawnEvent event = new UGMemberSpawnEvent(this);
			Util.callEvent(event);
			if (!event.isCancelled()) {
				return player.teleport(this.getGuild().getBase());
			}
		}
		return false;
	}

	public boolean toggleChatMode() {
		return this.toggleChatMode(!this.isGuildChat());
	}

	public boolean toggleChatMode(boolean guildChat) {
		this.setValue("guildchat", guildChat);
		return guildChat;
	}

	public boolean isGuildChat() {
		return (Boolean)this.getValue("guildchat", false);
	}

	public boolean toggleFriendFire(String playerName) {
		return this.toggleFriendFire(playerName, !this.isFriendFire());
	}

	public boolean toggleFriendFire(String playerName, boolean friendFire) {
		this.setValue("friendfire", friendFire);
		return friendFire;
	}

	public boolean isFriendFire() {
		return (Boolean)this.getValue("friendfire", false);
	}

	/**
	 * A missing "guild" value makes toString throw, which is turned into null.
	 */
	public String getGuildName() {
		try {
			return this.getValue("guild").toString();
		} catch (Exception ex) {
			return null;
		}
	}

	public Guild getGuild() {
		return UGAPI.getGuild(this.getGuildName());
	}

	public boolean isOwner() {
		return this.getGuild().getOwnerName().equalsIgnoreCase(this.getPlayerName());
	}

	public boolean inSameGuild(String playerName) {
		return this.getGuild().getMembers().contains(playerName.toLowerCase());
	}
	
	public boolean inSameTeam(String playerName) {
		Team team = this.getTeam();
		if (team != null) {
			return team.getTeamMembers().contains(playerName.toLowerCase());
		}
		return false;
	}
	
	public Team getTeam() {
		return UGAPI.getTeam(this.getPlayerName());
	}
	
	public boolean isTeamLeader() {
		Team team = this.getTeam();
		if (team != null) {
			return team.getLeaderName().equalsIgnoreCase(this.getPlayerName());
		}
		return false;
	}

	/**
	 * Contribution is money divided by the price per point, truncated; e.g. 25 at a price of 10.0
	 * gives 2 points while the guild fund still gains the full 25. Nothing changes unless the
	 * amount is positive and the payment succeeds, and the return value is then 0.
	 */
	public long donate(double money) {
		long result = (long)(money / (Double)Conf.每点贡献度价格.getValue(1.0));
		if (money > 0 && EcoUtil.payMoney(this.getPlayer(), money)) {
			this.setValue(MemberAttribute.贡献度, result + ((Number)this.getValue(MemberAttribute.贡献度, 0)).longValue());
			this.getGuild().setFund(this.getGuild().getFund() + money);
			return result;
		}
		return 0;
	}

	/**
	 * The current level must be below both the ability's cap and the guild's level. On success the
	 * cost is taken from contribution and the new level is returned; e.g. 50 contribution and a
	 * cost of 20 leave 30 and take level 0 to 1. Any refusal returns 0.
	 */
	public int learn(Conf.技能 ability) {
		int level = (Integer)this.getValue(ability, 0);
		if (level < (Integer)ability.getValue(Conf.技能.AbilityKey.等级上限, 0) && level < this.getGuild().getLevel()) {
			long gxd = ((Number)this.getValue(MemberAttribute.贡献度, 0)).longValue() - ((Number)ability.getValue(Conf.技能.AbilityKey.所需贡献度, 0)).longValue();
			if (gxd >= 0) {
				this.setValue(MemberAttribute.贡献度, gxd);
				level++;
				this.setValue(ability, level);
				return level;
			}
		}
		return 0;
	}

	public void displayInfo(CommandSender sender) {
		Util.info(sender, "§d====§b" + this.getPlayerName() + "玩家信息§d====");
		Util.info(sender, "所属公会: §6" + (this.getGuildName() != null ? this.getGuildName() : "无"));
		Util.info(sender, "贡献度: §6" + this.getValue(MemberAttribute.贡献度, 0));
		Util.info(sender, "称号: §6" + this.getValue(MemberAttribute.称号, "无"));
		for (Conf.技能 ability : Conf.技能.values()) {
			AbilityValue abilityValue = new AbilityValue(ability, this);
			// Duration is in server ticks, so dividing by 20 gives seconds; a duration of 0 or
			// less shows the fixed permanent label.
			Util.info(sender, abilityValue.getAbility().name() + ": " + "§3等级&f: §6"
					+ abilityValue.getLevel() + "§f, " + "&3数值&f: §6"
					+ abilityValue.getValue() + "§f, " + "&3持续&f: §6"
					+ (abilityValue.getDuration() > 0 ? abilityValue.getDuration() / 20 + "秒" : "永久"));
		}
	}

	protected void deleteFile() {
		try {
			this.data.getFile().delete();
		} catch (Exception ex) {
		}
	}

}

/*
 * Stores one guild's owner, level, fund, base location, member list and join requests in a
 * DataLoader file under "guilds", named by the lower-cased guild name, with every key under
 * "data.". Each setter for base, fund, level and owner first fires a cancellable event and then
 * saves the event's value, not the argument, so listeners can veto or rewrite changes. Membership
 * calls keep three things in step: the guild's member list, the UGAPI.members registry and each
 * player's own Member file. accept moves a name from the request list into the members, and
 * disband tears all of this down and removes the guild from UGAPI.guilds.
 */
package GarriMex.Handler;

import GarriMex.Events.Guild.UGGuildDeliverEvent;
import GarriMex.Events.Guild.UGGuildDisbandEvent;
import GarriMex.Events.Guild.UGGuildJoinEvent;
import GarriMex.Events.Guild.UGGuildSetbaseEvent;
import GarriMex.Events.Guild.UGGuildSetfundEvent;
import GarriMex.Events.Guild.UGGuildSetlevelEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Guild implements Comparable<Guild> {
	private final DataLoader data;
	private final String guildName;

	protected Guild(String guildName) {
		this(guildName, null);
	}

	/**
	 * A stored owner marks a guild that already exists, so the setup branch runs only when no
	 * owner is saved yet; setOwnerName skips its membership check while no owner is stored, and
	 * setLevel(getLevel()) writes the default level 1 through the event.
	 */
	public Guild(String guildName, String ownerName) {
		this.guildName = guildName.toLowerCase();
		this.data = new DataLoader("guilds", this.guildName);
		if (this.getOwnerName() == null) {
			this.addMembers(ownerName);
			this.setOwnerName(ownerName);
			this.setLevel(this.getLevel());
		}
	}

	public String getGuildName() {
		return this.guildName;
	}

	/**
	 * Any exception while reading the location gives null, the same result as having no base.
	 */
	public Location getBase() {
		try {
			return this.data.getLocation("data.base", Bukkit.getServer());
		} catch (Exception ex) {
		}
		return null;
	}

	public boolean setBase(Location loc) {
		UGGuildSetbaseEvent event = new UGGuildSetbaseEvent(this, loc);
		Util.callEvent(event);
		if (!event.isCancelled()) {
			this.data.setProperty("data.base", event.getNewBase());
			this.data.forceSave();
			return true;
		}
		return false;
	}

	/**
	 * The level must be below Conf.公会等级上限 (default 1) and the fund must cover the price; e.g.
	 * level 2, cap 5, price 1000.0, fund 1500 leaves a fund of 500 and level 3. If setFund is
	 * cancelled, the level is not changed.
	 */
	public boolean upgrade() {
		if (this.getLevel() < ((Integer)Conf.公会等级上限.getValue(1))) {
			double fund = this.getFund() - ((Double)Conf.每次升级公会价格.getValue(0.0));
			if (fund >= 0 && this.setFund(fund)) {
				this.setLevel(this.getLevel() + 1);
				this.broadcast("§6公会升级成功, 目前等级为 §c" + this.getLevel());
				return true;
			}
		}
		return false;
	}

	/**
	 * A negative stored fund is read as 0, so the fund >= 0 checks in upgrade and withdraw work
	 * from a value that never starts below zero.
	 */
	public double getFund() {
		double fund = this.data.getDouble("data.fund");
		if (fund < 0) {
			fund = 0;
		}
		return fund;
	}

	public boolean setFund(double fund) {
		UGGuildSetfundEvent event = new UGGuildSetfundEvent(this, fund);
		Util.callEvent(event);
		if (!event.isCancelled()) {
			this.data.set("data.fund", event.getNewFund());
			this.data.forceSave();
			return true;
		}
		return false;
	}

	/**
	 * A missing level defaults to 1, and stored values below 1 are raised to 1.
	 */
	public int getLevel() {
		int level = this.data.getInt("data.level", 1);
		if (level < 1) {
			level = 1;
		}
		return level;
	}

	public boolean setLevel(int level) {
		UGGuildSetlevelEvent event = new UGGuildSetlevelEvent(this, level);
		Util.callEvent(event);
		if (!event.isCancelled()) {
			this.data.set("data.level", event.getNewLevel());
			this.data.forceSave();
			return true;
		}
		return false;
	}

	public String getOwnerName() {
		return this.data.getString("data.owner");
	}

	/**
	 * The new owner must already be a member unless no owner is stored yet. The return value
	 * reflects only that check; a cancelled event leaves the stored owner as it was.
	 */
	public boolean setOwnerName(String ownerName) {
		String oldOwnerName = this.getOwnerName();
		ownerName = ownerName.toLowerCase();
		if (oldOwnerName != null && !this.getMembers().contains(ownerName)) {
			return false;
		}
		UGGuildDeliverEvent event = new UGGuildDeliverEvent(this, ownerName);
		Util.callEvent(event);
		if (!event.isCancelled()) {
			this.data.set("data.owner", event.getNewOwner());
			this.data.forceSave();
		}
		return true;
	}

	/**
	 * The fund drops by the full amount, but the owner is paid that amount times the configured
	 * ratio; e.g. withdrawing 100 from 250 leaves 150 and pays the owner 30 at the default 0.3.
	 */
	public boolean withdraw(double money) {
		if (money > 0) {
			double fund = this.getFund() - money;
			if (fund >= 0 && this.setFund(fund)) {
				EcoUtil.giveMoney(this.getOwnerName(), money * ((Number)Conf.会长提取兑换比例.getValue(0.3)).doubleValue());
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a Member only when the lower-cased name is on this guild's list, even if the
	 * registry knows the player.
	 */
	public Member getMember(String playerName) {
		if (this.getMembers().contains(playerName.toLowerCase())) {
			return UGAPI.getMember(playerName);
		}
		return null;
	}
	
	/**
	 * Returns a fresh set, so callers must write changes back through setMembers.
	 */
	public Set<String> getMembers() {
		return new HashSet<String>(this.data.getStringList("data.members"));
	}

	public void setMembers(Set<String> members) {
		this.data.set("data.members", members != null ? new ArrayList<String>(members) : null);
		this.data.forceSave();
	}

	/**
	 * Only a player with no Member in the registry, which means no guild, can be added. The new
	 * Member is registered under the name exactly as passed, and its "guild" value ties it back to
	 * this guild.
	 */
	public boolean addMembers(String playerName) {
		Member member = UGAPI.getMember(playerName);
		if (member == null) {
			Set<String> members = this.getMembers();
			if (members.add(playerName.toLowerCase())) {
				this.setMembers(members);
				member = new Member(playerName);
				member.setValue("guild", this.getGuildName());
				UGAPI.members.put(playerName, member);
				return true;
			}
		}
		return false;
	}

	/**
	 * The owner and players of other guilds are refused. A team leader's team is disbanded; any
	 * other member only leaves their team. Then the player's whole data section is cleared, the
	 * player is dropped from the registry and their file is deleted.
	 */
	public boolean removeMembers(String playerName) {
		Member member = UGAPI.getMember(playerName);
		if (member != null && member.getGuildName() != null && member.getGuildName().equalsIgnoreCase(this.getGuildName()) && !member.isOwner()) {
			Set<String> members = this.getMembers();
			playerName = playerName.toLowerCase();
			Team team = member.getTeam();
			if (team != null) {
				if (member.isTeamLeader()) {
					team.disband();
				} else {
					team.removeTeamMembers(playerName);
				}
			}
			if (members.remove(playerName)) {
				this.setMembers(members);
				// A null value makes Member.setValue use the bare key "data", which clears the
				// whole section.
				member.setValue("data", null);
				UGAPI.members.remove(playerName);
				member.deleteFile();
				return true;
			}
		}
		return false;
	}

	public Set<Player> getOnlineMembers() {
		Set<Player> onlines = new HashSet<Player>();
		for (String playerName : this.getMembers()) {
			Player player = Bukkit.getPlayerExact(playerName);
			if (player != null) {
				onlines.add(player);
			}
		}
		return onlines;
	}

	/**
	 * crossWorld returns every online member; a radius of 0 or less keeps the online members in
	 * the entity's world; a positive radius keeps only the nearby players who are online members.
	 */
	public Set<Player> getNearByMembers(Entity entity, double radius, boolean crossWorld) {
		Set<Player> nears = new HashSet<Player>();
		Set<Player> onlines = getOnlineMembers();
		if (crossWorld) {
			return onlines;
		}
		if (radius <= 0) {
			for (Player player : onlines) {
				if (player.getWorld().equals(entity.getWorld())) {
					nears.add(player);
				}
			}
		} else {
			for (Entity ent : Util.getEntitysByType(Util.getNearbyEntities(entity, radius), EntityType.PLAYER)) {
				Player player = (Player)ent;
				if (onlines.contains(player)) {
					nears.add(player);
				}
			}
		}
		return nears;
	}

	/**
	 * Requests are accepted only from players outside any guild, and a repeated request returns
	 * false.
	 */
	public boolean receiveReq(String playerName) {
		if (UGAPI.getMember(playerName) == null) {
			Set<String> reqs = this.getReqPlayers();
			if (reqs.add(playerName.toLowerCase())) {
				this.setReqPlayers(reqs);
				return true;
			}
		}
		return false;
	}
	
	public Set<String> getReqPlayers() {
		return new HashSet<String>(this.data.getStringList("data.reqs"));
	}
	
	public void setReqPlayers(Set<String> reqPlayers) {
		this.data.set("data.reqs", new ArrayList<String>(reqPlayers));
		this.data.forceSave();
	}
	
	/**
	 * The request is removed before the join, so it is not restored if the join fails. The join
	 * event fires after the member is added, and cancelling it undoes the join through
	 * removeMembers.
	 */
	public boolean accept(String playerName) {
		Set<String> reqs = this.getReqPlayers();
		boolean result = false;
		if (reqs.remove(playerName.toLowerCase())) {
			this.setReqPlayers(reqs);
			result = this.addMembers(playerName);
			if (result) {
				UGGuildJoinEvent event = new UGGuildJoinEvent(this, playerName);
				Util.callEvent(event);
				result = !event.isCancelled();
				if (result) {
					Util.info(Bukkit.getPlayerExact(playerName), "§6" + this.getGuildName() + "§a同意了你的入会请求");
				} else {
					this.removeMembers(playerName);
				}
			}
		}
		return result;
	}
	
	public boolean reject(String playerName) {
		Set<String> reqs = this.getReqPlayers();
		if (reqs.remove(playerName.toLowerCase())) {
			this.setReqPlayers(reqs);
			Util.info(Bukkit.getPlayerExact(playerName), "§6" + this.getGuildName() + "§c拒绝了你的入会请求");
			return true;
		}
		return false;
	}
	
	public void displayReqPlayers(CommandSender sender) {
		Util.info(sender, "请求入会: " + new ArrayList<String>(this.getReqPlayers()).toString());
	}

	/**
	 * The broadcast comes before any removal so that members are still on the list to receive it.
	 * removeMembers refuses the owner, so the owner's record is cleared separately after the loop,
	 * while getOwnerName can still read the file.
	 */
	public boolean disband() {
		UGGuildDisbandEvent event = new UGGuildDisbandEvent(this);
		Util.callEvent(event);
		if (!event.isCancelled()) {
			this.broadcast("§c你所在的【" + this.getGuildName() + "】公会已解散");
			// The loop runs over a copy, so removeMembers rewriting the stored list does not
			// disturb the iteration.
			for (String PlayerName : this.getMembers()) {
				Team team = UGAPI.getTeam(PlayerName);
				if (team != null) {
					team.disband();
				}
				this.removeMembers(PlayerName);
			}
			Member member = UGAPI.getMember(this.getOwnerName());
			member.setValue("data", null);
			member.deleteFile();
			UGAPI.members.remove(this.getOwnerName());
			this.setMembers(null);
			this.deleteFile();
			// The name is a final field, so it stays readable after the file is deleted.
			UGAPI.guilds.remove(this.getGuildName().toLowerCase());
			UGAPI.broadcast("§c【" + this.getGuildName() + "】公会宣布解散");
			return true;
		}
		return false;
	}

	public void broadcast(String msg) {
		for (Player player : this.getOnlineMembers()) {
			Util.info(player, msg);
		}
	}

	public void displayInfo(CommandSender sender) {
		Util.info(sender, "§d====§b" + this.getGuildName() + "公会信息§d====");
		Util.info(sender, "公会会长: §6" + this.getOwnerName());
		Util.info(sender, "公会等级: §6" + this.getLevel());
		Util.info(sender, "公会规模: §6" + this.getMembers().size());
		Util.info(sender, "请求加入: §6" + this.getReqPlayers().size());
		Util.info(sender, "公会资金: §6" + Util.notUseScientificNotation(this.getFund()));
		Util.info(sender, "公会基地: §6" + (this.getBase() == null ? "无" : UGAPI.locToString(this.getBase())));
	}

	protected void deleteFile() {
		try {
			this.data.getFile().delete();
		} catch (Exception ex) {
		}
	}

	@Override
	public int compareTo(Guild o) {
		int otherLevel = o.getLevel();
		int thisLevel = this.getLevel();
		if (thisLevel < otherLevel) {
			return -1;
		} else if (thisLevel > otherLevel) {
			return 1;
		} else {
			return this.getGuildName().compareTo(o.getGuildName());
		}
	}

}

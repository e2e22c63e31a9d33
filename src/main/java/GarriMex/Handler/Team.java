package GarriMex.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * A team inside a guild, kept in memory and led by the member who created it. Names are stored
 * lowercase.
 */
public class Team {
	private final String leaderName;
	private final Set<String> teamMembers = new HashSet<String>();
	private final Set<String> reqPlayers = new HashSet<String>();

	public Team(Member leader) {
		this.leaderName = leader.getPlayerName();
		this.teamMembers.add(this.leaderName);
	}

	public String getLeaderName() {
		return this.leaderName;
	}

	/**
	 * The leader included.
	 */
	public Set<String> getTeamMembers() {
		return this.teamMembers;
	}

	public Set<String> getReqPlayers() {
		return this.reqPlayers;
	}

	/**
	 * False when the player asked already or is in a team.
	 */
	public boolean receiveReq(String playerName) {
		return UGAPI.getTeam(playerName) == null && this.reqPlayers.add(playerName.toLowerCase());
	}

	/**
	 * False when the player didn't ask or joined a team meanwhile.
	 */
	public boolean accept(String playerName) {
		return this.reqPlayers.remove(playerName.toLowerCase()) && UGAPI.getTeam(playerName) == null
				&& this.teamMembers.add(playerName.toLowerCase());
	}

	public boolean reject(String playerName) {
		return this.reqPlayers.remove(playerName.toLowerCase());
	}

	/**
	 * The leader can't be removed.
	 */
	public boolean removeTeamMembers(String playerName) {
		return !this.leaderName.equalsIgnoreCase(playerName) && this.teamMembers.remove(playerName.toLowerCase());
	}

	public boolean disband() {
		return UGAPI.teams.remove(this);
	}

	public void displayInfo(CommandSender sender) {
		Util.info(sender, "§d====§b" + this.leaderName + "的队伍§d====");
		Util.info(sender, "队长: §6" + this.leaderName);
		Util.info(sender, "队员: §3" + new ArrayList<String>(this.teamMembers).toString());
	}
}

package GarriMex.Handler;

import GarriMex.GarriMex_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The static API of the plug-in, for its commands and for other plug-ins.
 */
public class UGAPI {
	/**
	 * Player name to record. Names are put as typed and removed lowercased, so case is ignored.
	 */
	public static Map<String, Member> members = new TreeMap<String, Member>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * Lowercase guild name to guild.
	 */
	public static Map<String, Guild> guilds = new HashMap<String, Guild>();
	/**
	 * Teams live in memory only, so a reload keeps them.
	 */
	static Set<Team> teams = new HashSet<Team>();

	/**
	 * Reloads config.yml and reads every stored guild and player.
	 */
	public static void loadFiles() {
		GarriMex_2.getInstance().reloadConfig();
		guilds.clear();
		members.clear();
		for (String name : fileNames("guilds")) {
			guilds.put(name, new Guild(name));
		}
		for (String name : fileNames("players")) {
			members.put(name, new Member(name));
		}
	}

	private static List<String> fileNames(String folder) {
		List<String> names = new ArrayList<String>();
		String[] files = new File(GarriMex_2.getInstance().getDataFolder(), folder).list();
		for (String file : files != null ? files : new String[0]) {
			if (file.endsWith(".yml")) {
				names.add(file.substring(0, file.length() - 4));
			}
		}
		return names;
	}

	public static Member getMember(String playerName) {
		return playerName != null ? members.get(playerName) : null;
	}

	public static Guild getGuild(String guildName) {
		return guildName != null ? guilds.get(guildName.toLowerCase()) : null;
	}

	public static Guild getGuildByMember(String playerName) {
		Member member = getMember(playerName);
		return member != null ? member.getGuild() : null;
	}

	public static Collection<Guild> getAllGuild() {
		return guilds.values();
	}

	public static Set<String> getAllGuildName() {
		return guilds.keySet();
	}

	/**
	 * False when the player already has a record, the name is taken, or the price can't be paid.
	 */
	public static boolean createGuild(String playerName, String guildName) {
		if (getMember(playerName) != null || getGuild(guildName) != null
				|| !EcoUtil.payMoney(Bukkit.getPlayerExact(playerName), ((Number)Conf.创建公会价格.getValue(0.0)).doubleValue())) {
			return false;
		}
		guilds.put(guildName.toLowerCase(), new Guild(guildName, playerName));
		return true;
	}

	public static void broadcast(String msg) {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			Util.info(player, msg);
		}
	}

	public static String locToString(Location loc) {
		return String.format("%s %.1f, %.1f, %.1f", loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ());
	}

	public static Conf.技能 getAbilityByName(String name) {
		for (Conf.技能 ability : Conf.技能.values()) {
			if (ability.name().equals(name)) {
				return ability;
			}
		}
		return null;
	}

	public static void displayPlayerInfo(CommandSender sender, Member member) {
		member.displayInfo(sender);
	}

	public static void displayGuildInfo(CommandSender sender, Guild guild) {
		guild.displayInfo(sender);
	}

	public static Team getTeam(String playerName) {
		for (Team team : teams) {
			if (team.getTeamMembers().contains(playerName.toLowerCase())) {
				return team;
			}
		}
		return null;
	}

	/**
	 * The member leads the new team. False when the member is in a team already.
	 */
	public static boolean createTeam(Member member) {
		return member.getTeam() == null && teams.add(new Team(member));
	}

	/**
	 * A team is named by its leader.
	 */
	public static List<String> getAllTeamsNameByGuild(Guild guild) {
		List<String> names = new ArrayList<String>();
		for (Team team : teams) {
			if (guild != null && guild.getMembers().contains(team.getLeaderName())) {
				names.add(team.getLeaderName());
			}
		}
		return names;
	}
}

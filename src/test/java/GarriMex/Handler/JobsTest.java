/*
 * Drives the plug-in end to end through the console host. "Name: /ug …" runs a command as that
 * player and "console: …" runs it as the console; money adds to a balance and prints it, move
 * places a player, and hit makes one player strike another. Every printed line starts with its
 * receiver in brackets. start makes a fresh host per test, run captures one batch of output, and
 * guild builds the shared guild. The Rules and FrozenFund listeners are registered partway through
 * a test to show how the events change outcomes.
 */
package GarriMex.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GarriMex.GarriMex_2;
import GarriMex.Events.Guild.UGGuildDeliverEvent;
import GarriMex.Events.Guild.UGGuildDisbandEvent;
import GarriMex.Events.Guild.UGGuildJoinEvent;
import GarriMex.Events.Guild.UGGuildSetbaseEvent;
import GarriMex.Events.Guild.UGGuildSetfundEvent;
import GarriMex.Events.Guild.UGGuildSetlevelEvent;
import GarriMex.Events.Member.UGMemberContributionEvent;
import GarriMex.Events.Member.UGMemberLearnEvent;
import GarriMex.Events.Member.UGMemberSpawnEvent;
import GarriMex.Events.Member.UGMemberTitleEvent;

import host.ConsoleHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Every job, run as players and the console run it: lines typed into the stand-in server's console
 * host, which enables the plug-in on a temporary data folder.
 */
public class JobsTest {
	/**
	 * Each test gets an empty root, so config and data files never carry from one test to the
	 * next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The stream made in start flushes straight into this buffer.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Replaced on every start call; the reload test uses that to enable the plug-in again over the
	 * same folder.
	 */
	private ConsoleHost host;

	/**
	 * JUnit calls this before each test, and the reload test calls it a second time to restart the
	 * server.
	 */
	@Before
	public void start() throws Exception {
		// Teams live in memory only; a new server starts without them.
		UGAPI.teams.clear();
		// Once this returns, config.yml has been saved, as the first test checks.
		this.host = new ConsoleHost(this.folder.getRoot(), new PrintStream(this.bytes, true, "UTF-8"));
	}

	/**
	 * Runs the lines and returns what they printed.
	 */
	private String run(String... lines) {
		// Without the reset, each result would also hold the output of earlier runs in the same
		// test.
		this.bytes.reset();
		for (String line : lines) {
			this.host.line(line);
		}
		// Decoded with the stream's own charset, so the Chinese messages compare intact.
		return this.bytes.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Steve owns Foo and keeps 1000 money; Alex is a member.
	 */
	private String guild() {
		// Worked: 6000 less the 5000 creation price leaves 1000. Joining "FOO" and accepting
		// "alex" show that guild and player names match regardless of case.
		return this.run("money Steve 6000", "Steve: /ug create Foo", "Alex: /ug join FOO", "Steve: /ug accept alex");
	}

	private File data(String path) {
		// Records are named in lowercase, e.g. guilds/foo.yml for Foo.
		return new File(this.folder.getRoot(), "plugins/GarriMex/" + path);
	}

	@Test
	public void startSavesTheConfigAndVersionAnswers() {
		assertTrue(this.data("config.yml").exists());
		// assertEquals checks the whole output, trailing newline included.
		assertEquals("[console] 1.0\n", this.run("console: ug version"));
	}

	@Test
	public void usageAndPermissions() {
		// A bare /ug, an unknown console subcommand and an unknown team subcommand all print the
		// usage list.
		assertTrue(this.run("Steve: /ug").contains("[Steve] /ug view [玩家]"));
		assertTrue(this.run("console: ug fly").contains("[console] /ug view [玩家]"));
		assertTrue(this.run("Steve: /ug team fly").contains("[Steve] /ug view [玩家]"));
		// A player's /ug reload prints nothing at all.
		assertEquals("", this.run("Steve: /ug reload"));
	}

	@Test
	public void createCostsThePriceAndTakesAFreeName() {
		// Steve has no money yet, so the price can't be paid.
		assertTrue(this.run("Steve: /ug create Foo").contains("[Steve] 你已加入公会、公会名已存在或所需物品/金钱不足"));
		// Alex speaks first so that he is online to receive the broadcast.
		assertTrue(this.run("Alex: hi", "money Steve 5000", "Steve: /ug create Foo").contains("[Alex] Steve创立公会 ---- 【Foo】"));
		assertTrue(this.data("guilds/foo.yml").exists());
		// FOO collides with foo; only the shared start of the message is checked.
		assertTrue(this.run("money Alex 5000", "Alex: /ug create FOO").contains("[Alex] 你已加入公会"));
		// Steve already has a record as the owner, so a second guild is refused despite the money.
		assertTrue(this.run("money Steve 5000", "Steve: /ug create Bar").contains("[Steve] 你已加入公会"));
	}

	@Test
	public void joinAndAcceptMakeAMember() {
		String out = this.guild();
		// Messages name the guild in lowercase.
		assertTrue(out.contains("[Alex] foo同意了你的入会请求"));
		assertTrue(this.data("players/alex.yml").exists());
		// A second join is refused.
		assertTrue(this.run("Alex: /ug join Foo").contains("[Alex] 已经发送申请或已有公会"));
		assertTrue(this.run("Alex: /ug listmembers").contains("alex"));
	}

	@Test
	public void rejectDropsTheRequest() {
		this.guild();
		// Accept without a name lists the pending requests, lowercased.
		assertTrue(this.run("Bob: /ug join Foo", "Steve: /ug accept").contains("[Steve] 请求入会: [bob]"));
		assertTrue(this.run("Steve: /ug reject Bob").contains("[Bob] foo拒绝了你的入会请求"));
		// The reject removed the request, so there is nothing to accept.
		assertTrue(this.run("Steve: /ug accept Bob").contains("[Steve] 该玩家未发送申请或已有公会"));
	}

	@Test
	public void viewInfoListShowWhatIsStored() {
		this.guild();
		assertTrue(this.run("Alex: /ug view").contains("[Alex] 所属公会: foo"));
		// A new member shows level 0 in every skill, and the console can view any player by name.
		assertTrue(this.run("console: ug view steve").contains("[console] 速度: 等级: 0, 数值: 0.0, 持续: 30秒"));
		// Two members: the owner and Alex.
		assertTrue(this.run("Alex: /ug info").contains("[Alex] 公会规模: 2"));
		assertTrue(this.run("console: ug info").contains("[console] 非玩家必须输入公会名称"));
		// A player outside every guild can still list them.
		assertEquals("[Bob] 公会列表: [foo]\n", this.run("Bob: /ug list"));
	}

	@Test
	public void topRanksEveryGuildByLevelThenName() {
		this.guild();
		this.run("Steve: /ug donate 1000", "Steve: /ug upgrade", "money Bob 5000", "Bob: /ug create Bar", "money Carl 5000", "Carl: /ug create Baz");
		// Foo reaches level 2 after donating 1000 and upgrading once; bar and baz tie at level 1
		// and are ordered by name.
		assertTrue(this.run("Carl: /ug top").endsWith("[Carl] 1. foo - 2\n[Carl] 2. bar - 1\n[Carl] 3. baz - 1\n"));
	}

	@Test
	public void leaveIsForMembersButNotTheOwner() {
		this.guild();
		assertTrue(this.run("Alex: /ug leave").contains("[Alex] 成功退出公会"));
		// Leaving deletes the player's file.
		assertFalse(this.data("players/alex.yml").exists());
		assertTrue(this.run("Steve: /ug leave").contains("[Steve] 必须是本公会成员且非会长才可离开公会"));
	}

	@Test
	public void kickIsForTheOwnerAndMembersOnly() {
		this.guild();
		// Only the owner may kick.
		assertTrue(this.run("Alex: /ug kick Steve").contains("[Alex] 你不是会长"));
		assertTrue(this.run("Steve: /ug kick Nobody").contains("[Steve] 对方不在本公会当中"));
		String out = this.run("Steve: /ug kick ALEX");
		// The confirmation echoes the name as typed.
		assertTrue(out.contains("[Alex] 你被踢出公会") && out.contains("[Steve] 成功踢出玩家 ALEX"));
		assertTrue(this.run("Alex: /ug view").contains("[Alex] 玩家 Alex 未加入任何公会"));
	}

	@Test
	public void deliverHandsTheGuildToAMember() {
		this.guild();
		// Only a member of the guild can become the owner.
		assertTrue(this.run("Steve: /ug deliver Bob").contains("[Steve] 新会长必须是本公会成员"));
		assertTrue(this.run("Steve: /ug deliver Alex", "Alex: /ug info").contains("[Alex] 公会会长: alex"));
	}

	@Test
	public void disbandRemovesTheGuildAndItsMembers() {
		this.guild();
		String out = this.run("Steve: /ug disband");
		// Every member is told, not only the owner.
		assertTrue(out.contains("[Alex] 你所在的【foo】公会已解散") && out.contains("[Steve] 【foo】公会宣布解散"));
		// The guild's file and both player files are deleted.
		assertFalse(this.data("guilds/foo.yml").exists() || this.data("players/steve.yml").exists() || this.data("players/alex.yml").exists());
		assertEquals("[Steve] 公会列表: []\n", this.run("Steve: /ug list"));
	}

	@Test
	public void donateBuysContributionForTheFund() {
		this.guild();
		// Worked: 1000 less 25 leaves Steve 975.
		assertTrue(this.run("Steve: /ug donate 25").contains("[Steve] 捐赠获得 2 点贡献度"));
		// Refused because 975 is less than 1000.
		assertTrue(this.run("Steve: /ug donate 1000").contains("[Steve] 金钱不足或不足以获得贡献度"));
		assertTrue(this.run("Steve: /ug info").contains("[Steve] 公会资金: 25.0"));
	}

	@Test
	public void learnSpendsContributionUpToTheGuildLevel() {
		this.guild();
		// Steve has no contribution yet.
		assertTrue(this.run("Steve: /ug learn 力量").contains("[Steve] 贡献度不足或技能已修习到最高等级"));
		assertTrue(this.run("Steve: /ug donate 1000", "Steve: /ug learn 力量").contains("[Steve] 成功将技能力量修炼到1级"));
		// A second level goes past the guild's level of 1.
		assertTrue(this.run("Steve: /ug learn 力量").contains("[Steve] 贡献度不足或技能已修习到最高等级"));
		// 50 contribution is left after learning.
		assertTrue(this.run("Steve: /ug view").contains("[Steve] 贡献度: 50"));
		assertTrue(this.run("Steve: /ug learn 飞行").contains("[Steve] 未找到技能: 飞行"));
	}

	@Test
	public void upgradeSpendsTheFundUpToTheCap() {
		this.guild();
		// The fund is 0, so the upgrade is refused.
		assertTrue(this.run("Steve: /ug upgrade").contains("[Steve] 公会等级已达上限或公会资金不足"));
		// Worked: 1000 + 4000 = 5000, all of it donated.
		this.run("money Steve 4000", "Steve: /ug donate 5000");
		String out = this.run("Steve: /ug upgrade", "Steve: /ug upgrade", "Steve: /ug upgrade", "Steve: /ug upgrade", "Steve: /ug upgrade");
		// Four upgrades take the guild from level 1 to 5, and each is broadcast to the members.
		assertTrue(out.contains("[Alex] 公会升级成功, 目前等级为 5"));
		// The fifth upgrade is refused.
		assertTrue(out.endsWith("[Steve] 公会等级已达上限或公会资金不足\n"));
	}

	@Test
	public void withdrawPaysTheOwnerAtTheRatio() {
		this.guild();
		this.run("Steve: /ug donate 1000");
		assertTrue(this.run("Alex: /ug withdraw 100").contains("[Alex] 你不是会长"));
		// A non-numeric amount gets the fund message.
		assertTrue(this.run("Steve: /ug withdraw x").contains("[Steve] 公会资金不足"));
		// 1001 is more than the fund of 1000.
		assertTrue(this.run("Steve: /ug withdraw 1001").contains("[Steve] 金钱不足或不足以获得贡献度"));
		assertTrue(this.run("Steve: /ug withdraw 100").contains("[Steve] 公会资金提取成功"));
		// Steve had 0 after donating all 1000, so the 30.0 is what the withdrawal of 100 paid him
		// at the ratio.
		assertTrue(this.run("money Steve 0").contains("[host] Steve balance 30.0"));
		// A refused fund change pays nothing out and raises no level.
		this.run("money Steve 200", "Steve: /ug donate 200");
		// By now the balance is 230 less 200, which is 30; from here on every fund change is
		// cancelled.
		Bukkit.getServer().getPluginManager().registerEvents(new FrozenFund(), GarriMex_2.getInstance());
		// Still 30, so nothing was paid out.
		assertTrue(this.run("Steve: /ug withdraw 100", "money Steve 0").contains("[host] Steve balance 30.0"));
		assertTrue(this.run("Steve: /ug upgrade", "Steve: /ug info").contains("[Steve] 公会等级: 1"));
	}

	/**
	 * Registered only after the setup, so the earlier donations go through.
	 */
	public static class FrozenFund implements Listener {
		@EventHandler
		public void onFund(UGGuildSetfundEvent event) {
			event.setCancelled(true);
		}
	}

	@Test
	public void spawnTeleportsToTheBase() {
		this.guild();
		// No base is set yet.
		assertTrue(this.run("Alex: /ug spawn").contains("[Alex] 传送失败"));
		// setbase takes Steve's position after the move.
		assertTrue(this.run("move Steve nether 10 70 -5", "Steve: /ug setbase").contains("[Steve] 设置基地成功"));
		// Alex lands where Steve stood.
		assertTrue(this.run("Alex: /ug spawn").contains("[host] Alex teleported to nether 10.0 70.0 -5.0"));
	}

	@Test
	public void titleGoesToAMemberOfTheGuild() {
		this.guild();
		// Titles go only to members of the guild.
		assertTrue(this.run("Steve: /ug title Bob 长老").contains("[Steve] 对方不在本公会当中"));
		assertTrue(this.run("Steve: /ug title Alex 长老").contains("[Alex] 你被授予称号 长老"));
		// The stored title shows in Alex's view.
		assertTrue(this.run("Alex: /ug view").contains("[Alex] 称号: 长老"));
	}

	@Test
	public void guildChatReachesTheGuildOnly() {
		this.guild();
		// Carl speaks so that he is online, outside the guild.
		assertTrue(this.run("Carl: hi", "Steve: /ug togglechat").contains("[Steve] 公会聊天模式: 开"));
		String out = this.run("Steve: hello");
		// The normal message is cancelled, so Carl receives nothing.
		assertTrue(out.contains("[Alex] [foo] Steve: hello") && !out.contains("[Carl]"));
		// The second toggle turns guild chat off, and Carl sees the usual chat format again.
		assertTrue(this.run("Steve: /ug togglechat", "Steve: hello").contains("[Carl] <Steve> hello"));
	}

	@Test
	public void teamCreateJoinAcceptViewList() {
		this.guild();
		assertTrue(this.run("Steve: /ug team create").contains("[Steve] 队伍创建成功"));
		assertTrue(this.run("Alex: /ug team join Steve").contains("[Alex] 入队申请发送成功"));
		// Pending team requests are listed lowercased.
		assertTrue(this.run("Steve: /ug team accept").contains("[Steve] 申请入队: [alex]"));
		assertTrue(this.run("Steve: /ug team accept Alex").contains("[Steve] 你同意了Alex的入队请求"));
		// Alex is already in the team.
		assertTrue(this.run("Alex: /ug team join Steve").contains("[Alex] 你已经提交过申请、或已加入团队"));
		// The console can look up a team through any of its members.
		assertTrue(this.run("console: ug team view alex").contains("[console] 队长: steve"));
		// Teams are named by their leader.
		assertTrue(this.run("Alex: /ug team list").contains("[Alex] 本公会团队: [steve]"));
	}

	@Test
	public void teamRejectKickLeaveDisband() {
		this.guild();
		this.run("Steve: /ug team create", "Alex: /ug team join Steve");
		// The reject leaves Alex free to ask again below.
		assertTrue(this.run("Steve: /ug team reject Alex").contains("[Steve] 你拒绝了Alex的入队请求"));
		this.run("Alex: /ug team join Steve", "Steve: /ug team accept Alex");
		// Only the leader may kick.
		assertTrue(this.run("Alex: /ug team kick Steve").contains("[Alex] 你不是队长"));
		assertTrue(this.run("Steve: /ug team kick Alex").contains("[Steve] 你将Alex踢出了团队"));
		this.run("Alex: /ug team join Steve", "Steve: /ug team accept Alex");
		assertTrue(this.run("Alex: /ug team leave").contains("[Alex] 你将离开了团队"));
		// The leader can't leave, only disband.
		assertTrue(this.run("Steve: /ug team leave").contains("[Steve] 你不在团队中或是队长"));
		assertTrue(this.run("Steve: /ug team disband").contains("[Steve] 你解散了团队"));
		// After the disband, Steve has no team.
		assertTrue(this.run("Steve: /ug team view").contains("[Steve] 玩家 Steve 未加入队伍"));
	}

	@Test
	public void friendlyFireIsOffBetweenTeamMatesUntilTurnedOn() {
		this.guild();
		this.run("Steve: /ug team create", "Alex: /ug team join Steve", "Steve: /ug team accept Alex");
		// The first name hits the second; hits between team mates are cancelled.
		assertTrue(this.run("hit Steve Alex").contains("damage cancelled"));
		// Bob has no record, so his hit goes through.
		assertTrue(this.run("hit Bob Alex").contains("damage went through"));
		// The setting belongs to the player dealing damage.
		assertTrue(this.run("Steve: /ug team friendfire").contains("[Steve] 队伤模式: 开"));
		assertTrue(this.run("hit Steve Alex").contains("damage went through"));
	}

	@Test
	public void reloadAndRestartReadTheFilesBack() throws Exception {
		this.guild();
		this.run("Steve: /ug donate 1000", "Steve: /ug learn 力量", "Steve: /ug title Alex 长老");
		// Sets the creation price to 0 in the file on disk.
		Files.writeString(this.data("config.yml").toPath(), Files.readString(this.data("config.yml").toPath()).replace("创建公会价格: 5000.0", "创建公会价格: 0.0"));
		// The reload reads the new price, so Bob, who has no money, can create.
		assertTrue(this.run("console: ug reload", "Bob: /ug create Bar").contains("[Bob] Bob创立公会"));
		// Restart: a new host over the same folder, with teams cleared, so only what the files
		// hold survives.
		this.start();
		assertTrue(this.run("Alex: /ug info").contains("[Alex] 公会资金: 1000.0"));
		assertTrue(this.run("Alex: /ug view").contains("[Alex] 称号: 长老"));
		// Worked: a value of 1.0 at level 1 means 1.0 per level through AbilityValue.
		assertTrue(this.run("Steve: /ug view").contains("[Steve] 力量: 等级: 1, 数值: 1.0, 持续: 永久"));
	}

	@Test
	public void listenersCancelAndReplaceTheValues() {
		this.guild();
		// Registered after guild(), so the setup runs without it.
		Bukkit.getServer().getPluginManager().registerEvents(new Rules(), GarriMex_2.getInstance());
		String out = this.run("Bob: /ug join Foo", "Steve: /ug accept Bob", "Steve: /ug info");
		// The join is cancelled, so the accept fails and the guild stays at 2.
		assertTrue(out.contains("[Steve] 该玩家未发送申请或已有公会") && out.contains("[Steve] 公会规模: 2"));
		assertTrue(this.run("Steve: /ug deliver Alex", "Steve: /ug info").contains("[Steve] 公会会长: steve"));
		assertTrue(this.run("Steve: /ug title Alex 长老", "Alex: /ug view").contains("[Alex] 称号: 长老!"));
		// The listener's location replaces Steve's own position.
		assertTrue(this.run("Steve: /ug setbase", "Steve: /ug info").contains("[Steve] 公会基地: nether 1.0, 2.0, 3.0"));
		// Worked: 0 + 100 donated + 1000 from the listener = 1100.
		assertTrue(this.run("Steve: /ug donate 100", "Steve: /ug info").contains("[Steve] 公会资金: 1100.0"));
		// The cancelled level event leaves level 1.
		assertTrue(this.run("Steve: /ug upgrade", "Steve: /ug info").contains("[Steve] 公会等级: 1"));
		// Worked: the listener turns the stored level 1 into 2.
		assertTrue(this.run("Steve: /ug learn 力量", "Steve: /ug view").contains("[Steve] 力量: 等级: 2"));
		// The cancelled spawn blocks the teleport even though a base is now set.
		assertTrue(this.run("Steve: /ug spawn").contains("[Steve] 传送失败"));
		// The disband is cancelled, so the guild stays.
		assertTrue(this.run("Steve: /ug disband").contains("[Steve] 公会解散失败"));
	}

	/**
	 * Another plug-in's listener: it cancels joins, deliveries, level changes, spawns and
	 * disbands, and changes the title, base, fund, contribution and skill level.
	 */
	public static class Rules implements Listener {
		@EventHandler
		public void onJoin(UGGuildJoinEvent event) {
			event.setCancelled(true);
		}

		@EventHandler
		public void onDeliver(UGGuildDeliverEvent event) {
			event.setCancelled(true);
		}

		@EventHandler
		public void onLevel(UGGuildSetlevelEvent event) {
			event.setCancelled(true);
		}

		@EventHandler
		public void onSpawn(UGMemberSpawnEvent event) {
			event.setCancelled(true);
		}

		@EventHandler
		public void onDisband(UGGuildDisbandEvent event) {
			event.setCancelled(true);
		}

		@EventHandler
		public void onTitle(UGMemberTitleEvent event) {
			event.setNewTitle(event.getNewTitle() + "!");
		}

		@EventHandler
		public void onBase(UGGuildSetbaseEvent event) {
			event.setNewBase(new Location(Bukkit.getServer().getWorld("nether"), 1, 2, 3, 0, 0));
		}

		@EventHandler
		public void onFund(UGGuildSetfundEvent event) {
			event.setNewFund(event.getNewFund() + 1000);
		}

		@EventHandler
		public void onContribution(UGMemberContributionEvent event) {
			event.setNewValue(event.getNewValue() + 100);
		}

		@EventHandler
		public void onLearn(UGMemberLearnEvent event) {
			event.setNewLevel(event.getNewLevel() + 1);
		}
	}

	@Test
	public void nearByMembersGoByRadiusAndWorld() {
		this.guild();
		// Bob speaks only to be online; Alex is moved to world 5 64 0.
		this.run("Bob: hi", "move Alex world 5 64 0");
		Player steve = Bukkit.getPlayerExact("steve");
		// STEVE in capitals still resolves, because the member lookup ignores case.
		Guild foo = UGAPI.getGuildByMember("STEVE");
		// Within radius 10 only Alex is returned, not Steve himself.
		assertEquals(Set.of(Bukkit.getPlayerExact("alex")), foo.getNearByMembers(steve, 10, false));
		// Within radius 3 nobody is returned.
		assertEquals(Set.of(), foo.getNearByMembers(steve, 3, false));
		this.run("move Alex nether 0 64 0");
		// With Alex in another world, radius 0 and false yield only Steve.
		assertEquals(Set.of(steve), foo.getNearByMembers(steve, 0, false));
		// With true, both members are counted across worlds.
		assertEquals(2, foo.getNearByMembers(steve, 0, true).size());
	}
}

// Stand-in for a Minecraft server, which is not rebuilt here: a console host that loads the plug-in
// named in plugin.yml and runs the lines typed on standard input (see README.md). Not in the jar.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost implements Server, PluginManager, BukkitScheduler, ServicesManager, Economy {
	private final File root;
	private final PrintStream out;
	private final Map<String, Object> description;
	private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Double> accounts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<Method, Listener> handlers = new HashMap<>();
	private List<Runnable> tasks = new ArrayList<>();
	private final CommandSender console = new Sender("console");
	private final JavaPlugin plugin;

	/**
	 * Loads the plug-in with its data folder under root and enables it; messages go to out.
	 */
	public ConsoleHost(File root, PrintStream out) throws Exception {
		this.root = root;
		this.out = out;
		this.description = new Yaml().load(ConsoleHost.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Bukkit.setServer(this);
		this.plugin = (JavaPlugin) Class.forName((String) this.description.get("main")).getDeclaredConstructor().newInstance();
		this.plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			host.line(line);
		}
		host.plugin.onDisable();
	}

	/**
	 * Runs one input line, then one tick passes.
	 */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		int colon = line.indexOf(':');
		String name = line.substring(0, Math.max(colon, 0)).trim();
		String text = line.substring(colon + 1).trim();
		try {
			if (words[0].equals("money") && words.length == 3) {
				this.depositPlayer(words[1], Double.parseDouble(words[2]));
				this.out.println("[host] " + words[1] + " balance " + this.accounts.get(words[1]));
			} else if (words[0].equals("move") && words.length == 6) {
				this.player(words[1]).teleport(new Location(this.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
			} else if (words[0].equals("hit") && words.length == 3) {
				EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this.player(words[1]), this.player(words[2]), DamageCause.ENTITY_ATTACK, 1);
				this.callEvent(event);
				this.out.println("[host] " + words[1] + " hits " + words[2] + ": damage " + (event.isCancelled() ? "cancelled" : "went through"));
			} else if (name.equals("console")) {
				this.command(this.console, text);
			} else if (colon > 0 && text.startsWith("/")) {
				this.command(this.player(name), text.substring(1));
			} else if (colon > 0) {
				Player player = this.player(name);
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, text, new HashSet<>(this.players.values()));
				this.callEvent(event);
				if (!event.isCancelled()) {
					for (Player recipient : event.getRecipients()) {
						recipient.sendMessage("<" + player.getName() + "> " + event.getMessage());
					}
				}
			} else {
				this.out.println("[host] unknown line: " + line);
			}
		} catch (RuntimeException ex) {
			this.out.println("[host] error: " + ex);
		}
		List<Runnable> due = this.tasks;
		this.tasks = new ArrayList<>();
		due.forEach(Runnable::run);
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		PluginCommand command = this.plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * The online player of that name; one who is not online joins in world "world" at 0 64 0.
	 */
	private Player player(String name) {
		// A name that is not yet online joins silently, with no PlayerJoinEvent as a Bukkit server
		// would fire, and players never leave.
		return this.players.computeIfAbsent(name, key -> new HostPlayer(key, new Location(this.getWorld("world"), 0, 64, 0, 0, 0)));
	}

	@Override
	public Player getPlayerExact(String name) {
		return this.players.get(name);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return this.players.values();
	}

	@Override
	public World getWorld(String name) {
		// Any world name makes a new world here, whereas Bukkit's getWorld gives null for a world
		// that is not loaded.
		return this.worlds.computeIfAbsent(name, key -> () -> key);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public File getWorldContainer() {
		return this.root;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				this.handlers.put(method, listener);
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		// Handlers run in hash order, and one that fails stops the rest, whereas Bukkit runs them
		// by EventPriority, honours ignoreCancelled, and logs a handler's exception and goes on.
		for (Map.Entry<Method, Listener> handler : this.handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		// The task runs when the current input line ends, standing in for Bukkit's next tick. The
		// id returned is only the queue length, not a unique task id.
		this.tasks.add(task);
		return this.tasks.size();
	}

	@Override
	public <T> T load(Class<T> service) {
		// Only the host itself can be loaded, as the provider of any interface it implements.
		// Bukkit returns the highest-priority provider registered for the service, or null.
		return service.isInstance(this) ? service.cast(this) : null;
	}

	@Override
	public boolean has(String playerName, double amount) {
		return this.accounts.getOrDefault(playerName, 0.0) >= amount;
	}

	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		if (!this.has(playerName, amount)) {
			return new EconomyResponse(0, this.accounts.getOrDefault(playerName, 0.0), EconomyResponse.ResponseType.FAILURE, "余额不足");
		}
		return this.depositPlayer(playerName, -amount);
	}

	@Override
	public EconomyResponse depositPlayer(String playerName, double amount) {
		double balance = this.accounts.merge(playerName, amount, Double::sum);
		return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
	}

	/**
	 * The console: it has every permission.
	 */
	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			ConsoleHost.this.out.println("[" + this.name + "] " + message.replaceAll("§.", ""));
		}

		@Override
		public String getName() {
			return this.name;
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	/**
	 * A player has the permissions that plugin.yml gives by default ("default: true").
	 */
	private class HostPlayer extends Sender implements Player {
		private Location location;

		HostPlayer(String name, Location location) {
			super(name);
			this.location = location;
		}

		@Override
		public boolean hasPermission(String name) {
			Map<?, ?> permissions = (Map<?, ?>) ConsoleHost.this.description.get("permissions");
			for (Map.Entry<?, ?> permission : permissions.entrySet()) {
				if (name.equalsIgnoreCase(permission.getKey().toString())) {
					return Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"));
				}
			}
			return false;
		}

		@Override
		public Location getLocation() {
			return this.location;
		}

		@Override
		public World getWorld() {
			return this.location.getWorld();
		}

		@Override
		public boolean teleport(Location location) {
			this.location = location;
			ConsoleHost.this.out.println("[host] " + this.getName() + " teleported to " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
			return true;
		}

		@Override
		public List<Entity> getNearbyEntities(double x, double y, double z) {
			// Only other online players are found, whereas Bukkit returns every entity in the box
			// around this one.
			List<Entity> near = new ArrayList<>();
			for (Player player : ConsoleHost.this.players.values()) {
				Location at = player.getLocation();
				if (player != this && at.getWorld() == this.getWorld() && Math.abs(at.getX() - this.location.getX()) <= x && Math.abs(at.getY() - this.location.getY()) <= y && Math.abs(at.getZ() - this.location.getZ()) <= z) {
					near.add(player);
				}
			}
			return near;
		}

		@Override
		public EntityType getType() {
			return EntityType.PLAYER;
		}
	}
}

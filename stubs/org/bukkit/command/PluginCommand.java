// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final String name;
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		this.name = name;
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the executor; when it returns false the sender gets the usage from plugin.yml.
	 */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!this.executor.onCommand(sender, this, commandLabel, args)) {
			Object usage = this.owner.getDescription().getCommands().get(this.name).get("usage");
			for (String line : String.valueOf(usage).replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return true;
	}
}

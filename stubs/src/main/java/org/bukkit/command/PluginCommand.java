// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by the executor its plug-in sets.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name, usage);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; a false answer shows the usage, a failure is reported as a server does. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor == null || !owner.isEnabled()) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			// Bukkit checks the command permission first and returns this answer; this stub does
			// neither.
			if (!executor.onCommand(sender, this, label, args) && !getUsage().isEmpty())
				sender.sendMessage(getUsage().replace("<command>", label));
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}
}

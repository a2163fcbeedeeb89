// Stand-in for the Bukkit API: a command from plugin.yml, run by the stand-in server.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command{
	
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;
	
	
	public PluginCommand(String usage){
		this.usage = usage;
	}
	
	
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
	
	
	public void setTabCompleter(TabCompleter completer){
		this.completer = completer;
	}
	
	
	// As the server does, a false answer shows the usage from plugin.yml.
	public boolean execute(CommandSender sender, String label, String[] args){
		if(!executor.onCommand(sender, this, label, args)){
			sender.sendMessage(usage.replace("<command>", label));
			return false;
		}
		return true;
	}
	
	
	public List<String> tabComplete(CommandSender sender, String label, String[] args){
		return completer.onTabComplete(sender, this, label, args);
	}
}

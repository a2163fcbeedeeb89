// Stand-in for the Bukkit API: the command handed to executors and tab completers.
package org.bukkit.command;

public abstract class Command{
}

// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
// The stand-in's plugin manager keeps the listeners itself, so this holds nothing.
package org.bukkit.event;

public class HandlerList {
}

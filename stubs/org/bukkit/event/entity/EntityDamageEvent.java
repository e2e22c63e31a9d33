// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Entity entity;
	private boolean cancel;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		// Cause and damage are dropped, whereas Bukkit keeps them for getCause and getDamage.
		this.entity = damagee;
	}

	public Entity getEntity() {
		return this.entity;
	}

	@Override
	public boolean isCancelled() {
		return this.cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public enum DamageCause {
		ENTITY_ATTACK
	}
}

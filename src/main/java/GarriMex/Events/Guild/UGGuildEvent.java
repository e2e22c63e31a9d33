/*
 * The base of the guild events: it holds the guild, fixed when the event is made, and a cancel
 * flag that any listener may set; each subclass supplies its own handler list.
 */
package GarriMex.Events.Guild;

import GarriMex.Handler.Guild;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A change to a guild, which a listener can cancel.
 */
public abstract class UGGuildEvent extends Event implements Cancellable {
	private final Guild guild;
	/**
	 * Starts false, so the change goes ahead unless a listener sets it.
	 */
	private boolean cancelled;

	public UGGuildEvent(Guild guild) {
		this.guild = guild;
	}

	public Guild getGuild() {
		return this.guild;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

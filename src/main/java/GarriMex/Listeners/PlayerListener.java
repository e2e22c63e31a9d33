package GarriMex.Listeners;

import GarriMex.Handler.Member;
import GarriMex.Handler.UGAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Guild chat and friendly fire.
 */
public class PlayerListener implements Listener {
	/**
	 * While the sender's guild chat is on, the text goes to the guild's online members only.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Member member = UGAPI.getMember(event.getPlayer().getName());
		if (member != null && member.isGuildChat()) {
			event.setCancelled(true);
			member.getGuild().broadcast("§6[" + member.getGuildName() + "] §3" + event.getPlayer().getName() + "§f: " + event.getMessage());
		}
	}

	/**
	 * Damage between team mates is cancelled unless the damaging player turned friendly fire on.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
			Member member = UGAPI.getMember(event.getDamager().getName());
			if (member != null && member.inSameTeam(event.getEntity().getName()) && !member.isFriendFire()) {
				event.setCancelled(true);
			}
		}
	}
}

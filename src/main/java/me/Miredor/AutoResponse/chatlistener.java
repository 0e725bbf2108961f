/*
 * Checks each chat message against the plugin's numbered question entries and answers every match.
 * The answer goes only to the speaker or to the whole server, depending on settings.pmResponse.
 */
package me.Miredor.AutoResponse;

import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class chatlistener implements Listener{
	/**
	 * Case-insensitive substring test, done by lowercasing both strings.
	 */
	public boolean containsIgnoreCase(String text,String part)
	{
		text=text.toLowerCase();
		part=part.toLowerCase();
		if(text.contains(part))
			{
			return true;
			}
		else{return false;}	
	} 
	private AutoResponse plugin;
	  public chatlistener(AutoResponse plugin)
	  {
	    this.plugin = plugin;
	    // Constructing the listener is enough to start receiving chat events.
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	  }	

	  @EventHandler(priority=EventPriority.LOW)
		public void onPlayerChat(PlayerChatEvent event)
		{
			Player eventPlayer = event.getPlayer();
			String msg = event.getMessage();
			// Prefixing "[[" lets a question stored as "[[hi" match messages that begin with hi.
			String msg2="[["+event.getMessage();
			for(int l=1;l<=plugin.v;l++)
			{
					Pattern q = Pattern.compile(" - ");
					String qa=plugin.getConfig().getString(String.valueOf(l));
				   
					// Splits "question - answer" on the separator, so u[0] is the question and
					// u[1] the answer. Any "]]" in the answer is stripped before colours are
					// applied.
					String[] u = q.split(qa);
				    	if(containsIgnoreCase(msg, u[0]) || containsIgnoreCase(msg2, u[0]))
						{
				    		if(plugin.getConfig().getBoolean("settings.pmResponse"))
				    		{
								String Antwort=plugin.replaceColors(u[1].replace("]]", ""));
								eventPlayer.sendMessage(plugin.prefix+"@"+eventPlayer.getDisplayName()+": "+Antwort);
							}
				    		else
				    		{
								String Antwort=plugin.replaceColors(u[1].replace("]]", ""));
								plugin.getServer().broadcastMessage(plugin.prefix+"@"+eventPlayer.getDisplayName()+": "+Antwort);
				    		}
						}
		    }
		}	
}

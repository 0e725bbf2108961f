/*
 * Answers player chat with stored replies. The plugin keeps numbered config entries of the form
 * "question - answer" under keys 1 to v, and the /ar command lists, adds, removes and reloads
 * them. onEnable loads the defaults, colours the prefix, recounts v and creates the chat listener.
 * The listener reads v and the config directly. Commands that change entries save the config, then
 * either raise v or rerun onEnable to recount it.
 */
package me.Miredor.AutoResponse;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoResponse extends JavaPlugin {
	/**
	 * Highest numbered entry key, shared with the listener. loadConfig recounts it by scanning
	 * down from 1000, so keys above 1000 are not counted.
	 */
	int v=1000;
	  String prefix="[AutoResponse]";
	  private chatlistener listener;
	/**
	 * Turns & colour codes into section-sign codes in either case, e.g. "&6[AutoResponse]" becomes
	 * "§6[AutoResponse]".
	 */
	public String replaceColors(String message) {
	    return message.replaceAll("(?i)&([a-f0-9])", "§$1");
	     }
	@Override
	public void onDisable() {
	}

	public void onEnable() 
	{
		// Runs first so that settings.prefix has a default and v is counted before either is read.
		loadConfig();
		prefix=replaceColors(getConfig().getString("settings.prefix"));
		registerEvent();
		System.out.println( getConfig().getString("settings.prefix") + v+ " Questions loaded!" );
	}


	 public boolean onCommand(CommandSender p, Command cmd, String cmdLabel, String[] args)
	   {
 if (cmd.getName().equalsIgnoreCase("ar")) {	
		     if (args.length == 0) 
		     {
		    	p.sendMessage(prefix + "Use /ar help !");
		     return true;
		     }
		    // Each subcommand branch returns true on success; one that fails its permission or
		    // argument check falls through to the final return true.
		    if (args[0].equalsIgnoreCase("help")) {
					if (p.hasPermission("ar.help")) 
					{
		  p.sendMessage(prefix + "Noob Response Commands: \n"
		   + "  - /ar add <question - answer> - Add an Question!\n"
		   + "  - /ar help - \n"
		   + "  - /ar list - \n"
		   + "  - /ar reload - \n"
		   + "  - /ar remove <index> - \n"
		   );
					return true;
					}
					else 	p.sendMessage(prefix+"You don't have permissions for that command!");
		    }
		    if (args[0].equalsIgnoreCase("list")) {
		    	if (p.hasPermission("ar.list")) 
				{
		    	p.sendMessage(prefix+"List of all questions and answers!");
		    	for(int m=1;m<=v;m++)
		    	{
		    		reloadConfig();
		    		p.sendMessage(ChatColor.GOLD + String.valueOf(m) + ": " +   getConfig().getString(String.valueOf(m)));
		    	}
		    	return true;
		    	}
				else 	p.sendMessage(prefix+"You don't have permissions for that command!");
		    }
		    if (args[0].equalsIgnoreCase("reload")) {
			     	if (p.hasPermission("ar.reload")) 
					{
			    	reloadConfig();
			    	// Rerunning onEnable re-reads the prefix and recounts v. The listener is not
			    	// created again, because registerEvent keeps the existing one.
			    	onEnable();
					return true;
			     	}
					else 	p.sendMessage(prefix+"You don't have permissions for that command!");
		    }
		    if (args[0].equalsIgnoreCase("remove")) {
		    	if (p.hasPermission("ar.remove")) 
				{
		    		if (args.length==2)
		    		{
		    			reloadConfig();
		    			int j;
		    			try { j=Integer.parseInt(args[1]); }
		    			catch (NumberFormatException e) { p.sendMessage(prefix+" /ar remove <index>!"); return true; }
		    			// Shifts each later entry down one key. For example, removing 2 with v=3
		    			// copies 3 into 2 and the unset key 4 into 3, then onEnable recounts v.
		    			for(int n=j;n<=v;n++)
		    			{
		    				getConfig().set(String.valueOf(n), getConfig().getString(String.valueOf(n+1)));
		    			}
		    			saveConfig();
		    			reloadConfig();
		    			onEnable();
		    			p.sendMessage(prefix+args[1]+" removed!");
		    			return true;
		    		}
					else
					p.sendMessage(prefix+" /ar remove <index>!");
		    	}
		    	else 	p.sendMessage(prefix+"You don't have permissions for that command!");
		    }
		    if (args[0].equalsIgnoreCase("add")) {
		    	if (p.hasPermission("ar.add")) 
				{
		    		// Four or more arguments means at least three words after add, e.g. /ar add hi
		    		// - hello.
		    		if (args.length>=4)
		    		{	String addarg="";
		    			for(int i=1;i<args.length;i++) 
		    				{
		    					// Joins arguments 1 onward with single spaces, giving "hi - hello"
		    					// for the example above.
		    					if(addarg=="") 
		    						{	addarg=args[i]; 
		    						}
		    					else 
		    						{	addarg=addarg+" "+args[i];
		    						}
		    				}
		    			if (addarg.contains(" - "))
		    			{
		    				reloadConfig();
		    			// The new entry takes the next key after v, and v is raised to match so
		    			// the listener sees it without a reload.
		    			getConfig().set(String.valueOf(v+1), addarg);
		    			saveConfig();
		    			reloadConfig();
		    			v++;
		    			p.sendMessage(prefix+addarg+" added!");
		    			return true;
		    			}
		    			else
		    			p.sendMessage(prefix+" /ar add <question - answer>!");
		    		}
					else
					p.sendMessage(prefix+" /ar add <question - answer>!");
		    	}
		    	else 	p.sendMessage(prefix+"You don't have permissions for that command!");
		    }
 }
		return true;
	   }
	private void registerEvent() 
	{
	// Only one listener is ever made, since its constructor registers it for chat events.
	if (this.listener == null)
	this.listener = new chatlistener(this);
	}
	private void loadConfig() 
	{
		getConfig().options().header("AutoResponse by Sample Studio \n v1.5");
		getConfig().options().copyHeader(true);

		getConfig().addDefault("settings.prefix", "&6[AutoResponse]");
		getConfig().addDefault("settings.pmResponse", true);
		getConfig().addDefault("1", "First Question - First Answer");
		getConfig().options().copyDefaults(true);
		
		saveConfig();
		// count down to the highest numbered question that is set
		String w="no";
		v=1000;
		// Stops at the first set key counting down from 1000, or at 0 if none is set.
		while(w=="no"&&v>0)
		{
			String vs=String.valueOf(v);
			if(getConfig().isSet(vs))
			{w="yes";}
			else{v--;}
		}
	}
}

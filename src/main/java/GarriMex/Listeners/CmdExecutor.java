/*
 * Routes each subcommand of the plugin's command to a private handler, after checking a permission
 * node built from the plugin name and the first argument. Each handler looks up the sender's
 * Member, Guild or Team through UGAPI, calls one action on it, and reports the outcome in chat
 * through Util.info. Most actions require a player sender, and owner-only actions first check
 * Member.isOwner(). The one piece of state kept here is topQueue, which stops the same sender from
 * queuing more than one ranking task at a time.
 */
package GarriMex.Listeners;

import GarriMex.Handler.Conf;
import GarriMex.Handler.Guild;
import GarriMex.Handler.Member;
import GarriMex.Handler.MemberAttribute;
import GarriMex.Handler.Team;
import GarriMex.Handler.UGAPI;
import GarriMex.Handler.Util;
import GarriMex.GarriMex_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdExecutor implements CommandExecutor{
	/**
	 * Lower-cased names of senders whose ranking task is scheduled but has not yet run; top() adds
	 * to it, and the scheduled task removes the entry when it finishes.
	 */
	private Set<String> topQueue = new HashSet<>();
	
	/**
	 * Returning false makes Bukkit show the command's usage text, and every handler returns true
	 * once it has replied.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,String label, String[] args){	
		// An empty argument list skips dispatch and returns false, so a bare command only shows
		// usage.
		if(args.length>0){
			// The node uses args[0] exactly as typed, while the switch below compares its
			// lower-cased form. For example, "ug View" checks "<plugin>.View" but still runs
			// view().
			if(sender.hasPermission(GarriMex_2.getInstance().getName()+"."+args[0])){
				switch(args[0].toLowerCase()){
					case "view": return view(sender, args);
					case "info": return info(sender, args);
					case "list": return list(sender, args);
					case "top": return top(sender, args);
					case "join": return join(sender, args);
					case "listmembers": return listmembers(sender, args);
					case "leave": return leave(sender, args);
					case "team": return team(sender, args);
					case "spawn": return spawn(sender, args);
					case "togglechat": return togglechat(sender, args);
					case "donate": return donate(sender, args);
					case "learn": return learn(sender, args);
					case "create": return create(sender, args);
					case "withdraw": return withdraw(sender, args);
					case "disband": return disband(sender, args);
					case "deliver": return deliver(sender, args);
					case "kick": return kick(sender, args);
					case "accept": return accept(sender, args);
					case "reject": return reject(sender, args);
					case "title": return title(sender, args);
					case "setbase": return setbase(sender, args);
					case "version": return version(sender, args);
					case "upgrade": return upgrade(sender, args);
					// A subcommand with no matching case leaves the switch and falls through to
					// the final return false.
					case "reload": return reload(sender, args);
				}
			}else{
				// A sender without the permission gets no message and no usage text.
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shows the member info of the sender, or of the player named in args[1]. Console can call
	 * this, but with no name it looks up the console's own name.
	 */
	private boolean view(CommandSender sender,String[] args){
		String targetName = sender.getName();
		if(args.length>1){
			targetName = args[1];
		}
		Member member = UGAPI.getMember(targetName);
		if(member!=null){
			UGAPI.displayPlayerInfo(sender, member);
		}else{
			// This branch covers both unknown names and names that have no Member record.
			Util.info(sender, "玩家 "+targetName+" 未加入任何公会");
		}
		return true;
	}
	
/*	/ug info [公会名]
	     * 用法:查看指定公会的信息, 不填则为本公会*/
	private boolean info(CommandSender sender,String[] args){
		Guild guild;
		if(args.length>1){
			guild = UGAPI.getGuild(args[1]);
		}else{
			if(Util.isPlayer(sender)){
				guild = UGAPI.getGuildByMember(sender.getName());
			}else{
				Util.info(sender, "非玩家必须输入公会名称");
				return true;
			}
		}
		if(guild!=null){
			UGAPI.displayGuildInfo(sender, guild);
		}else{
			Util.info(sender, "未找到公会");
		}
		return true;
	}
	
/*	/ug list
	    * 用法:查看服务器公会列表*/
	private boolean list(CommandSender sender,String[] args){
		// Prints the collection's default toString form, so names appear in brackets separated by
		// commas.
		Util.info(sender, "公会列表: §3"+UGAPI.getAllGuildName().toString());
		return true;
	}
	
/*	/ug top
	     * 用法:查看公会等级排行*/
	private boolean top(CommandSender sender,String[] args){
		// The key is lower-cased, so names that differ only in letter case count as one queued
		// request.
		String senderName = sender.getName().toLowerCase();
		// Set.add returns false when the name is already present, so a second call before the task
		// runs gets the "sorting" message and queues nothing.
		if(topQueue.add(senderName)){
			// The ranking is built inside a task passed to Util.runSyncDelayTask instead of on
			// this call, and the handler replies at once.
			Util.runSyncDelayTask(new Runnable(){
				public void run(){
					// A TreeMap needs Guild to be comparable.
					TreeMap<Guild,Integer> map = new TreeMap<>();
					Collection<Guild> guilds = UGAPI.getAllGuild();
					for(Guild guild : guilds)
						map.put(guild, guild.getLevel());
					// The list's own order gives the printed ranks: entry 0 is shown as rank 1.
					ArrayList<Map.Entry<Guild,Integer>> list = Util.sortMapReverse(map);
					Util.info(sender, "§3<      §b公会等级排行      §3>");
					// At most ten rows are printed: with 3 guilds i runs 1 to 3, and with 15
					// guilds it stops after i = 10.
					for(int i=1;i<11&&i<=list.size();i++){
						Map.Entry<Guild,Integer> entry = list.get(i-1);
						Util.info(sender, i+"§f. §6"+entry.getKey().getGuildName()+" §d- §c"+entry.getValue());
					}
					// Removing the name at the end of run() lets the same sender request the
					// ranking again.
					topQueue.remove(senderName);
				}
			});
		}else{
			Util.info(sender, "§c正在排序, 请稍候");
		}
		return true;
	}
	
/*	/ug join <公会名>
	     * 用法:加入指定公会*/
	private boolean join(CommandSender sender,String[] args){
		// A console sender gets no reply here, because the handler returns true without a message.
		if(Util.isPlayer(sender)){
			if(args.length>1){
				Guild guild = UGAPI.getGuild(args[1]);
				if(guild!=null){
					// receiveReq returning false covers both an existing request and a sender who
					// already belongs to a guild, as the reply says.
					if(guild.receiveReq(sender.getName())){
						Util.info(sender, "入会申请发送成功");
					}else{
						Util.info(sender, "§c已经发送申请或已有公会");
					}
				}else{
					Util.info(sender, "§c未找到此公会");
				}
			}else{
				Util.info(sender, "§c必须输入公会名称");
			}
		}
		return true;
	}
	
/*	/ug listmembers
	     * 用法:查看本公会成员列表*/
	private boolean listmembers(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member member = UGAPI.getMember(sender.getName());
			// Both checks are needed, since a Member record can exist whose getGuild() is null.
			if(member!=null&&member.getGuild()!=null)
				Util.info(sender, "公会成员: §3"+new ArrayList<>(member.getGuild().getMembers()).toString());
			else
				Util.info(sender, "§c你没有加入任何公会");
		}
		return true;
	}
	
/*	/ug leave
	     * 用法:离开所加入的公会*/
	private boolean leave(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member member = UGAPI.getMember(sender.getName());
			if(member!=null){
				Guild guild = member.getGuild();
				if(guild!=null){
					// removeMembers refuses the owner, so the owner must use deliver or disband
					// instead of leaving.
					if(guild.removeMembers(sender.getName())){
						Util.info(sender, "成功退出公会");
					}else{
						Util.info(sender, "必须是本公会成员且非会长才可离开公会");
					}
				}
			}else{
				Util.info(sender, "§c你没有加入任何公会");
			}
		}
		return true;
	}

/*	/ug team <view> [玩家名]
	        * 用法:查看自己或指定玩家的队伍信息*/
	private boolean team(CommandSender sender,String[] args){
		// Team subcommands are read from args[1], and any player or target name from args[2].
		if(args.length>1){
			switch(args[1].toLowerCase()){
			case "view":
				String targetName = sender.getName();
				if(args.length>2){
					targetName = args[2];
				}else{
					// With no name given, a console sender ends here silently, because its own
					// name has no team to look up.
					if(!Util.isPlayer(sender))
						return true;
				}
				Team team = UGAPI.getTeam(targetName);
				if(team!=null){
					team.displayInfo(sender);
				}else{
					Util.info(sender, "玩家 "+targetName+" 未加入队伍");
				}
				break;
				
		/*	/ug team list
			        * 用法:查看所在公会的队伍列表*/			
			case "list":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						// Passes the member's guild straight through, so a member without a guild
						// is left to getAllTeamsNameByGuild.
						Util.info(sender, "本公会团队: §3"+UGAPI.getAllTeamsNameByGuild(member.getGuild()));
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
				
		/*	/ug team create
			        * 用法:创建队伍*/	
			case "create":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						// createTeam returns false when the member is already on a team, which is
						// the only failure this reply names.
						if(UGAPI.createTeam(member)){
							Util.info(sender, "队伍创建成功");
						}else{
							Util.info(sender, "§c你已经加入了队伍");
						}
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
		/*	/ug team join <玩家名>
			        * 用法:申请加入指定玩家队伍*/	
			case "join":
				if(Util.isPlayer(sender)){
					if(args.length>2){
						Member member = UGAPI.getMember(sender.getName());
						if(member!=null){
							// The team is found by a player's name in args[2], and the request
							// goes to whichever team that player is on.
							Team joinTeam = UGAPI.getTeam(args[2]);
							if(joinTeam!=null){
								if(joinTeam.receiveReq(sender.getName())){
									Util.info(sender, "入队申请发送成功");
								}else{
									Util.info(sender, "你已经提交过申请、或已加入团队");
								}
							}else{
								Util.info(sender, "§c未找到此团队");
							}
						}else{
							Util.info(sender, "§c你没有加入任何公会");
						}
					}else{
						Util.info(sender, "§c必须输入玩家名称");
					}
				}
				break;
		/*	/ug team accept [玩家名]
			        * 用法:若指定了玩家名则同意对方入队申请, 否则查看申请入队列表*/
			case "accept":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						Team ownTeam = member.getTeam();
						if(ownTeam!=null){
							// Only the leader may accept, and the name comparison ignores letter
							// case.
							if(ownTeam.getLeaderName().equalsIgnoreCase(sender.getName())){
								if(args.length>2){
									if(ownTeam.accept(args[2])){
										Util.info(sender, "你同意了§3"+args[2]+"§a的入队请求");
									}else{
										Util.info(sender, "§c"+args[2]+"已有队伍或不在申请队列中");	
									}
								}else{
									// With no player name, the pending requests are listed
									// instead, copied into an ArrayList for bracketed printing.
									Util.info(sender, "申请入队: "+new ArrayList<>(ownTeam.getReqPlayers()).toString());
								}
							}else{
								Util.info(sender, "§c你不是队长");
							}
						}else{
							Util.info(sender, "§c你没有加入队伍");
						}
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
		/*	/ug team reject [玩家名]
			        * 用法:若指定了玩家名则拒绝对方入队申请, 否则查看申请入队列表*/
			case "reject":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						Team ownTeam = member.getTeam();
						if(ownTeam!=null){
							// Reject uses the same leader check and the same listing fallback as
							// accept.
							if(ownTeam.getLeaderName().equalsIgnoreCase(sender.getName())){
								if(args.length>2){
									if(ownTeam.reject(args[2])){
										Util.info(sender, "你拒绝了§3"+args[2]+"§a的入队请求");
									}else{
										Util.info(sender, "§c"+args[2]+"已有队伍或不在申请队列中");	
									}
								}else{
									Util.info(sender, "申请入队: "+new ArrayList<>(ownTeam.getReqPlayers()).toString());
								}
							}else{
								Util.info(sender, "§c你不是队长");
							}
						}else{
							Util.info(sender, "§c你没有加入队伍");
						}
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
		/*	/ug team kick <玩家名>
			        * 用法:将指定玩家踢出队伍 (仅队长)*/
			case "kick":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						Team ownTeam = member.getTeam();
						if(ownTeam!=null){
							if(ownTeam.getLeaderName().equalsIgnoreCase(sender.getName())){
								if(args.length>2){
									// removeTeamMembers returns false when the name is not on the
									// team; the kick needs a name, unlike accept and reject, which
									// list requests without one.
									if(ownTeam.removeTeamMembers(args[2])){
										Util.info(sender, "你将§3"+args[2]+"§a踢出了团队");
									}else{
										Util.info(sender, "§c"+args[2]+"不在团队中");	
									}
								}else{
									Util.info(sender, "§c必须输入玩家名称");
								}
							}else{
								Util.info(sender, "§c你不是队长");
							}
						}else{
							Util.info(sender, "§c你没有加入队伍");
						}
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
				
		/*	/ug team friendfire
			        * 用法:切换队友间是否互相伤害*/
			case "friendfire":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						// toggleFriendFire returns the new state, so true is shown as on and false
						// as off.
						Util.info(sender, "队伤模式: §c"+(member.toggleFriendFire(sender.getName())?"开":"关"));
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
				
		/*	/ug team leave
			        * 用法:离开所加入的队伍 (队长不可离开)*/
			case "leave":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						Team ownTeam = member.getTeam();
						if(ownTeam!=null){
							// This shares removeTeamMembers with kick; the reply shows it fails
							// for a leader trying to leave.
							if(ownTeam.removeTeamMembers(sender.getName())){
								Util.info(sender, "你将离开了团队");
							}else{
								Util.info(sender, "§c你不在团队中或是队长");	
							}
						}else{
							Util.info(sender, "§c你没有加入队伍");
						}
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
				
		/*	/ug team disband
			        * 用法:若队长则解散队伍*/
			case "disband":
				if(Util.isPlayer(sender)){
					Member member = UGAPI.getMember(sender.getName());
					if(member!=null){
						Team ownTeam = member.getTeam();
						if(ownTeam!=null){
							if(ownTeam.getLeaderName().equalsIgnoreCase(sender.getName())){
								// The leader check above means only the leader reaches disband();
								// a false return gets a generic failure message.
								if(ownTeam.disband()){
									Util.info(sender, "§c你解散了团队");
								}else{
									Util.info(sender, "§c解散失败");	
								}
							}else{
								Util.info(sender, "§c你不是队长");
							}
						}else{
							Util.info(sender, "§c你没有加入队伍");
						}
					}else{
						Util.info(sender, "§c你没有加入任何公会");
					}
				}
				break;
			// An unknown team subcommand returns false so Bukkit shows usage, as does a bare
			// "team" with no second argument.
			default: return false;
			}
		}else{
			return false;
		}
		return true;
	}
	
/*	/ug spawn
	     * 用法:传送至公会基地*/
	private boolean spawn(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member member = UGAPI.getMember(sender.getName());
			if(member!=null){
				// Whether a base exists and whether teleporting works are both decided inside
				// spawnToBase; any false return gets the same message.
				if(member.spawnToBase()){
					Util.info(sender, "你成功传送到了公会基地");
				}else{
					Util.info(sender, "§c传送失败");
				}
			}else{
				Util.info(sender, "§c你没有加入任何公会");
			}
		}
		return true;
	}
	
/*	/ug togglechat
	     * 用法:切换公会聊天模式*/
	private boolean togglechat(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member member = UGAPI.getMember(sender.getName());
			if(member!=null){
				// toggleChatMode returns the mode after the switch, and the reply shows it as on
				// or off.
				boolean on = member.toggleChatMode();
				Util.info(sender, "公会聊天模式: §c"+(on?"开":"关"));
			}else{
				Util.info(sender, "§c你没有加入任何公会");
			}
		}
		return true;
	}

/*	/ug donate <数值>
	        * 用法:向公会捐赠金钱以获得贡献度*/
	private boolean donate(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>1){
				Member member = UGAPI.getMember(sender.getName());
				if(member!=null){
					// The parsed amount goes to donate unchecked; a result of zero or less is
					// reported as too little money or too little to earn points.
					double money = Util.getDouble(args[1]);
					long result = member.donate(money);
					if(result>0){
						Util.info(sender, "捐赠获得 §6"+result+" §a点贡献度");
					}else{
						Util.info(sender, "§c金钱不足或不足以获得贡献度");
					}
				}else{
					Util.info(sender, "§c你没有加入任何公会");
				}
			}else{
				Util.info(sender, "§c必须输入捐赠金额");
			}
		}
		return true;
	}
	
/*	/ug learn <技能名称>
	        * 用法:消耗贡献度修习技能*/
	private boolean learn(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>1){
				Member member = UGAPI.getMember(sender.getName());
				if(member!=null){
					// The skill is looked up by the name as typed; a null result means no skill
					// has that name.
					Conf.\u6280\u80fd ability = UGAPI.getAbilityByName(args[1]);
					if(ability!=null){
						// A positive return is the skill's new level after learning; zero or less
						// covers both too few points and a skill already at its top level.
						int level = member.learn(ability);
						if(level>0){
							Util.info(sender, "成功将技能§6"+args[1]+"§a修炼到§c"+level+"§a级");
						}else{
							Util.info(sender, "§c贡献度不足或技能已修习到最高等级");								
						}
					}else{
						Util.info(sender, "§c未找到技能: §e"+args[1]);
					}
				}else{
					Util.info(sender, "§c你没有加入任何公会");
				}
			}else{
				Util.info(sender, "§c必须输入技能名称");
			}
		}
		return true;
	}
	
/*	/ug create <公会名>
	        * 用法:创建公会*/	
	private boolean create(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>1){
				// On success the announcement goes to the whole server through UGAPI.broadcast,
				// and the creator gets no separate reply.
				if(UGAPI.createGuild(sender.getName(), args[1])){
					UGAPI.broadcast("§3"+sender.getName()+"§6创立公会 ---- "+"§c【"+args[1]+"】");
				}else{
					Util.info(sender, "§c你已加入公会、公会名已存在或所需物品/金钱不足");
				}
			}else{
				Util.info(sender, "§c必须输入公会名称");
			}
		}
		return true;
	}
	

/*	/ug withdraw <数值>
	        * 用法:从公会提款 (仅会长，单位: 金钱)*/
	private boolean withdraw(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>1){
				Member member = UGAPI.getMember(sender.getName());
				if(member!=null){
					// isOwner limits withdrawals to the guild owner, so getGuild() is relied on to
					// be present below.
					if(member.isOwner()){
						double money = Util.getDouble(args[1]);
						// Amounts at or below zero are turned away here, before the guild balance
						// is touched.
						if(money>0){
							if(member.getGuild().withdraw(money))
								Util.info(sender, "公会资金提取成功");
							else{
								Util.info(sender, "§c金钱不足或不足以获得贡献度");
							}
						}else{
							Util.info(sender, "§c公会资金不足");
						}
					}else{
						Util.info(sender, "§c你不是会长");
					}
				}else{
					Util.info(sender, "§c你没有加入任何公会");
				}
			}else{
				Util.info(sender, "§c必须输入捐赠金额");
			}
		}
		return true;
	}
	
/*	/ug disband
	        * 用法:解散公会 (仅会长)*/
	private boolean disband(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member owner = UGAPI.getMember(sender.getName());
			if(owner!=null&&owner.isOwner()){
				// A successful disband sends the sender no message from this method; only failure
				// is reported.
				if(!owner.getGuild().disband())
					Util.info(sender, "§c公会解散失败");
			}else{
				Util.info(sender, "§c你不是会长");
			}
		}
		return true;
	}
	
/*	/ug deliver <玩家名>
	        * 用法:转交公会长权*/
	private boolean deliver(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>1){
				Member owner = UGAPI.getMember(sender.getName());
				if(owner!=null&&owner.isOwner()){
					// setOwnerName returns false when args[1] is not in this guild, which is the
					// only failure the reply names.
					if(!owner.getGuild().setOwnerName(args[1])){
					    Util.info(sender, "§c新会长必须是本公会成员");
					}
				}else{
					Util.info(sender, "§c你不是会长");
				}
			}else{
				Util.info(sender, "§c请输入玩家名称");
			}
		}
		return true;
	}
	
/*	/ug kick <玩家名>
	        * 用法:将指定玩家踢出公会 (仅会长)*/
	private boolean kick(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>1){
				Member owner = UGAPI.getMember(sender.getName());
				if(owner!=null&&owner.isOwner()){
					// The Member lookup is done inside the guild's removeMembers, so a false
					// return also covers names that are not in this guild.
					if(owner.getGuild().removeMembers(args[1])){
						// getPlayerExact matches the full name only, so the kicked player is told
						// only if online under that exact name.
						Player player = Bukkit.getPlayerExact(args[1]);
						if(player!=null){
							Util.info(player, "§c你被踢出公会");
						}
						Util.info(sender, "成功踢出玩家 §6"+args[1]);
					}else{
						Util.info(sender, "§c对方不在本公会当中");
					}
				}else{
					Util.info(sender, "§c你不是会长");
				}
			}else{
				Util.info(sender, "§c请输入玩家名称");
			}
		}
		return true;
	}	
	
/*	/ug accept [玩家名]
	        * 用法:若指定了玩家名则同意对方入会申请, 否则查看申请入会列表*/
	private boolean accept(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member owner = UGAPI.getMember(sender.getName());
			if(owner!=null&&owner.isOwner()){
				if(args.length>1){
					// A false return covers a player who sent no request or already has a guild,
					// as the reply says.
					if(owner.getGuild().accept(args[1])){
						Util.info(sender, "已同意 §3"+args[1]+" §a的入会申请");
					}else{
						Util.info(sender, "§c该玩家未发送申请或已有公会");
					}
				}else{
					// With no player name, the owner is shown the pending requests instead.
					owner.getGuild().displayReqPlayers(sender);
				}
			}else{
				Util.info(sender, "§c你不是会长");
			}
		}
		return true;
	}
	
/*	/ug reject [玩家名]
	        * 用法:若指定了玩家名则拒绝对方入会申请, 否则查看申请入会列表*/
	private boolean reject(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member owner = UGAPI.getMember(sender.getName());
			if(owner!=null&&owner.isOwner()){
				if(args.length>1){
					if(owner.getGuild().reject(args[1])){
						Util.info(sender, "已拒绝 §3"+args[1]+" §a的入会申请");
					}else{
						Util.info(sender, "§c该玩家未发送申请");
					}
				}else{
					// Shares the listing fallback with accept, so both commands show the same
					// request list when given no name.
					owner.getGuild().displayReqPlayers(sender);
				}
			}else{
				Util.info(sender, "§c你不是会长");
			}
		}
		return true;
	}
	
/*	/ug title <玩家名> <称号>
	        * 用法:授予指定玩家称号*/
	private boolean title(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			if(args.length>2){
				Member owner = UGAPI.getMember(sender.getName());
				if(owner!=null&&owner.isOwner()){
					Member target = UGAPI.getMember(args[1]);
					// The target must have a Member record and be in the owner's guild; either
					// failure gives the same "not in this guild" reply.
					if(target!=null&&owner.inSameGuild(args[1])){
						// The title is just args[2], so a title with spaces keeps only its first
						// word.
						target.setValue(MemberAttribute.称号, args[2]);
						
						Player player = Bukkit.getPlayerExact(args[1]);
						if(player!=null){
							Util.info(player, "你被授予称号 "+args[2]);
						}
						Util.info(sender, "成功授予称号 "+args[2]);

					}else{
						Util.info(sender, "§c对方不在本公会当中");
					}
				}else{
					Util.info(sender, "§c你不是会长");
				}
			}else{
				Util.info(sender, "§c请输入玩家名称及称号");
			}
		}
		return true;
	}
	
/*	/ug setbase
	       * 用法:设置公会基地（让成员传送至基地）*/
	private boolean setbase(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member owner = UGAPI.getMember(sender.getName());
			if(owner!=null&&owner.isOwner()){
				// The cast to Player depends on the Util.isPlayer check above; the base is the
				// owner's current location.
				if(owner.getGuild().setBase(((Player)sender).getLocation())){
					Util.info(sender, "设置基地成功");
				}else{
					Util.info(sender, "设置基地失败");
				}
			}else{
				Util.info(sender, "§c你不是会长");
			}
		}
		return true;
	}

/*	/ug version
	       * 用法:查看公会插件版本*/
	private boolean version(CommandSender sender,String[] args){
		// Prints the version string from the plugin's description.
		Util.info(sender, GarriMex_2.getInstance().getDescription().getVersion());
		return true;
	}
	
/*	/ug upgrade
	       * 用法:升级公会*/
	private boolean upgrade(CommandSender sender,String[] args){
		if(Util.isPlayer(sender)){
			Member owner = UGAPI.getMember(sender.getName());
			if(owner!=null&&owner.isOwner()){
				// On success the news goes to every guild member through the guild's broadcast,
				// not only to the owner.
				if(owner.getGuild().upgrade())
					owner.getGuild().broadcast("§6===公会升级成功===");
				else
					Util.info(sender, "§c公会等级已达上限或公会资金不足");
			}else{
				Util.info(sender, "§c你不是会长");
			}
		}
		return true;
	}
	
/*	/ug reload
	        * 用法:重新加载配置文件*/
	private boolean reload(CommandSender sender,String[] args){
		// There is no player check, so console can reload; the only gate is the permission check
		// in onCommand.
		UGAPI.loadFiles();
		Util.info(sender, "配置加载完毕");
		return true;
	}
}

package GarriMex.Handler;

import GarriMex.GarriMex_2;

/**
 * Keys of config.yml; each constant reads the value under its own name.
 */
public enum Conf {
	公会等级上限, 每次升级公会价格, 会长提取兑换比例, 每点贡献度价格, 创建公会价格;

	public Object getValue(Object def) {
		return GarriMex_2.getInstance().getConfig().get(this.name(), def);
	}

	/**
	 * The guild's skills, each read from 技能.<skill>.<key> of config.yml.
	 */
	public enum 技能 {
		力量, 速度, 抗性;

		public enum AbilityKey {
			等级上限, 所需贡献度, 每级数值, 持续时间
		}

		public Object getValue(AbilityKey key, Object def) {
			return GarriMex_2.getInstance().getConfig().get("技能." + this.name() + "." + key.name(), def);
		}
	}
}

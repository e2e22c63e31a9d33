package GarriMex.Handler;

/**
 * A member's stored values: contribution (a Long), title, and the level of each Conf.技能 under its
 * own name.
 */
public enum MemberAttribute {
	贡献度, 称号, 力量, 速度, 抗性
}

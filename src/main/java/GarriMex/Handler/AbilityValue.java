package GarriMex.Handler;

/**
 * A member's level in one skill, with the value and duration that config.yml gives it.
 */
public class AbilityValue {
	private final Conf.技能 ability;
	private final Member member;

	public AbilityValue(Conf.技能 ability, Member member) {
		this.ability = ability;
		this.member = member;
	}

	public Conf.技能 getAbility() {
		return this.ability;
	}

	public int getLevel() {
		return ((Number)this.member.getValue(this.ability, 0)).intValue();
	}

	/**
	 * The value per level times the member's level.
	 */
	public double getValue() {
		return this.getLevel() * ((Number)this.ability.getValue(Conf.技能.AbilityKey.每级数值, 0)).doubleValue();
	}

	/**
	 * In ticks; 0 or less is permanent.
	 */
	public int getDuration() {
		return ((Number)this.ability.getValue(Conf.技能.AbilityKey.持续时间, 0)).intValue();
	}
}

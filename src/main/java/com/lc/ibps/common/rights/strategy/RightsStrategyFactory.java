/*
 * Maps each rights type to one strategy instance, built once when the class loads and handed to
 * every caller. Everyone, none and user have their own strategy classes, while org, role and
 * position each get a separate PartyRightsStrategy told its type.
 */
package com.lc.ibps.common.rights.strategy;

import java.util.EnumMap;
import java.util.Map;

import com.lc.ibps.api.common.rights.constants.RightsType;

/**
 * The strategy of each rights type.
 */
public class RightsStrategyFactory {

	private static final Map<RightsType, RightsStrategy> STRATEGIES = new EnumMap<RightsType, RightsStrategy>(RightsType.class);

	static {
		STRATEGIES.put(RightsType.EVERYONE, new EveryoneRightsStrategy());
		STRATEGIES.put(RightsType.NONE, new NoneRightsStrategy());
		STRATEGIES.put(RightsType.USER, new UserRightsStrategy());
		STRATEGIES.put(RightsType.ORG, new PartyRightsStrategy(RightsType.ORG));
		STRATEGIES.put(RightsType.ROLE, new PartyRightsStrategy(RightsType.ROLE));
		STRATEGIES.put(RightsType.POSITION, new PartyRightsStrategy(RightsType.POSITION));
	}

	/**
	 * Null fails with an IllegalArgumentException; a type that the static block does not put in
	 * the map comes back as null.
	 */
	public static RightsStrategy get(RightsType rightsType) {
		if (rightsType == null) {
			throw new IllegalArgumentException("未知的权限类型");
		}
		return STRATEGIES.get(rightsType);
	}
}

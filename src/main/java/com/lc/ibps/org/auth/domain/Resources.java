package com.lc.ibps.org.auth.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * 资源 领域对象: a menu resource, and the favourite menus of a user.
 */
@Service
@Scope("prototype")
public class Resources extends AbstractResourceDomain<ResourcesPo> {

	/** Adds the resources after the user's favourites; those already there stay where they are. */
	@Transactional
	public void saveFavorites(String userId, String[] resourceIds) {
		for (String resId : resourceIds) {
			// The aggregate always yields one row, and the HAVING drops it when the user already
			// has the resource, so repeats insert nothing. SN_ is one past the user's highest, 1
			// for a first favourite.
			getJdbcTemplate().update("INSERT INTO AUTH_RES_FAVORITES (USER_ID_, RES_ID_, SN_) SELECT ?, ?, COALESCE(MAX(SN_), 0) + 1"
					+ " FROM AUTH_RES_FAVORITES WHERE USER_ID_ = ? HAVING COUNT(CASE WHEN RES_ID_ = ? THEN 1 END) = 0", userId, resId, userId, resId);
		}
	}

	public void removeFavorites(String userId, String[] resourceIds) {
		for (String resId : resourceIds) {
			getJdbcTemplate().update("DELETE FROM AUTH_RES_FAVORITES WHERE USER_ID_ = ? AND RES_ID_ = ?", userId, resId);
		}
	}

	/**
	 * Moves each of the favourites one place up (sort "up") or down (any other) among the user's
	 * favourites of the same subsystem.
	 */
	@Transactional
	public void sortFavorites(String userId, String sort, String[] resourceIds) {
		List<String> ids = new ArrayList<String>();
		List<String> systems = new ArrayList<String>();
		// The LEFT JOIN keeps favourites whose resource is gone; their system is null and they
		// order only among themselves.
		for (Map<String, Object> row : getJdbcTemplate().queryForList("SELECT F.RES_ID_, R.SYSTEM_ID_ FROM AUTH_RES_FAVORITES F"
				+ " LEFT JOIN AUTH_RESOURCES R ON R.ID_ = F.RES_ID_ WHERE F.USER_ID_ = ? ORDER BY F.SN_", userId)) {
			ids.add((String) row.get("RES_ID_"));
			systems.add((String) row.get("SYSTEM_ID_"));
		}
		boolean up = "up".equals(sort);
		if (!up) {
			// Down is handled as up on the reversed list, so one loop serves both directions.
			Collections.reverse(ids);
			Collections.reverse(systems);
		}
		List<String> moving = Arrays.asList(resourceIds);
		// A single pass from the top; each step looks back for the nearest earlier favourite of
		// the same system.
		for (int i = 1; i < ids.size(); i++) {
			int j = i - 1;
			while (j >= 0 && !Objects.equals(systems.get(j), systems.get(i))) {
				j--;
			}
			// Swaps only with a favourite that is not moving, so adjacent ones move as a block: a,
			// b, c with b and c up gives b, c, a. The topmost stays when j < 0.
			if (moving.contains(ids.get(i)) && j >= 0 && !moving.contains(ids.get(j))) {
				Collections.swap(ids, i, j);
				Collections.swap(systems, i, j);
			}
		}
		if (!up) {
			// systems is not read again, so only ids is turned back.
			Collections.reverse(ids);
		}
		// All favourites of the user are renumbered 1..n across systems in the new order.
		for (int i = 0; i < ids.size(); i++) {
			getJdbcTemplate().update("UPDATE AUTH_RES_FAVORITES SET SN_ = ? WHERE USER_ID_ = ? AND RES_ID_ = ?", i + 1, userId, ids.get(i));
		}
	}
}

package com.lc.ibps.common.cat.helper;

import net.sf.json.JSONObject;

/**
 * Makes the tree node of one list item; {@link ListToTree} nests the nodes by their "id" and
 * "parentId".
 */
public interface ListToTreeConvert<T> {

	/**
	 * The node must carry "id"; one without "parentId" becomes a top node.
	 */
	JSONObject convert(T obj);
}

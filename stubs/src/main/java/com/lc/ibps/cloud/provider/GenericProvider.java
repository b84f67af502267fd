package com.lc.ibps.cloud.provider;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.db.mybatis.domain.PageList;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIRequestParameter;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * Stand-in for the platform's provider base: logger, query filters built from an
 * {@link APIRequest}, page answers and error results.
 */
public abstract class GenericProvider {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	protected QueryFilter getQueryFilter() {
		return new DefaultQueryFilter();
	}

	/**
	 * A parameter keyed <code>Q^COLUMN_^OP</code> with a value becomes a filter on COLUMN_ (an
	 * OP ending in L compares with LIKE, any other with equality); other keys become plain
	 * parameters. The request's page and sorts are carried over.
	 */
	protected QueryFilter getQueryFilter(APIRequest request) {
		DefaultQueryFilter filter = new DefaultQueryFilter();
		for (APIRequestParameter parameter : request.getParameters()) {
			String key = parameter.getKey();
			String value = parameter.getValue();
			if (key == null || value == null || value.isEmpty()) {
				continue;
			}
			String[] parts = key.split("\\^");
			if (parts.length == 3 && "Q".equals(parts[0])) {
				boolean like = parts[2].toUpperCase().endsWith("L");
				filter.addFilter(parts[1], like ? "%" + value + "%" : value, like ? QueryOP.LIKE : QueryOP.EQUAL);
			} else {
				filter.addParamsFilter(key, value);
			}
		}
		if (request.getRequestPage() != null) {
			filter.setPage(new DefaultPage(request.getRequestPage().getPageNo(), request.getRequestPage().getLimit()));
		}
		for (APIRequest.RequestSort sort : request.getSorts()) {
			filter.getFieldSortList().add(new DefaultFieldSort(sort.getField(), !"DESC".equalsIgnoreCase(sort.getOrder())));
		}
		return filter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		if (list instanceof PageList) {
			PageList<T> pageList = (PageList<T>) list;
			return new APIPageList<T>(list, new APIPageList.PageResult(pageList.getPage().getPageNo(),
					pageList.getPage().getPageSize(), pageList.getTotalCount()));
		}
		return new APIPageList<T>(list, null);
	}

	protected void setExceptionResult(APIResult<?> result, int state, String message, Exception e) {
		result.setState(state);
		result.setMessage(message);
		result.setCause(e.getMessage());
		logger.error(message, e);
	}

	protected HttpServletRequest getRequest() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}

	protected HttpServletResponse getResponse() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
	}
}

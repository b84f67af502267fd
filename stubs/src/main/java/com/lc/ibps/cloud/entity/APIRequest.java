package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's query request: parameters (a key <code>Q^COLUMN_^OP</code> is a
 * filter on that column, any other key a plain parameter), an optional page and sorts.
 */
public class APIRequest {

	private List<APIRequestParameter> parameters = new ArrayList<APIRequestParameter>();
	private RequestPage requestPage;
	private List<RequestSort> sorts = new ArrayList<RequestSort>();

	public List<APIRequestParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<APIRequestParameter> parameters) {
		this.parameters = parameters;
	}

	public void addParameters(APIRequestParameter parameter) {
		parameters.add(parameter);
	}

	public RequestPage getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(RequestPage requestPage) {
		this.requestPage = requestPage;
	}

	public List<RequestSort> getSorts() {
		return sorts;
	}

	public void setSorts(List<RequestSort> sorts) {
		this.sorts = sorts;
	}

	public static class RequestPage {
		private int pageNo = 1;
		private int limit = 10;

		public int getPageNo() {
			return pageNo;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}
	}

	public static class RequestSort {
		private String field;
		private String order = "ASC";

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}
	}
}

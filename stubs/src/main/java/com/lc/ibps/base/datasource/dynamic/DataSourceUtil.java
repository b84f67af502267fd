package com.lc.ibps.base.datasource.dynamic;

import java.sql.SQLException;

import javax.sql.DataSource;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.util.DbUtil;

/**
 * Stand-in: the data sources by alias; this service has one, aliased dataSource_default.
 */
public class DataSourceUtil {

	public static final String DEFAULT_ALIAS = "dataSource_default";

	public static String getDefaultDsAlias() {
		return DEFAULT_ALIAS;
	}

	public static DataSource getDataSourceByAlias(String alias) {
		return (DataSource) AppUtil.getBean(alias);
	}

	public static String getDefaultDbType() throws SQLException {
		return DbUtil.getDbTypeByDataSource(getDataSourceByAlias(DEFAULT_ALIAS));
	}
}

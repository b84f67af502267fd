package com.lc.ibps.base.framework.persistence;

import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Stand-in part of the generic persistence base: maps columns named in upper snake case with a
 * trailing underscore (TYPE_KEY_) to the bean properties of the same name (typeKey).
 */
public class PoRowMapper<P> implements RowMapper<P> {

	private final Class<P> poClass;
	private final Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();

	public PoRowMapper(Class<P> poClass) {
		this.poClass = poClass;
		for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(poClass)) {
			if (!"class".equals(pd.getName())) {
				properties.put(toColumn(pd.getName()), pd);
			}
		}
	}

	public static String toColumn(String property) {
		return property.replaceAll("([A-Z])", "_$1").toUpperCase() + "_";
	}

	/** The property of a column, or null. */
	public PropertyDescriptor getProperty(String column) {
		return properties.get(column.toUpperCase());
	}

	@Override
	public P mapRow(ResultSet rs, int rowNum) throws SQLException {
		P po = BeanUtils.instantiateClass(poClass);
		ResultSetMetaData meta = rs.getMetaData();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			PropertyDescriptor pd = getProperty(JdbcUtils.lookupColumnName(meta, i));
			if (pd != null && pd.getWriteMethod() != null) {
				try {
					pd.getWriteMethod().invoke(po, JdbcUtils.getResultSetValue(rs, i, pd.getPropertyType()));
				} catch (ReflectiveOperationException e) {
					throw new SQLException(e);
				}
			}
		}
		return po;
	}
}

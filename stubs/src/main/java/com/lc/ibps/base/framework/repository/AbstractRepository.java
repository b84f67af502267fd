package com.lc.ibps.base.framework.repository;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.core.GenericTypeResolver;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.db.mybatis.domain.PageList;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.web.context.ContextUtil;

/**
 * Stand-in: the generic JDBC persistence base. A Po maps to one table; this class reads (get,
 * query with filter, sort and page, findAll), writes (create, update, delete by ids) and makes
 * the domain objects (prototype beans) that wrap a Po. A repository adds only its own queries.
 */
public abstract class AbstractRepository<P extends AbstractPo, D extends AbstractDomain<P>> {

	private static final String NAME = "[A-Za-z0-9_.]+";

	@Resource
	protected JdbcTemplate jdbcTemplate;

	private final String table;
	private final Class<P> poClass;
	private final Class<D> domainClass;
	private final PoRowMapper<P> rowMapper;
	private volatile List<String> columns;

	@SuppressWarnings("unchecked")
	protected AbstractRepository(String table) {
		Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), AbstractRepository.class);
		this.table = table;
		this.poClass = (Class<P>) types[0];
		this.domainClass = (Class<D>) types[1];
		this.rowMapper = new PoRowMapper<P>(poClass);
	}

	public String getTable() {
		return table;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public D newInstance() {
		return newInstance(BeanUtils.instantiateClass(poClass));
	}

	public D newInstance(P po) {
		D domain = AppUtil.getBean(domainClass);
		domain.init(this, po);
		return domain;
	}

	public D load(String id) {
		P po = get(id);
		return po == null ? null : newInstance(po);
	}

	public P get(String id) {
		return getByWhere("ID_ = ?", id);
	}

	public List<P> findAll() {
		return findByWhere(null);
	}

	public List<P> query(QueryFilter filter) {
		return query("SELECT * FROM " + table, filter);
	}

	/**
	 * Runs a select with the filter's conditions added (after WHERE or AND), its sorts and, when
	 * it has a page, that page with the total count.
	 */
	protected List<P> query(String sql, QueryFilter filter, Object... args) {
		List<Object> values = new ArrayList<Object>(Arrays.asList(args));
		StringBuilder where = new StringBuilder();
		for (Object[] condition : filter.getFilters()) {
			where.append(where.length() == 0 ? "" : " AND ").append(checkName((String) condition[0])).append(' ')
					.append(((QueryOP) condition[2]).op()).append(" ?");
			values.add(condition[1]);
		}
		String full = sql;
		if (where.length() > 0) {
			full += (sql.toUpperCase().contains(" WHERE ") ? " AND " : " WHERE ") + where;
		}
		StringBuilder order = new StringBuilder();
		for (FieldSort sort : filter.getFieldSortList()) {
			order.append(order.length() == 0 ? " ORDER BY " : ", ").append(checkName(sort.getField()))
					.append(sort.isAscending() ? " ASC" : " DESC");
		}
		DefaultPage page = filter.getPage();
		if (page == null) {
			return jdbcTemplate.query(full + order, rowMapper, values.toArray());
		}
		Long total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + full + ") T_", Long.class, values.toArray());
		values.add(page.getPageSize());
		values.add((page.getPageNo() - 1) * page.getPageSize());
		List<P> rows = jdbcTemplate.query(full + order + " LIMIT ? OFFSET ?", rowMapper, values.toArray());
		return new PageList<P>(rows, page, total);
	}

	protected List<P> findByWhere(String where, Object... args) {
		return findBySql("SELECT * FROM " + table + (where == null ? "" : " WHERE " + where), args);
	}

	protected P getByWhere(String where, Object... args) {
		List<P> list = findByWhere(where, args);
		return list.isEmpty() ? null : list.get(0);
	}

	protected List<P> findBySql(String sql, Object... args) {
		return new ArrayList<P>(jdbcTemplate.query(sql, rowMapper, args));
	}

	/** Inserts the po; a new id is set on it when it has none. */
	public void create(P po) {
		if (StringUtil.isEmpty(po.getId())) {
			po.setId(UniqueIdUtil.getId());
		}
		setCreateStamp(po);
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (String column : getColumns()) {
			PropertyDescriptor pd = rowMapper.getProperty(column);
			if (pd != null && pd.getReadMethod() != null) {
				names.add(column);
				values.add(read(pd, po));
			}
		}
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(",", names) + ") VALUES ("
				+ String.join(",", java.util.Collections.nCopies(names.size(), "?")) + ")", values.toArray());
	}

	/** Updates every column of the po's row but its id and creation stamp. */
	public void update(P po) {
		List<String> names = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (String column : getColumns()) {
			PropertyDescriptor pd = rowMapper.getProperty(column);
			if (pd != null && pd.getReadMethod() != null && !Arrays.asList("ID_", "CREATE_TIME_", "CREATE_BY_").contains(column)) {
				names.add(column + " = ?");
				values.add(read(pd, po));
			}
		}
		values.add(po.getId());
		jdbcTemplate.update("UPDATE " + table + " SET " + String.join(",", names) + " WHERE ID_ = ?", values.toArray());
	}

	public void deleteByIds(String... ids) {
		for (String id : ids) {
			jdbcTemplate.update("DELETE FROM " + table + " WHERE ID_ = ?", id);
		}
	}

	/** Stamps the creation time and the current user; a creation stamp the po already has is kept. */
	private void setCreateStamp(P po) {
		PropertyDescriptor time = getColumns().contains("CREATE_TIME_") ? rowMapper.getProperty("CREATE_TIME_") : null;
		if (time != null && time.getWriteMethod() != null && read(time, po) == null) {
			write(time, po, new Date());
		}
		PropertyDescriptor user = getColumns().contains("CREATE_BY_") ? rowMapper.getProperty("CREATE_BY_") : null;
		if (user != null && user.getWriteMethod() != null && read(user, po) == null) {
			write(user, po, ContextUtil.getCurrentUserId());
		}
	}

	private List<String> getColumns() {
		if (columns == null) {
			SqlRowSetMetaData meta = jdbcTemplate.queryForRowSet("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
			List<String> names = new ArrayList<String>();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				names.add(meta.getColumnName(i).toUpperCase());
			}
			columns = names;
		}
		return columns;
	}

	private static String checkName(String name) {
		if (name == null || !name.matches(NAME)) {
			throw new IllegalArgumentException("Invalid column: " + name);
		}
		return name;
	}

	private static Object read(PropertyDescriptor pd, Object po) {
		try {
			return pd.getReadMethod().invoke(po);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void write(PropertyDescriptor pd, Object po, Object value) {
		try {
			pd.getWriteMethod().invoke(po, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

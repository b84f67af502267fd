package com.lc.ibps.common.desktop.repository;

import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.common.rights.entity.RightsContext;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.desktop.domain.DesktopColumn;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;
import com.lc.ibps.common.rights.service.RightsSqlBuilder;

import freemarker.core.HTMLOutputFormat;
import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * 桌面栏目 仓库: the columns, the data of their sources and their templates rendered with it.
 */
@Repository
public class DesktopColumnRepository extends AbstractRepository<DesktopColumnPo, DesktopColumn> {

	/** The key of the rights config (and definitions) of the columns. */
	public static final String RIGHTS_KEY = "desktopColumn";
	/** The attribute marking a column's place in a design; its value is the column's alias. */
	public static final String PLACE_ATTRIBUTE = "data-alias";

	@Resource
	private RightsConfigRepository rightsConfigRepository;

	/**
	 * One configuration serves every column; templates are built from their stored text, so no
	 * template loader is set.
	 */
	private final Configuration freemarker = new Configuration(Configuration.VERSION_2_3_31);

	public DesktopColumnRepository() {
		super("DESKTOP_COLUMN");
		// the templates make html: what they print is escaped
		freemarker.setOutputFormat(HTMLOutputFormat.INSTANCE);
	}

	/** The column with this alias, or null. */
	public DesktopColumnPo getByAlias(String alias) {
		return getByWhere("ALIAS_ = ?", alias);
	}

	/**
	 * The enabled columns: all of them for an admin, else those granted to the user (with no user,
	 * those granted to everyone). The request's parameters do not choose among them.
	 */
	public List<DesktopColumnPo> getDesktopColumnData(Map<String, Object> params, boolean isAdmin, String userId) {
		if (isAdmin) {
			return findByWhere("IS_ENABLED_ = ?", "Y");
		}
		// The rights clause is a subquery of the ID_ values granted to the user, spliced into this
		// where.
		return findByWhere("IS_ENABLED_ = ? AND ID_ IN (" + buildRightsSql(userId) + ")", "Y");
	}

	/** The columns granted to the user, enabled or not. */
	public List<DesktopColumnPo> findByUserIdFilter(String userId) {
		return findByWhere("ID_ IN (" + buildRightsSql(userId) + ")");
	}

	private String buildRightsSql(String userId) {
		return RightsSqlBuilder.buildCrossSqls(rightsConfigRepository.findRightsTypeByKey(RIGHTS_KEY),
				new RightsContext(userId, RIGHTS_KEY, getTable(), "ID_"));
	}

	/** The columns by category, in the order of the list. */
	public Map<String, List<DesktopColumnPo>> getColumnMap(List<DesktopColumnPo> columnList) {
		Map<String, List<DesktopColumnPo>> map = new LinkedHashMap<String, List<DesktopColumnPo>>();
		for (DesktopColumnPo column : columnList) {
			// Columns with no category share the empty key; a category keeps the place of its
			// first column, e.g. columns in A, B, A give keys A then B.
			String category = StringUtil.isEmpty(column.getCategory()) ? "" : column.getCategory();
			if (!map.containsKey(category)) {
				map.put(category, new ArrayList<DesktopColumnPo>());
			}
			map.get(category).add(column);
		}
		return map;
	}

	/**
	 * The design with the place of each column (an element whose {@value #PLACE_ATTRIBUTE} is its
	 * alias) filled with the column's rendered html, when the list holds that alias; the places of
	 * other aliases are emptied. The column's template and source are the stored ones.
	 */
	public String parserDesignHtml(String designHtml, List<DesktopColumnPo> columnList) {
		// The list only decides which aliases may render; a listed alias is still read again from
		// the table.
		Set<String> aliases = new HashSet<String>();
		for (DesktopColumnPo column : columnList) {
			aliases.add(column.getAlias());
		}
		// A null design parses as empty; the fragment is wrapped in a body, so only the body's
		// content is returned.
		Document document = Jsoup.parseBodyFragment(designHtml == null ? "" : designHtml);
		// Keeps the design's own whitespace and line breaks, which pretty printing would reflow.
		document.outputSettings().prettyPrint(false);
		for (Element place : document.select("[" + PLACE_ATTRIBUTE + "]")) {
			String alias = place.attr(PLACE_ATTRIBUTE);
			DesktopColumnPo column = aliases.contains(alias) ? getByAlias(alias) : null;
			// Whatever the design held inside the place is replaced; each source runs with an
			// empty parameter map, not the request's.
			place.html(column == null ? "" : render(column, new HashMap<String, Object>()));
		}
		return document.body().html();
	}

	/** The column's template rendered with its data. */
	public String getHtmlById(String desktopColumnId, Map<String, Object> params) {
		DesktopColumnPo column = get(desktopColumnId);
		if (column == null) {
			// An unknown id fails instead of rendering an empty template.
			throw new IllegalArgumentException("栏目不存在：" + desktopColumnId);
		}
		return render(column, params);
	}

	/** The data of the column's source, as JSON text. */
	public String getColumnDataByAlias(String alias, Map<String, Object> params) {
		return JsonUtil.getJSONString(getSourceData(getColumn(alias), params));
	}

	/** The data of the column's source as it comes: a text, or the rows or object it gives. */
	public Object getOptionDataByAlias(String alias, Map<String, Object> params) {
		return getSourceData(getColumn(alias), params);
	}

	private DesktopColumnPo getColumn(String alias) {
		DesktopColumnPo column = getByAlias(alias);
		if (column == null) {
			throw new IllegalArgumentException("栏目不存在：" + alias);
		}
		return column;
	}

	private String render(DesktopColumnPo column, Map<String, Object> params) {
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("data", getSourceData(column, params));
		try {
			// The alias names the template in FreeMarker's error messages; an empty template
			// renders as empty text.
			Template template = new Template(column.getAlias(), StringUtil.isEmpty(column.getTemplateHtml()) ? "" : column.getTemplateHtml(), freemarker);
			StringWriter out = new StringWriter();
			template.process(model, out);
			return out.toString();
		} catch (Exception e) {
			// Errors from the source come out as they are, since its data is fetched before this
			// try.
			throw new IllegalStateException("栏目【" + column.getAlias() + "】模板解析失败：" + e.getMessage(), e);
		}
	}

	/**
	 * The data of a column's source, given the request's parameters: the rows of its SQL (dataMode
	 * sql), whose named parameters (:name) take them; else what its bean method gives (of the methods
	 * so named, the one with the fewest parameters), each of whose parameters takes the request
	 * parameter of its name (a Map parameter takes them all). No source, no data.
	 */
	private Object getSourceData(DesktopColumnPo column, Map<String, Object> params) {
		String dataFrom = column.getDataFrom();
		// A column without a source renders with data set to null.
		if (StringUtil.isEmpty(dataFrom)) {
			return null;
		}
		if (DesktopColumnPo.DATA_MODE_SQL.equals(column.getDataMode())) {
			// The rows come as a list of maps keyed by column name.
			return new NamedParameterJdbcTemplate(jdbcTemplate).queryForList(dataFrom, params);
		}
		// The last dot splits the text, so a bean name may hold dots: "a.b.list" gives bean "a.b"
		// and method "list". No dot, or one at the start, is rejected.
		int dot = dataFrom.lastIndexOf('.');
		if (dot < 1) {
			throw new IllegalArgumentException("栏目数据来源须为 beanName.methodName：" + dataFrom);
		}
		Object bean = AppUtil.getBean(dataFrom.substring(0, dot));
		Method method = null;
		// Searched on the class behind any Spring proxy, among public methods, inherited ones
		// included.
		for (Method candidate : AopUtils.getTargetClass(bean).getMethods()) {
			if (candidate.getName().equals(dataFrom.substring(dot + 1))
					&& (method == null || candidate.getParameterCount() < method.getParameterCount())) {
				method = candidate;
			}
		}
		if (method == null) {
			throw new IllegalArgumentException("栏目数据来源方法不存在：" + dataFrom);
		}
		// Names may be null when the class holds no parameter names; non-Map parameters then
		// receive null.
		String[] names = new DefaultParameterNameDiscoverer().getParameterNames(method);
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			// A Map parameter gets the whole request map; any other gets the value of its name,
			// converted to its type, e.g. "5" to an Integer 5.
			args[i] = Map.class.isAssignableFrom(types[i]) ? params
					: new SimpleTypeConverter().convertIfNecessary(names == null ? null : params.get(names[i]), types[i]);
		}
		try {
			// Called on the bean as retrieved, so any proxy around it takes part in the call.
			return bean.getClass().getMethod(method.getName(), types).invoke(bean, args);
		} catch (ReflectiveOperationException e) {
			// An exception thrown by the method itself is unwrapped, so the message shows it
			// rather than the reflection wrapper.
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			throw new IllegalStateException("栏目数据来源调用失败：" + dataFrom + "：" + cause, cause);
		}
	}
}

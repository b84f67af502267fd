/*
 * Loads services with their parameters and builds unsaved webservice entries from a WSDL document.
 * get and loadCascadeByKey both pass through withParams, which fills serviceParams from
 * ServiceParamRepository. loadByWsdl fetches the WSDL, indexes schema elements, complex types and
 * messages by name and notes which binding operations carry a soapAction. It then follows each
 * portType operation through input, message, part, element and complex type to collect its
 * parameters. Every lookup matches local names only, so namespace prefixes are ignored throughout.
 */
package com.lc.ibps.common.serv.repository;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.dom4j.Element;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.constants.ServiceEnum;
import com.lc.ibps.api.base.constants.SourceEnum;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.serv.domain.Service;
import com.lc.ibps.common.serv.persistence.entity.ServiceParamPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;

/**
 * 服务 仓库
 */
@Repository
public class ServiceRepository extends AbstractRepository<ServicePo, Service> {

	@Resource
	private ServiceParamRepository serviceParamRepository;

	public ServiceRepository() {
		super("SERV_SERVICE");
	}

	/** The service of the id with its parameters, or null. */
	@Override
	public ServicePo get(String id) {
		// A missing id gives null, which withParams passes through.
		return withParams(super.get(id));
	}

	/** The service of the key with its parameters, or null. */
	public ServicePo loadCascadeByKey(String key) {
		return withParams(getByWhere("KEY_ = ?", key));
	}

	private ServicePo withParams(ServicePo po) {
		if (po != null) {
			po.setServiceParams(serviceParamRepository.findByServiceId(po.getId()));
		}
		return po;
	}

	/**
	 * Reads the WSDL at the address and answers one unsaved webservice per operation of its port
	 * types, under the parent: name and operation, the WSDL address, the namespace of its request
	 * element, whether its binding names a SOAP action, and its input parameters (dynamic; required
	 * unless minOccurs is 0).
	 */
	public List<ServicePo> loadByWsdl(String parentId, String type, String wsdlUrl) {
		String xml = ApacheHttpClient.doGet(wsdlUrl, null, null);
		// The fetched text is parsed from its UTF-8 bytes.
		Element definitions = Dom4jUtil.loadXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getRootElement();
		// This is each service's namespace unless one of its parts names a schema element.
		String targetNamespace = definitions.attributeValue("targetNamespace");
		// schema elements and complex types by name
		Map<String, Element> elements = new HashMap<String, Element>(), complexTypes = new HashMap<String, Element>();
		// Schemas from every types section are merged; when two define the same name, the later
		// one wins.
		for (Element types : children(definitions, "types")) {
			for (Element schema : children(types, "schema")) {
				elements.putAll(byName(children(schema, "element")));
				complexTypes.putAll(byName(children(schema, "complexType")));
			}
		}
		Map<String, Element> messages = byName(children(definitions, "message"));
		Set<String> soapActions = new HashSet<String>();
		// The set is keyed by operation name alone: an operation counts if any binding gives it a
		// non-empty soapAction.
		for (Element binding : children(definitions, "binding")) {
			for (Element operation : children(binding, "operation")) {
				// This inner "operation" is the SOAP extension element under the binding
				// operation, found by local name like everything else.
				for (Element soapOperation : children(operation, "operation")) {
					String action = soapOperation.attributeValue("soapAction");
					if (action != null && !action.isEmpty()) {
						soapActions.add(operation.attributeValue("name"));
					}
				}
			}
		}
		// Keyed by operation name: a name repeated in a later portType replaces the earlier
		// service but keeps its first position.
		Map<String, ServicePo> services = new LinkedHashMap<String, ServicePo>();
		for (Element portType : children(definitions, "portType")) {
			for (Element operation : children(portType, "operation")) {
				String name = operation.attributeValue("name");
				ServicePo po = new ServicePo();
				po.setName(name);
				po.setOperation(name);
				po.setParentId(parentId);
				po.setType(type);
				po.setIsDir("N");
				po.setServiceType(ServiceEnum.WEBSERVICE.getCode());
				po.setMethod("POST");
				po.setAddress(wsdlUrl);
				po.setSoapAction(soapActions.contains(name) ? "Y" : "N");
				po.setNamespace(targetNamespace);
				List<ServiceParamPo> params = new ArrayList<ServiceParamPo>();
				Element input = first(operation, "input");
				// The message attribute is a qualified name, e.g. "tns:addRequest", looked up as
				// "addRequest"; with no input or an unknown message the service gets no
				// parameters.
				Element message = input == null ? null : messages.get(localName(input.attributeValue("message")));
				for (Element part : message == null ? new ArrayList<Element>() : children(message, "part")) {
					Element element = elements.get(localName(part.attributeValue("element")));
					// A part without a known schema element becomes one parameter named after the
					// part; param(name, null) marks it required.
					if (element == null) {
						params.add(param(part.attributeValue("name"), null));
						continue;
					}
					// The namespace comes from the schema holding the element; with several such
					// parts the last one wins.
					po.setNamespace(element.getParent().attributeValue("targetNamespace"));
					// An inline complexType is used when the element has no type attribute; a
					// named type that is not a known complex type (e.g. xsd:string) gives null and
					// no parameters.
					Element complexType = element.attribute("type") == null ? first(element, "complexType")
							: complexTypes.get(localName(element.attributeValue("type")));
					addParams(complexType, params);
				}
				po.setServiceParams(params);
				services.put(name, po);
			}
		}
		return new ArrayList<ServicePo>(services.values());
	}

	/** The elements of a complex type's sequence, all or choice as parameters. */
	private static void addParams(Element complexType, List<ServiceParamPo> params) {
		if (complexType == null) {
			return;
		}
		// Each child of the complex type is treated as a group, and only its direct element
		// children are read, so elements nested deeper, such as a sequence inside a choice, are
		// not reached.
		for (Element group : complexType.elements()) {
			for (Element element : children(group, "element")) {
				String name = element.attributeValue("name");
				// An element given by ref is named after the ref's local name.
				params.add(param(name == null ? localName(element.attributeValue("ref")) : name, element.attributeValue("minOccurs")));
			}
		}
	}

	private static ServiceParamPo param(String name, String minOccurs) {
		ServiceParamPo param = new ServiceParamPo();
		param.setName(name);
		param.setType(SourceEnum.DYNAMIC.getCode());
		// For example, minOccurs "0" gives N, while "1" or no minOccurs gives Y.
		param.setIsRequire("0".equals(minOccurs) ? "N" : "Y");
		return param;
	}

	private static List<Element> children(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		for (Element child : parent.elements()) {
			// dom4j's getName is the local name, so "xsd:element" matches "element" whatever its
			// prefix.
			if (localName.equals(child.getName())) {
				list.add(child);
			}
		}
		return list;
	}

	private static Element first(Element parent, String localName) {
		List<Element> list = children(parent, localName);
		return list.isEmpty() ? null : list.get(0);
	}

	private static Map<String, Element> byName(List<Element> list) {
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element element : list) {
			// Elements sharing a name keep only the last one; an element without a name goes under
			// the null key.
			map.put(element.attributeValue("name"), element);
		}
		return map;
	}

	private static String localName(String qName) {
		// Without a colon indexOf gives -1, so the whole string is kept; "tns:add" gives "add".
		return qName == null ? null : qName.substring(qName.indexOf(':') + 1);
	}
}

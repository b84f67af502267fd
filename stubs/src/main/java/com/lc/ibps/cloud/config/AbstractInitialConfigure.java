package com.lc.ibps.cloud.config;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.ConditionalGenericConverter;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * Stand-in for the platform's configuration base. It registers, once, the converter that binds
 * a request parameter holding JSON to a declared list of beans or a bean of this platform.
 */
public abstract class AbstractInitialConfigure implements WebMvcConfigurer {

	@Override
	public void addFormatters(FormatterRegistry registry) {
		registry.addConverter(new JsonParamConverter());
	}

	static class JsonParamConverter implements ConditionalGenericConverter {

		@Override
		public Set<ConvertiblePair> getConvertibleTypes() {
			return new HashSet<ConvertiblePair>(Arrays.asList(new ConvertiblePair(String.class, Collection.class),
					new ConvertiblePair(String.class, Object.class)));
		}

		@Override
		public boolean matches(TypeDescriptor sourceType, TypeDescriptor targetType) {
			TypeDescriptor bean = targetType.isCollection() ? targetType.getElementTypeDescriptor() : targetType;
			return bean != null && !bean.getType().isEnum() && bean.getType().getName().startsWith("com.lc.ibps.");
		}

		@Override
		public Object convert(Object source, TypeDescriptor sourceType, TypeDescriptor targetType) {
			String json = (String) source;
			if (json == null || json.trim().isEmpty()) {
				return Collection.class.isAssignableFrom(targetType.getType()) ? Collections.emptyList() : null;
			}
			try {
				return JacksonUtil.getMapper().readValue(json,
						JacksonUtil.getMapper().getTypeFactory().constructType(targetType.getResolvableType().getType()));
			} catch (Exception e) {
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}
	}
}

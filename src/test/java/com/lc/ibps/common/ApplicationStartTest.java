package com.lc.ibps.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;

class ApplicationStartTest extends AbstractProviderTest {

	@Autowired
	private ApplicationContext context;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	void startsWithSchemaDataSourceAliasAndRunningEngine() throws Exception {
		assertSame(context.getBean("dataSource"), context.getBean("dataSource_default", DataSource.class));
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM PARTY_USER WHERE ACCOUNT_ = 'admin'", Integer.class));
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM USER_SECURITY WHERE 1 = 0", Integer.class));

		CountDownLatch called = new CountDownLatch(1);
		DisruptorModel model = new DisruptorModel();
		model.setHandler(new Object() {
			@SuppressWarnings("unused")
			public void save() {
				called.countDown();
			}
		});
		model.setMethod("save");
		context.getBean(DisruptorEngine.class).publishEvent(model);
		assertTrue(called.await(5, TimeUnit.SECONDS));
	}
}

/*
 * Boots the service as a Spring Boot application that registers with service discovery, scans
 * Feign clients and enables Hystrix. It excludes the JDBC data source and transaction-manager
 * auto-configuration, and loads extra bean definitions from classpath conf/ibps-context.xml.
 */
package com.lc.ibps;

import com.lc.ibps.cloud.bootstrap.AbstractBasicCommandLineRunner;

import java.io.IOException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ImportResource;

@EnableDiscoveryClient //启用服务注册发现
@EnableFeignClients //扫描使用FeignClient注解的用于定义他是一个Feign客户端
@EnableHystrix //启用熔断器
@ServletComponentScan
@EnableAutoConfiguration(exclude = {
		DataSourceAutoConfiguration.class,
        DataSourceTransactionManagerAutoConfiguration.class
})
@ImportResource(locations = { "classpath:conf/ibps-context.xml" })
public class CommonApplication extends AbstractBasicCommandLineRunner{
	/**
	 * 项目的入口
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		// This class is the configuration source, so its annotations decide what gets scanned,
		// excluded and imported.
		SpringApplication.run(CommonApplication.class, args);
	}
}

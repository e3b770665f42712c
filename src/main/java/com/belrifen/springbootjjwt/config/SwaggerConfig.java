package com.belrifen.springbootjjwt.config;

import org.springframework.context.annotation.Configuration;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * swagger2
 *
 */
@Configuration
@EnableSwagger2
public class SwaggerConfig {

}

/*
 * Starts the Spring Boot application, whose component scanning and auto-configuration begin at
 * this package.
 */
package com.belrifen.springbootjjwt;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SpringbootJjwtApplication {

    public static void main(String[] args) {
        SpringApplication.run(SpringbootJjwtApplication.class, args);
    }

}

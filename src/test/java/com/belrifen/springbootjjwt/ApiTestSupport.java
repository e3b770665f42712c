/*
 * Base for tests that call the running service over HTTP on a random port. Before each test it
 * writes one known user row, deleting any leftover copy first so the insert cannot clash, and it
 * deletes the row again afterwards. Tokens built here are HS256-signed with the given secret and
 * carry the given audience, matching what the interceptor checks. post sends a request with a
 * valid token for that user.
 */
package com.belrifen.springbootjjwt;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The running service with a caller in table user, and requests carrying that caller's token.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class ApiTestSupport {

    static final String USER_UID = "test-user-uid";
    static final String USER_NAME = "test-user";
    /**
     * Keys.hmacShaKeyFor rejects keys shorter than 256 bits for HS256, so every secret used to
     * sign must be at least 32 bytes.
     */
    static final String APP_SECRET = "test-app-secret-of-at-least-32-bytes";

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    @BeforeEach
    void insertUser() {
        deleteUser();
        jdbc.update("INSERT INTO user (user_uid, user_name, app_secret) VALUES (?, ?, ?)", USER_UID, USER_NAME, APP_SECRET);
    }

    @AfterEach
    void deleteUser() {
        jdbc.update("DELETE FROM user WHERE user_uid = ?", USER_UID);
    }

    static String token(String audience, String secret) {
        return Jwts.builder().setAudience(audience)
                .signWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8)), SignatureAlgorithm.HS256).compact();
    }

    <T> ResponseEntity<T> exchange(HttpMethod method, String path, String token, Object body, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        // A null token leaves the header out entirely, which exercises the missing-token case.
        if (token != null) {
            headers.set("token", token);
        }
        return rest.exchange(path, method, new HttpEntity<>(body, headers), type);
    }

    <T> ResponseEntity<T> post(String path, Object body, Class<T> type) {
        return exchange(HttpMethod.POST, path, token(USER_UID, APP_SECRET), body, type);
    }
}

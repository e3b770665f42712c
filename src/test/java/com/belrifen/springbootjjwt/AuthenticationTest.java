/*
 * Checks that the token check turns away requests without a valid token and lets a valid one
 * through to the Swagger description. It also checks that the user mapper finds the test user by
 * name, and by name with the secret.
 */
package com.belrifen.springbootjjwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrifen.springbootjjwt.entity.ServerMailEntry;
import com.belrifen.springbootjjwt.mapper.UserMapper;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * The token check on the controller's paths, the user queries it rests on, and the Swagger description.
 */
class AuthenticationTest extends ApiTestSupport {

    @Autowired
    UserMapper userMapper;

    /**
     * Posts an empty mail entry; only the status matters, because a refused token stops the
     * request before the controller runs.
     */
    private HttpStatus sendMailStatus(String token) {
        return exchange(HttpMethod.POST, "/server/sendmail", token, new ServerMailEntry(), String.class).getStatusCode();
    }

    @Test
    void refusesMissingTokenBadSignatureAndUnknownUser() {
        // Three refusal cases in turn: no header, a token signed with a different secret, and a
        // correctly signed token whose audience names no user.
        assertEquals(HttpStatus.UNAUTHORIZED, sendMailStatus(null));
        assertEquals(HttpStatus.UNAUTHORIZED, sendMailStatus(token(USER_UID, "another-secret-of-at-least-32-bytes")));
        assertEquals(HttpStatus.UNAUTHORIZED, sendMailStatus(token("no-such-user-uid", APP_SECRET)));
    }

    @Test
    void validTokenGetsTheSwaggerDescription() {
        ResponseEntity<JsonNode> response = exchange(HttpMethod.GET, "/v2/api-docs", token(USER_UID, APP_SECRET), null, JsonNode.class);
        assertEquals(HttpStatus.OK, response.getStatusCode());
        // The description must be Swagger 2.0 and list both controller paths, which shows a valid
        // token reaches the documentation.
        assertEquals("2.0", response.getBody().get("swagger").asText());
        assertTrue(response.getBody().get("paths").has("/server/sendmail"));
        assertTrue(response.getBody().get("paths").has("/server/signoff"));
    }

    @Test
    void findsUserByNameAndByNameWithSecret() {
        assertEquals(USER_UID, userMapper.findByUsername(USER_NAME).getUserUid());
        assertNotNull(userMapper.findByUsernameAndAppSecret(USER_NAME, APP_SECRET));
        assertNull(userMapper.findByUsernameAndAppSecret(USER_NAME, "wrong-secret"));
    }
}

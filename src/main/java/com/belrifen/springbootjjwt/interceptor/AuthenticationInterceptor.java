/*
 * Checks a JWT in the "token" header before a controller method runs. Each token gets its own key:
 * the audience claim is read, the user with that uid is looked up through the mapper, and that
 * user's secret as UTF-8 bytes verifies the signature. Any parse, signature or lookup failure
 * answers 401 and stops the request.
 */
package com.belrifen.springbootjjwt.interceptor;

import com.belrifen.springbootjjwt.entity.User;
import com.belrifen.springbootjjwt.mapper.UserMapper;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SigningKeyResolverAdapter;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 登录拦截器：校验请求头 token 中的 JWT，aud 为用户uid，签名密钥为该用户的 app_secret
 *
 */
public class AuthenticationInterceptor implements HandlerInterceptor {

    private final Logger logger = LoggerFactory.getLogger(AuthenticationInterceptor.class);

    @Autowired
    private UserMapper userMapper;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // 不是映射到方法的请求（静态资源）直接通过
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        // A missing header gives null, which the parser rejects with IllegalArgumentException;
        // that exception is caught below and also ends in 401.
        String token = request.getHeader("token");
        try {
            Jwts.parserBuilder().setSigningKeyResolver(new SigningKeyResolverAdapter() {
                @Override
                public byte[] resolveSigningKeyBytes(JwsHeader header, Claims claims) {
                    // The audience is read before the signature is checked, and an unknown uid is
                    // raised as JwtException so it too ends in 401.
                    User user = userMapper.findUserById(claims.getAudience());
                    if (user == null) {
                        throw new JwtException("用户不存在：" + claims.getAudience());
                    }
                    return user.getAppSecret().getBytes(StandardCharsets.UTF_8);
                }
            }).build().parseClaimsJws(token);
            return true;
        } catch (JwtException | IllegalArgumentException e) {
            logger.warn("token校验失败：" + e.getMessage());
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return false;
        }
    }

}

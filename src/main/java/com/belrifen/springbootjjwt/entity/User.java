/*
 * Holds one user row; the interceptor uses its uid as the token audience and its secret as the
 * signing key.
 */
package com.belrifen.springbootjjwt.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class User implements Serializable {

    String userUid; // 用户uid，令牌的aud
    String userName; // 用户名
    String appSecret; // 签名令牌的密钥
}

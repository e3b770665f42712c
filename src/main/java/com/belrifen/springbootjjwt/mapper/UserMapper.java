/*
 * MyBatis mapper that loads a single User by username, by username together with an app secret, or
 * by user uid.
 */
package com.belrifen.springbootjjwt.mapper;

import com.belrifen.springbootjjwt.entity.User;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface UserMapper {

    public User findByUsername(@Param("username") String username);

    /**
     * The Java argument user_name is bound to the query parameter named "username", not
     * "user_name".
     */
    public User findByUsernameAndAppSecret(@Param("username") String user_name, @Param("app_secret") String app_secret);

    public User findUserById(@Param("user_uid") String user_uid);


}

package com.belrifen.springbootjjwt.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface MailContentMapper {
    /**
     * <p>
     * 查询邮件内容
     * </p>
     *
     * @param puid 产品uid
     * @param user_mail 用户邮箱
     * @return 内容
     */
    public String findMailContent(@Param("puid") String puid,@Param("user_mail") String user_mail);
}

/*
 * Carries one mail request: the sender's nickname, recipient and copy lists, subject, HTML body,
 * and a key for extra database content.
 */
package com.belrifen.springbootjjwt.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerMailEntry implements Serializable {

    String nickname; // 发件人昵称
    String[] to; // 收件人列表
    String[] cc; // 抄送列表
    String subject; // 邮件主题
    String content; // 邮件内容（HTML）
    String finddb; // 附加内容的产品uid，为空时不查数据库
}

package com.belrifen.springbootjjwt.service;

import javax.mail.MessagingException;

/**
 * Mail接口
 *
 */

public interface IMailService {

    /**
    * <p>
    * 发送简单邮件
    * </p>
    *
    * @param to 收件人邮箱
    * @param subject 邮件主题
    * @param content 邮件内容
    */
    public void sendSimpleMail(String to, String subject, String content);


    /**
    * <p>
    * 发送带附件的邮件
    * </p>
    *
    * @param to 收件人邮箱
    * @param subject 邮件主题
    * @param content 邮件内容
    * @param filePath 附件路径
    */
    public void sendAttachmentsMail(String to, String subject, String content, String filePath);

    /**
    * <p>
    * 发送HTML邮件
    * </p>
    *
    * @param nickname 发件人昵称
    * @param to 收件人列表
    * @param cc 抄送列表
    * @param subject 邮件主题
    * @param content 邮件内容
    */
    public void sendHtmlMail(String nickname, String[] to, String[] cc, String subject, String content) throws MessagingException, Exception;

}

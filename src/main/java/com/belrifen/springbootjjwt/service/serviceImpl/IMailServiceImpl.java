/*
 * Sends mail through Spring's JavaMailSender, always from the configured mail.from address, in
 * three forms: plain text to one recipient, text with one file attachment, and HTML with a sender
 * display name, several recipients and optional copies.
 */
package com.belrifen.springbootjjwt.service.serviceImpl;

import com.belrifen.springbootjjwt.service.IMailService;

import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * Mail接口实现
 *
 */
@Service
public class IMailServiceImpl implements IMailService {

    @Autowired
    private JavaMailSender mailSender;

    /**
     * 发件人地址
     */
    @Value("${mail.from}")
    private String from;

    @Override
    public void sendSimpleMail(String to, String subject, String content) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(from);
        message.setTo(to);
        message.setSubject(subject);
        message.setText(content);
        mailSender.send(message);
    }

    @Override
    public void sendAttachmentsMail(String to, String subject, String content, String filePath) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            // The true flag makes the message multipart, which is needed to add an attachment;
            // UTF-8 encodes the subject and text.
            MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
            helper.setFrom(from);
            helper.setTo(to);
            helper.setSubject(subject);
            helper.setText(content);
            // The attachment is named after the file's last path element, so /tmp/drawing.pdf is
            // sent as drawing.pdf.
            FileSystemResource file = new FileSystemResource(filePath);
            helper.addAttachment(file.getFilename(), file);
        } catch (MessagingException e) {
            // The checked exception is rethrown as Spring's unchecked MailPreparationException, so
            // this method declares none, and nothing is sent.
            throw new MailPreparationException("创建带附件的邮件失败", e);
        }
        mailSender.send(message);
    }

    @Override
    public void sendHtmlMail(String nickname, String[] to, String[] cc, String subject, String content)
            throws MessagingException, UnsupportedEncodingException {
        MimeMessage message = mailSender.createMimeMessage();
        // With no multipart flag the message has a single part, which is enough for an HTML body
        // without attachments.
        MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
        helper.setFrom(from, nickname);
        helper.setTo(to);
        // Copies are optional; a null array leaves the Cc header unset.
        if (cc != null) {
            helper.setCc(cc);
        }
        helper.setSubject(subject);
        // true marks the text as HTML rather than plain text.
        helper.setText(content, true);
        mailSender.send(message);
    }

}

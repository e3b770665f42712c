/*
 * Tests the /server/sendmail endpoint and the mail service directly against GreenMail's in-memory
 * SMTP server on its test port, so the application's mail settings must point there. An endpoint
 * test may store a mail_content row keyed by test-puid, which is removed after each test. The
 * endpoint turns that row's stored content into HTML tables added to the mail body.
 */
package com.belrifen.springbootjjwt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrifen.springbootjjwt.entity.ServerMailEntry;
import com.belrifen.springbootjjwt.service.serviceImpl.IMailServiceImpl;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * /server/sendmail and the mail service, against GreenMail on the port of the settings.
 */
class SendMailTest extends ApiTestSupport {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    @Autowired
    IMailServiceImpl mailService;

    @AfterEach
    void deleteMailContent() {
        jdbc.update("DELETE FROM mail_content WHERE puid = ?", "test-puid");
    }

    @Test
    void sendsHtmlMailWithTablesFromDatabase() throws Exception {
        // The stored content holds a targets section and a references section joined by #-#. The
        // assertions below expect each |-separated row to become a table row whose #~#-separated
        // fields become cells.
        jdbc.update("INSERT INTO mail_content (puid, user_mail, content) VALUES (?, ?, ?)", "test-puid", "to1@first.test",
                "targets=Target1#~#Part|Target2#~#Drawing#-#references=Reference1#~#Document");
        ServerMailEntry mail = new ServerMailEntry("发件人", new String[]{"to1@first.test", "to2@second.test"},
                new String[]{"cc1@copy.test"}, "主题", "<html><body><p>正文</p>", "test-puid");

        Map<?, ?> answer = post("/server/sendmail", mail, Map.class).getBody();

        assertEquals(true, answer.get("success"), String.valueOf(answer));
        // Three messages arrive because GreenMail keeps one delivered copy per recipient: two To
        // addresses and one Cc.
        assertEquals(3, greenMail.getReceivedMessages().length);
        MimeMessage received = greenMail.getReceivedMessages()[0];
        // Only the first copy is checked; its headers list all recipients, not just the one it was
        // delivered to.
        assertEquals("to1@first.test, to2@second.test", InternetAddress.toString(received.getRecipients(Message.RecipientType.TO)));
        assertEquals("cc1@copy.test", InternetAddress.toString(received.getRecipients(Message.RecipientType.CC)));
        assertEquals("发件人", ((InternetAddress) received.getFrom()[0]).getPersonal());
        assertEquals("主题", received.getSubject());
        String html = (String) received.getContent();
        // The body must start with the caller's HTML unchanged, with the generated tables after
        // it.
        assertTrue(html.startsWith("<html><body><p>正文</p>"), html);
        assertTrue(html.contains("<td>Target1</td><td>Part</td></tr><tr><td>Target2</td><td>Drawing</td>"), html);
        assertTrue(html.contains("<td>Reference1</td><td>Document</td>"), html);
    }

    @Test
    void sendsMailWhenStoredContentLacksReferencesAndTypes() throws Exception {
        // Here the row has no references section and Target1 has no type field; the endpoint must
        // still send the mail and leave an empty cell for the missing type.
        jdbc.update("INSERT INTO mail_content (puid, user_mail, content) VALUES (?, ?, ?)", "test-puid", "to1@first.test",
                "targets=Target1|Target2#~#Part");
        ServerMailEntry mail = new ServerMailEntry("发件人", new String[]{"to1@first.test"}, null, "主题", "<p>正文</p>", "test-puid");

        Map<?, ?> answer = post("/server/sendmail", mail, Map.class).getBody();

        assertEquals(true, answer.get("success"), String.valueOf(answer));
        String html = (String) greenMail.getReceivedMessages()[0].getContent();
        assertTrue(html.contains("<td>Target1</td><td></td></tr><tr><td>Target2</td><td>Part</td>"), html);
    }

    @Test
    void requestWithoutRecipientFailsAndSendsNothing() {
        // With no recipients and no database key, the endpoint must report failure with a message
        // in its JSON answer and send nothing.
        ServerMailEntry mail = new ServerMailEntry("发件人", null, null, "主题", "<p>正文</p>", null);

        Map<?, ?> answer = post("/server/sendmail", mail, Map.class).getBody();

        assertEquals(false, answer.get("success"));
        assertNotNull(answer.get("errorMessage"));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    void sendsSimpleMail() throws Exception {
        mailService.sendSimpleMail("to1@localhost", "simple subject", "plain text");

        MimeMessage received = greenMail.getReceivedMessagesForDomain("to1@localhost")[0];
        assertEquals("simple subject", received.getSubject());
        // The body is trimmed because plain text can come back with a trailing line break.
        assertEquals("plain text", ((String) received.getContent()).trim());
    }

    @Test
    void sendsMailWithAttachment(@TempDir Path dir) throws Exception {
        // The bytes include zero, 0xff and a CR LF pair, which would be changed if the attachment
        // were not carried as exact binary.
        byte[] bytes = {0, 1, 2, (byte) 0xff, '\r', '\n', 'x'};
        Path file = Files.write(dir.resolve("drawing.pdf"), bytes);

        mailService.sendAttachmentsMail("to1@localhost", "attachment subject", "see attachment", file.toString());

        MimeMessage received = greenMail.getReceivedMessagesForDomain("to1@localhost")[0];
        assertEquals("attachment subject", received.getSubject());
        // Part 0 of the multipart body is the text and part 1 is the attachment.
        BodyPart attachment = ((MimeMultipart) received.getContent()).getBodyPart(1);
        assertEquals("drawing.pdf", attachment.getFileName());
        assertArrayEquals(bytes, attachment.getInputStream().readAllBytes());
    }
}

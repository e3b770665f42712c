/*
 * Exposes two POST endpoints under the server path, and each answers with a JSON object. The mail
 * endpoint can add two HTML tables to the body, built from a mapper lookup, before handing the
 * message to the mail service, and it turns any exception into a failure response. The signoff
 * endpoint wraps the posted entry in a message with a random id and a timestamp, publishes it
 * through RabbitTemplate and replies at once, without waiting for whatever consumes the queue.
 */
package com.belrifen.springbootjjwt.control;

import com.alibaba.fastjson.JSONObject;
import com.belrifen.springbootjjwt.entity.ServerMailEntry;
import com.belrifen.springbootjjwt.entity.ServerSignoffEntry;
import com.belrifen.springbootjjwt.mapper.MailContentMapper;
import com.belrifen.springbootjjwt.service.serviceImpl.IMailServiceImpl;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部接口
 *
 */
@RestController
@RequestMapping("server")
public class CNServerController {

    private final Logger logger = LoggerFactory.getLogger(CNServerController.class);

    @Autowired
    IMailServiceImpl sendMailService;
    @Autowired
    RabbitTemplate rabbitTemplate;

    @Autowired
    private MailContentMapper mailMapper;

    /**
     * 发送邮件
     *
     * @return
     */
    @PostMapping("/sendmail")
    public Object sendMail(@RequestBody ServerMailEntry mailinfo) {

        System.out.println("请求发送邮件");
        logger.warn("请求发送邮件");
        JSONObject jsonObject = new JSONObject();

        // A missing body gets the same success/message shape as other failures, plus an
        // errorMessage, and the mail service is never called.
        if (mailinfo == null) {
            System.out.println("发送邮件失败，获取接口参数内容为空！！！");
            logger.warn("发送邮件失败，获取接口参数内容为空！！！");
            jsonObject.put("success", false);
            jsonObject.put("message", "发送邮件失败");
            jsonObject.put("errorMessage", "接口入参，参数不正确");
            return jsonObject;
        }

        System.out.println("请求的数据：" + mailinfo.toString());
        logger.warn("请求的数据：" + mailinfo.toString());

        try {

            jsonObject.put("mailInfo", mailinfo.toString());

            // 从数据库获取附加内容，拼接目标与引用表格到邮件正文
            if (mailinfo.getFinddb() != null && !"".equals(mailinfo.getFinddb())) {

                // The lookup uses finddb and only the first recipient, so a null or empty to array
                // throws here and the catch below reports a failed send.
                String content = this.mailMapper.findMailContent(mailinfo.getFinddb(), mailinfo.getTo()[0]);
                if (content != null && !"".equals(content)) {
                    // Stored content has the shape target-part#-#reference-part, where each part
                    // is label=entries, entries are separated by | and each entry is name#~#type;
                    // for example "T=a#~#x|b#~#y#-#R=c#~#z" yields target rows (a,x),(b,y) and
                    // reference row (c,z).
                    String[] contents = content.split("#-#");
                    String[] targets = contents[0].split("=");
                    // Without a #-# separator the reference table keeps only its header row.
                    String[] references = contents.length > 1 ? contents[1].split("=") : new String[0];

                    String tables = "<p style=\"color:#448da6;font-size:18px;\">目标：</p><table><tr><td>名称</td><td>类型</td></tr>";
                    if (targets.length > 1) {
                        String[] targetEntries = targets[1].split("\\|");
                        for (int i = 0; i < targetEntries.length; i++) {
                            String[] value = targetEntries[i].split("#~#");
                            // An entry with no #~# gets an empty type cell instead of throwing.
                            tables += "<tr><td>" + value[0] + "</td><td>" + (value.length > 1 ? value[1] : "") + "</td></tr>";
                        }
                    }

                    tables += "</table><p style=\"color:#448da6;font-size:18px;\">引用：</p><table><tr><td>名称</td><td>类型</td></tr>";
                    if (references.length > 1) {
                        String[] referenceEntries = references[1].split("\\|");
                        for (int i = 0; i < referenceEntries.length; i++) {
                            String[] value = referenceEntries[i].split("#~#");
                            tables += "<tr><td>" + value[0] + "</td><td>" + (value.length > 1 ? value[1] : "") + "</td></tr>";
                        }
                    }
                    // The tables and closing tags are appended after the caller's content, so they
                    // always land at the end of the body.
                    tables += "</table></body></html>";

                    mailinfo.setContent(mailinfo.getContent() + tables);
                }

            }

            // This is reached only when the lookup and parsing above succeeded; an exception from
            // them or from sending skips the success fields and lands in the catch.
            this.sendMailService.sendHtmlMail(mailinfo.getNickname(), mailinfo.getTo(), mailinfo.getCc(),
                    mailinfo.getSubject(), mailinfo.getContent());
            jsonObject.put("success", true);
            jsonObject.put("message", "发送邮件完成");
            System.out.println("邮件内容：" + mailinfo.getContent());
            logger.warn("邮件内容：" + mailinfo.getContent());
            System.out.println("发送邮件完成！！！");
            logger.warn("发送邮件完成！！！");
        } catch (Exception e) {
            System.out.println("发送邮件失败：" + e.getMessage());
            logger.warn("发送邮件失败：", e);
            jsonObject.put("success", false);
            jsonObject.put("message", "发送邮件失败");
            jsonObject.put("errorMessage", e.getMessage());
        }
        System.gc();
        return jsonObject;
    }

    /**
     * PDF签字
     *
     * @param signoffEntry
     * @return
     */
    @PostMapping("/signoff")
    public Object signoff(@RequestBody ServerSignoffEntry signoffEntry) {

        logger.info("请求PDF签字");
        logger.info("请求的数据：" + signoffEntry.toString());

        System.out.println("in signoff server " + new Date());
        JSONObject jsonObject = new JSONObject();
        System.out.println(signoffEntry.toString());

        // The response echoes the posted entry and does not reflect whether the queued work later
        // succeeds.
        jsonObject.put("data", signoffEntry);

        // --加到消息队列中
        String messageId = String.valueOf(UUID.randomUUID());
        String createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

        //消息参数
        Map<String, Object> map = new HashMap<>();
        // Each request gets a fresh random UUID, so resubmitting the same entry produces a
        // distinct message.
        map.put("messageId", messageId);
        //消息数据
        map.put("messageData", signoffEntry);
        map.put("createTime", createTime);
        // The template's configured message converter serializes the map, and it is routed through
        // the named exchange with the given routing key.
        rabbitTemplate.convertAndSend("SuporSignoffQueueExchange", "SuporSignoffQueueRouting", map);

        logger.info("发送数据到队列成功！！！");

        return jsonObject;
    }

}

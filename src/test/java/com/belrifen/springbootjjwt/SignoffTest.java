/*
 * Posts a signoff request and checks that it comes back in the JSON answer and that exactly one
 * new message reaches the queue on this machine's RabbitMQ. Because the queue may already hold
 * messages, the test counts them first, fetches past them to its own message, acknowledges only
 * that one and requeues the earlier ones, so the count ends where it started.
 */
package com.belrifen.springbootjjwt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belrifen.springbootjjwt.entity.ServerSignoffEntry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rabbitmq.client.GetResponse;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.SerializationUtils;

/**
 * /server/signoff against the RabbitMQ of this machine; messages already on the queue are put back.
 */
class SignoffTest extends ApiTestSupport {

    private static final String QUEUE = "SuporSignoffQueue";

    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    AmqpAdmin amqpAdmin;

    private int messageCount() {
        return amqpAdmin.getQueueInfo(QUEUE).getMessageCount();
    }

    @Test
    @SuppressWarnings("unchecked")
    void putsSignoffRequestOnQueue() throws Exception {
        HashMap<String, String> signinfos = new HashMap<>();
        signinfos.put("编制", "张三");
        signinfos.put("审核", "李四");
        ServerSignoffEntry entry = new ServerSignoffEntry(new String[]{"pdf-uid-1", "pdf-uid-2"}, "task-puid", signinfos);
        int before = messageCount();

        Map<?, ?> answer = post("/server/signoff", entry, Map.class).getBody();

        assertEquals(entry, new ObjectMapper().convertValue(answer.get("data"), ServerSignoffEntry.class));
        // Publishing can lag behind the HTTP answer, so the count is polled up to 50 times at 100
        // ms intervals, about five seconds in all.
        for (int i = 0; i < 50 && messageCount() == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, messageCount());
        Map<String, Object> message = rabbitTemplate.execute(channel -> {
            GetResponse got = null;
            // The queue hands out messages in order, so with before messages waiting the new one
            // is the (before+1)-th fetch; for example, before = 2 needs three fetches.
            for (int i = 0; i <= before; i++) {
                got = channel.basicGet(QUEUE, false);
            }
            long ours = got.getEnvelope().getDeliveryTag();
            if (before > 0) {
                // A multiple nack with requeue returns every earlier unacknowledged delivery on
                // this channel, tags up to ours - 1, to the queue.
                channel.basicNack(ours - 1, true, true);
            }
            channel.basicAck(ours, false);
            return (Map<String, Object>) SerializationUtils.deserialize(got.getBody());
        });
        // The message body is a serialized map that wraps the entry with a UUID id and a creation
        // time in yyyy-MM-dd HH:mm:ss form.
        assertEquals(entry, message.get("messageData"));
        UUID.fromString((String) message.get("messageId"));
        LocalDateTime.parse((String) message.get("createTime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertEquals(before, messageCount());
    }
}

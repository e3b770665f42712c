/*
 * Declares a durable queue, a direct exchange and a binding between them, so messages sent to the
 * exchange with the routing key land on the queue.
 */
package com.belrifen.springbootjjwt.config;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * PDF签字消息队列
 *
 */
@Configuration
public class RabbitConfig {

    @Bean
    public Queue suporSignoffQueue() {
        return new Queue("SuporSignoffQueue", true);
    }

    @Bean
    public DirectExchange suporSignoffQueueExchange() {
        return new DirectExchange("SuporSignoffQueueExchange");
    }

    @Bean
    public Binding suporSignoffQueueBinding() {
        // Within a configuration class these calls return the same queue and exchange beans, so no
        // second instances are created.
        return BindingBuilder.bind(suporSignoffQueue()).to(suporSignoffQueueExchange()).with("SuporSignoffQueueRouting");
    }

}

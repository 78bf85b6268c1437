/*
 * Notification that carries a callback accepting an aggregator id-and-name object; Lombok's
 * @Getter exposes the stored callback to whichever handler receives the notification.
 */
package com.belverex.dataentry.profiles.actions;

import com.belverex.api.AggregatorIdAndNameDto;
import com.belverex.components.actions.NotificationCenter;
import lombok.Getter;

import java.util.function.Consumer;

@Getter
public class AggregatorInfoUpdateAction implements NotificationCenter.Notification {

    private final Consumer<AggregatorIdAndNameDto> aggregatorAction;

    public AggregatorInfoUpdateAction(Consumer<AggregatorIdAndNameDto> aggregatorAction) {
        this.aggregatorAction = aggregatorAction;
    }
}

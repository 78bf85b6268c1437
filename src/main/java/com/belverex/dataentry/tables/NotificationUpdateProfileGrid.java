/*
 * Carries a set of profile ids and an optional aggregator id through NotificationCenter; the
 * private constructor means instances come only from post, which builds and posts in one step.
 */
package com.belverex.dataentry.tables;

import com.belverex.components.actions.NotificationCenter;

import java.util.Set;

public class NotificationUpdateProfileGrid implements NotificationCenter.Notification {
    private Set<Integer> profileIds;
    private Integer aggregatorId;

    private NotificationUpdateProfileGrid(Set<Integer> profileIds, Integer aggregatorId) {
        this.profileIds = profileIds;
        this.aggregatorId = aggregatorId;
    }

    /**
     * Posts with a null aggregator id.
     */
    public static void post(Set<Integer> profileIds) {
        post(profileIds, null);
    }

    public static void post(Set<Integer> profileIds, Integer aggregatorId) {
        new NotificationUpdateProfileGrid(profileIds, aggregatorId).post();
    }

    public Set<Integer> getProfileIds() {
        return profileIds;
    }

    public Integer getAggregatorId() {
        return aggregatorId;
    }
}

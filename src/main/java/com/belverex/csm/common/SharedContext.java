/*
 * A process-wide singleton that holds session state: the admin agent, a one-shot return page, two
 * notification toggles, the initial data holder and the active module. The active module is a
 * static field and the rest are fields of the single INSTANCE, so all of it is shared by every
 * caller.
 */
package com.belverex.csm.common;

import com.belverex.api.AgentDto;

public class SharedContext {
    private static final SharedContext INSTANCE = new SharedContext();
    private static ModuleType currentlyActiveModule = ModuleType.NONE;
    private AgentDto adminAgentDto;
    /**
     * The default page; getReturnPageAndReset falls back to it after handing out any other page.
     */
    private String returnPage = "home";
    /**
     * Final and created with the context, so every caller shares one holder and only its data
     * changes.
     */
    private final InitialDataHolder initialDataHolder = new InitialDataHolder();
    /**
     * Both notification flags start true until a setter changes them.
     */
    private boolean isNotificationsProvider = true;
    private boolean isNotificationsPatient = true;

    private SharedContext(){
    }

    public void updateReturnPage(String returnPage){
        this.returnPage = returnPage;
    }

    /**
     * Reading uses up a stored page: after updateReturnPage("cases"), the first call returns
     * "cases" and the next returns "home". If updateReturnPage was given null, this call throws.
     */
    public String getReturnPageAndReset(){
        if (returnPage.equals("home")) {
            return returnPage;
        }
        String res = returnPage;
        returnPage = "home";
        return res;
    }

    public AgentDto getAdminAgentDto() {
        return adminAgentDto;
    }

    public void setAdminAgentDto(AgentDto adminAgentDto) {
        this.adminAgentDto = adminAgentDto;
    }

    public void setNotificationsProvider(boolean isNotificationsProvider) {
        this.isNotificationsProvider = isNotificationsProvider;
    }

    public boolean isNotificationsProvider() {
        return isNotificationsProvider;
    }

    public void setNotificationsPatient(boolean isNotificationsPatient) {
        this.isNotificationsPatient = isNotificationsPatient;
    }

    public boolean isNotificationsPatient() {
        return isNotificationsPatient;
    }

    public InitialDataHolder getInitialDataHolder() {
        return initialDataHolder;
    }

    public static void setCurrentlyActiveModule(ModuleType currentlyActiveModule) {
        SharedContext.currentlyActiveModule = currentlyActiveModule;
    }

    public static ModuleType getCurrentlyActiveModule() {
        return currentlyActiveModule;
    }

    public static SharedContext getInstance() {
        return INSTANCE;
    }
}

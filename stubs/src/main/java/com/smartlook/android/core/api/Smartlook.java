// Stand-in for the Smartlook session-recording analytics SDK: records nothing, but keeps the project key,
// the user identifier and whether recording was started, which the app reads back.
package com.smartlook.android.core.api;

public class Smartlook {
    private static final Smartlook instance = new Smartlook();
    private final Preferences preferences = new Preferences();
    private final User user = new User();
    private final State state = new State();

    public static Smartlook getInstance() {
        return instance;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public User getUser() {
        return user;
    }

    public State getState() {
        return state;
    }

    /**
     * Unlike the real SDK, where start begins recording the session, this only sets the flag that
     * isRecording reads back; nothing is captured.
     */
    public void start() {
        state.status.recording = true;
    }

    public void stop() {
        state.status.recording = false;
    }

    public static class Preferences {
        private String projectKey;

        public void setProjectKey(String projectKey) {
            this.projectKey = projectKey;
        }
    }

    public static class User {
        private String identifier;

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
    }

    public static class State {
        private final Status status = new Status();

        public Status getStatus() {
            return status;
        }
    }

    public static class Status {
        private boolean recording;

        public boolean isRecording() {
            return recording;
        }
    }
}

/*
 * Runs commands against one handler fixed at construction; execute passes that handler to the
 * command and ignores a null command.
 */
package com.belverex.components.mvpbase;

public abstract class CommandExecutor<H> {

    private final H handler;

    protected CommandExecutor(H handler) {
        this.handler = handler;
    }

    public void execute(Command<H> command) {
        if (command == null) {
            return;
        }

        command.execute(handler);
    }

    public interface Command<H> {
        void execute(H handler);
    }
}
